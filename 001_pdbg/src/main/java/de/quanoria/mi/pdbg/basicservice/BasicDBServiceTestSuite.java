package de.quanoria.mi.pdbg.basicservice;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * the test suite for testing the BasicDBService.
 * All test cases must be added here.<br>
 * We will use following classes: {@link ServiceTestCase}, {@link HospitalStayTestCase},
 * {@link PatientTestCase} and {@link WardTestCase}.
 */
@RunWith(Suite.class)
@SuiteClasses( { ServiceTestCase.class, HospitalStayTestCase.class, PatientTestCase.class,
		WardTestCase.class })
public class BasicDBServiceTestSuite
{

}
