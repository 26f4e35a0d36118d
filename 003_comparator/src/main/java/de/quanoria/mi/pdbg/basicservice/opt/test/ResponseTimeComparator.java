package de.quanoria.mi.pdbg.basicservice.opt.test;

/**
 * The standard tests that the comparator offers, one for each ResponseTimeTester method.
 */
public final class ResponseTimeComparator {

	public static final ImprovementTest[] STANDARD_TESTS = {
			new ImprovementTest("storePatients", 100, 1.0),
			new ImprovementTest("searchPatientsByName", 100, 1.0),
			new ImprovementTest("readHospitalStaysByAdmissionDate", 100, 1.0)
	};

	private ResponseTimeComparator() {
	}
}
