package de.quanoria.mi.pdbg.basicservice;

/**
 * Makes the BasicDBService that the acceptance suite checks.
 */
public final class BasicDBServiceFactory {

	private BasicDBServiceFactory() {
	}

	/**
	 * Returns the PostgreSQL service, connected with the "db." settings of pdbg.properties.
	 */
	public static BasicDBService createBasicDBService() {
		return new BasicDBServiceImpl("db.");
	}
}
