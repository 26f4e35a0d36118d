package de.quanoria.mi.pdbg.basicservice;

/**
 * Makes the comparator's service under test: the service that the acceptance suite checks.
 */
public final class SystemUnderTestDBServiceFactory {

	private SystemUnderTestDBServiceFactory() {
	}

	public static BasicDBService createSystemUnderTestDBService() {
		return BasicDBServiceFactory.createBasicDBService();
	}
}
