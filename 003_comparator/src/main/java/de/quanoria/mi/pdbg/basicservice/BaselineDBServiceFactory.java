package de.quanoria.mi.pdbg.basicservice;

/**
 * Makes the comparator's baseline: the same service class, connected with the "baseline.db."
 * settings of pdbg.properties.
 */
public final class BaselineDBServiceFactory {

	private BaselineDBServiceFactory() {
	}

	public static BasicDBService createBaselineDBService() {
		return new BasicDBServiceImpl("baseline.db.");
	}
}
