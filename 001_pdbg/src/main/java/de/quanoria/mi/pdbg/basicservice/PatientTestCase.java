package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.PersistentObject;
import de.quanoria.mi.pdbg.util.DateHelper;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Tests patient creation, storing, lookup, search and the Patient setters through the inherited
 * service. Counts are compared before and after, and values are random UUIDs, so the checks hold
 * whatever patients are already stored.
 */
public class PatientTestCase extends BasicDBServiceTestCase {
	
	/**
	 * Tests if {@link BasicDBService#createPatient(String, String)} behaves correctly if invalid values are passed.
	 */
	@Test
	public void testCreatePatientInvalid() {
		boolean accepted = false;
		String lastname = null;
		String firstname = null;
		
		try {
			service.createPatient(lastname, firstname);
			accepted = true;
		} catch (AssertionError ass) {
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		// This check stays outside the try because fail throws an AssertionError, which the catch
		// above would take as the expected rejection.
		if (accepted) fail("Creating a Patient did work although both lastname and firstname were null!");
		
		accepted = false;
		lastname = "";
		
		try {
			service.createPatient(lastname, firstname);
			accepted = true;
		} catch (AssertionError ass) {
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception-type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if (accepted) fail("Creating a Patient did work although lastname was empty and firstname was null!");
		
		accepted = false;
		firstname = "";
		lastname = null;
		
		try {
			service.createPatient(lastname, firstname);
			accepted = true;
		} catch (AssertionError ass) {
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception-type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if (accepted) fail("Creating a Patient did work although lastname was null and firstname was empty!");

		accepted = false;
		firstname = "";
		lastname = "";
		
		try {
			service.createPatient(lastname, firstname);
			accepted = true;
		} catch (AssertionError ass) {
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception-type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if (accepted) fail("Creating a Patient did work although both lastname and firstname were empty!");
		
		/*
		 * No test for a length constraint on lastname and firstname.
		 */
	}
	
	@Test
	public void testCreatePatientCorrect() {
		// Random names keep this patient apart from anything stored earlier.
		String firstname = UUID.randomUUID().toString();
		String lastname = UUID.randomUUID().toString();
		Patient patient = null;
		
		try {
			patient = service.createPatient(lastname, firstname);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Keep in mind: AssertionErrors are no Exceptions
			fail("Creating a Patient object failed although 2 not-empty Strings are given! See stacktrace for further information.");
		}
		
		assertEquals("The ObjectID of a freshly created Patient object should be an INVALID_OBJECT_ID.", PersistentObject.INVALID_OBJECT_ID, patient.getObjectID());
		assertEquals("The patient's lastname did not match the given one", patient.getLastname(), lastname);
		assertEquals("The patient's firstname did not match the given one", patient.getFirstname(), firstname);
		assertNull("The patient's date of birth was not null altough no one was given", patient.getDateOfBirth());
		assertNull("The patient's health insurance number was not null although no one was given", patient.getHealthInsurance());
		assertNotNull("The patient's hospital stays were null; see description of the interface", patient.getHospitalStays());
		assertTrue("The patient had hospital stays although no one was entered", patient.getHospitalStays().isEmpty());
		// The random names guarantee that nothing stored earlier matches. A hit would mean
		// createPatient already persisted the patient.
		assertTrue("Searching for a created, but not stored patient should not return any hit", service.getPatients(lastname, firstname, null, null).isEmpty());
	}
	
	/**
	 * Stores new Patient objects, each with one attribute set, and checks that every insert can be read back.
	 */
	@Test
	public void testStorePatientInsertGetPatient() {
		// Each createPatient call makes a new patient with random names, so every store here is an
		// insert and the count must grow by one.
		assertStored(createPatient(), true);
		
		Patient patient = createPatient();
		patient.setDateOfBirth(DateHelper.getDate(24, 5, 2005));
		assertStored(patient, true);
		
		patient = createPatient();
		patient.setFirstname(UUID.randomUUID().toString());
		assertStored(patient, true);
		
		patient = createPatient();			
		patient.setHealthInsurance(UUID.randomUUID().toString());
		assertStored(patient, true);
		
		patient = createPatient();
		patient.setInsuranceNumber(UUID.randomUUID().toString());
		assertStored(patient, true);
		
		patient = createPatient();
		patient.setLastname(UUID.randomUUID().toString());
		assertStored(patient, true);
	}
	
	/**
	 * Stores a Patient object, then changes its attributes one by one and checks that every update can be read back.
	 */
	@Test
	public void testStorePatientUpdateGetPatient() {
		Patient patient = createPatient();
		long objectID = PersistentObject.INVALID_OBJECT_ID;
		
		try {
			objectID = service.store(patient);
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("Storing a Patient object failed! See stacktrace for further information.");
		}
		
		// Reloading the stored patient makes every following store an update, so assertStored
		// expects an unchanged count.
		patient = service.getPatient(objectID);
		patient.setDateOfBirth(DateHelper.getDate(24, 5, 2005));
		assertStored(patient, false);
		
		// Clearing the date must also be persisted. assertStored fails if the db still returns the
		// old date.
		patient.setDateOfBirth(null);
		assertStored(patient, false);
		
		patient.setFirstname(UUID.randomUUID().toString());
		assertStored(patient, false);
		
		patient.setHealthInsurance(UUID.randomUUID().toString());
		assertStored(patient, false);
		
		patient.setInsuranceNumber(UUID.randomUUID().toString());
		assertStored(patient, false);
		
		patient.setLastname(UUID.randomUUID().toString());
		assertStored(patient, false);
	}

	/**
	 * Stores the given Patient and checks the number of Patients in the db (grown by one if <code>insert</code>,
	 * unchanged otherwise) and that reading it back by its objectID returns the same values.
	 */
	private void assertStored(Patient patient, boolean insert) {
		// The count must be taken before storing, since the check below compares against it.
		int patientCount = service.getPatients(null, null, null, null).size();
		long objectID = PersistentObject.INVALID_OBJECT_ID;
		
		try {
			objectID = service.store(patient);
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("Storing a Patient object failed! See stacktrace for further information.");
		}
		
		assertTrue("Calling 'isPersistent()' after storing returned false", patient.isPersistent());
		int patientCountAfter = service.getPatients(null, null, null, null).size();
		if (insert)
			assertEquals("Number of Patient objects in db did not increase by one after inserting.", patientCount + 1, patientCountAfter);
		else
			assertEquals("Number of Patient objects in db changed although an update should have been done.", patientCount, patientCountAfter);
		
		Patient readPatient = null;
		
		try {
			readPatient = service.getPatient(objectID);
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("Getting a Patient object with a valid objectID failed! See stacktrace for further information.");
		}
		
		// The date must match both ways: a set date must come back equal, and a null date must
		// come back null.
		if (patient.getDateOfBirth() != null) {
			if (readPatient.getDateOfBirth() != null) {
				if (DateHelper.compareDates(patient.getDateOfBirth(), readPatient.getDateOfBirth()) != 0) {
					fail("The Patient's date of birth was not correctly received. Expected: "
							+ patient.getDateOfBirth() + " but was: " + readPatient.getDateOfBirth());
				}
			} else {
				fail("The Patient's date of birth was " + patient.getDateOfBirth() + ", but the db received null!");
			}
		} else {
			if (readPatient.getDateOfBirth() != null) {
				fail("The Patient's date of birth was null, but the db received " + readPatient.getDateOfBirth() + "!");
			} // else: no fail
		}
		assertEquals("The Patients's first name was not correctly received.", patient.getFirstname(), readPatient.getFirstname());
		assertEquals("The Patients's health insurance was not correctly received.", patient.getHealthInsurance(), readPatient.getHealthInsurance());
		assertEquals("The Patients's hospital stays were not correctly received.", patient.getHospitalStays(), readPatient.getHospitalStays());
		assertEquals("The Patients's insurance number was not correctly received.", patient.getInsuranceNumber(), readPatient.getInsuranceNumber());
		assertEquals("The Patients's last name was not correctly received.", patient.getLastname(), readPatient.getLastname());
		// The object read back must carry the id that store returned.
		assertEquals("The Patient object's objectID was not the requested one.", objectID, readPatient.getObjectID());
	}
	
	/**
	 * Tests if {@link BasicDBService#getPatient(long)} behaves correctly for invalid values.
	 */
	@Test
	public void testGetPatientInvalid() {
		boolean accepted = false;
		
		try {
			// accepted is set before the call, so any normal return counts as accepted. Only the
			// AssertionError catch resets it.
			accepted = true;
			// The cast applies only to Math.random() + 1, a value in [1, 2), which truncates to 1.
			// The id passed is therefore always 1 * 100 * -1 = -100.
			service.getPatient((long)(Math.random() + 1) * 100 * -1);
		} catch (AssertionError ass) {
			accepted = false;
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		// This fail also stays after the try. Inside it, the AssertionError from fail would be
		// caught and reset accepted.
		if (accepted) fail("Getting a Patient with an invalid objectID did work.");

		accepted = false;
		
		try {
			accepted = true;
			service.getPatient(PersistentObject.INVALID_OBJECT_ID);
		} catch (AssertionError ass) {
			accepted = false;
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if (accepted) fail("Getting a Patient with an invalid objectID did work.");

		accepted = false;
		try {
			accepted = true;
			service.getPatient(0L);
		} catch (AssertionError ass) {
			accepted = false;
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if (accepted) fail("Getting a Patient with zero as objectID did work.");
		
		accepted = false;
		
		// patient is non-null before the call, so the assertNull below shows that getPatient
		// returned null rather than leaving the variable untouched.
		Patient patient = createPatient();
		
		// Long.MAX_VALUE is a valid positive id that is never reached here. Such a lookup must
		// return null and must not throw.
		long unusedObjectID = Long.MAX_VALUE;
		try {
			patient = service.getPatient(unusedObjectID);
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("Getting a Patient object with a valid objectID failed! See stacktrace for further information.");
		}
		assertNull("When asking for a Patient object with objectID " + unusedObjectID + "(valid, but not in db), something different than null returned. See JavaDoc for description", patient);
	}
	
	/**
	 * Creates multiple Patient objects and searches them with different kinds of parameters.
	 * 
	 * Does not work if DB service ignores parameters in ascending order, i.e. 
	 * if a call was invoked with <code>lastname</code> and <code>firstname</code>
	 * and the service returns all valid Patients for only one of those parameters.
	 * Then at least one test will fail.
	 */
	@Test
	public void testGetPatients() {
		assertNotNull("Searching for Patients did receive null. See JavaDoc for description.", service.getPatients(null, null, null, null));
		
		int patientCount = service.getPatients(null, null, null, null).size();
		
		// The random prefix confines every wildcard search below to the ten patients of this run,
		// whatever else is stored.
		final String han = UUID.randomUUID().toString();
		final String hanName = han + "Han";
		final String hansName = han + "Hans";
		final String hanaName = han + "Hana";
		final String hausName = han + "Haus";
		final String hasName = han + "Has";
		
		final String bug = UUID.randomUUID().toString();
		final String bugName = bug + "Bug";
		final String bugsName = bug + "Bugs";
		final String bugyName = bug + "Bugy";
		final String buksName = bug + "Buks";		
		final String busName = bug + "Bus";
		
		// createPatient takes (lastname, firstname). The "han" names are first names with random
		// last names, and the "bug" names further down are last names.
		Patient hanPatient = service.createPatient(UUID.randomUUID().toString(), hanName);
		hanPatient.setDateOfBirth(DateHelper.getDate(30, 3, 1985));
		
		Patient hansPatient = service.createPatient(UUID.randomUUID().toString(), hansName);
		hansPatient.setDateOfBirth(DateHelper.getDate(30, 4, 1985));

		Patient hanaPatient = service.createPatient(UUID.randomUUID().toString(), hanaName);
		hanaPatient.setDateOfBirth(DateHelper.getDate(24, 5, 1985));

		Patient hausPatient = service.createPatient(UUID.randomUUID().toString(), hausName);
				
		Patient hasPatient = service.createPatient(UUID.randomUUID().toString(), hasName);

		Patient bugPatient = service.createPatient(bugName, UUID.randomUUID().toString());
		
		Patient bugsPatient = service.createPatient(bugsName, UUID.randomUUID().toString());
		
		Patient bugyPatient = service.createPatient(bugyName, UUID.randomUUID().toString());
		
		Patient buksPatient = service.createPatient(buksName, UUID.randomUUID().toString());
		
		Patient busPatient = service.createPatient(busName, UUID.randomUUID().toString());

		Patient[] patients = new Patient[] { 
				hanPatient, hansPatient, hanaPatient, hausPatient, hasPatient, 
				bugPatient, bugsPatient, bugyPatient, buksPatient, busPatient };
		
		try {
			for (int i = 0; i < patients.length; i++) {
				service.store(patients[i]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("Storing a Patient object failed! See stacktrace for further information.");
		}
		
		int patientCountAfter = service.getPatients(null, null, null, null).size();
		
		// All ten patients are new inserts, so the total must grow by exactly ten.
		assertEquals("The number of all Patient objects in db did not increase by " + patients.length
				+ ", although this number of objects was stored", patientCount + patients.length, patientCountAfter);

		List<Patient> result = null;
		Patient[] expected = null;
		String searchPattern = null;
		
		
		/*
		 * Searches by first name.
		 */
		
		searchPattern = han;
		// The bare prefix must match nothing, so a pattern is matched against the whole first
		// name, not as a prefix.
		result = service.getPatients(null, searchPattern, null, null);
		expected = new Patient[] { };
		assertPatientsFound(expected, result);
		
		searchPattern = han + "Han";
		result = service.getPatients(null, searchPattern, null, null);
		expected = new Patient[] { hanPatient };
		assertPatientsFound(expected, result);

		// "_" stands for exactly one character. Han_ matches Hans and Hana but not Han, which has
		// none after "Han".
		searchPattern = han + "Han_";
		result = service.getPatients(null, searchPattern, null, null);
		expected = new Patient[] { hansPatient, hanaPatient };
		assertPatientsFound(expected, result);

		// "%" stands for any number of characters, including none, so Han itself matches as well.
		searchPattern = han + "Han%";
		result = service.getPatients(null, searchPattern, null, null);
		expected = new Patient[] { hanPatient, hansPatient, hanaPatient };
		assertPatientsFound(expected, result);

		// Ha_s needs exactly one character between "Ha" and "s". That takes Hans and Haus, while
		// Has (nothing between) and Han/Hana (no trailing s) stay out.
		searchPattern = han + "Ha_s";
		result = service.getPatients(null, searchPattern, null, null);
		expected = new Patient[] { hansPatient, hausPatient };
		assertPatientsFound(expected, result);
		
		// With "%", Has (zero characters between) now matches along with Hans and Haus.
		searchPattern = han + "Ha%s";
		result = service.getPatients(null, searchPattern, null, null);
		expected = new Patient[] { hansPatient, hausPatient, hasPatient };
		assertPatientsFound(expected, result);
		
		
		/*
		 * Searches by last name.
		 */
		
		searchPattern = bug + "Bug";
		result = service.getPatients(searchPattern, null, null, null);
		expected =  new Patient[] { bugPatient };
		assertPatientsFound(expected, result);

		searchPattern = bug + "Bug_";
		result = service.getPatients(searchPattern, null, null, null);
		expected =  new Patient[] { bugsPatient, bugyPatient };
		assertPatientsFound(expected, result);
		
		searchPattern = bug + "Bug%";
		result = service.getPatients(searchPattern, null, null, null);
		expected =  new Patient[] { bugPatient, bugsPatient, bugyPatient };
		assertPatientsFound(expected, result);
		
		// Bu_s matches Bugs and Buks. Bus has nothing between "Bu" and "s", and Bug/Bugy do not
		// end in s.
		searchPattern = bug + "Bu_s";
		result = service.getPatients(searchPattern, null, null, null);
		expected =  new Patient[] { bugsPatient, buksPatient };
		assertPatientsFound(expected, result);
		
		searchPattern = bug + "Bu%s";
		result = service.getPatients(searchPattern, null, null, null);
		expected =  new Patient[] { bugsPatient, buksPatient, busPatient };
		assertPatientsFound(expected, result);
		
		
		/*
		 * Okay, now the dates.
		 */
		
		List<Patient> allPatients = service.getPatients(null, null, null, null);
		
		// These dates sort 30.3 < 15.4 < 30.4 < 15.5 < 24.5 in any month numbering. From this run,
		// from-only gives Hans and Hana, to-only gives Han and Hans, and both bounds give Hans
		// alone.
		Date from = DateHelper.getDate(15, 4, 1985);
		Date to = DateHelper.getDate(15, 5, 1985);
		
		result = service.getPatients(null, null, from, null);
		expected = filterByDateOfBirth(allPatients, from, null);
		assertPatientsFound(expected, result);

		result = service.getPatients(null, null, null, to);
		expected = filterByDateOfBirth(allPatients, null, to);
		assertPatientsFound(expected, result);

		result = service.getPatients(null, null, from, to);
		expected = filterByDateOfBirth(allPatients, from, to);
		assertPatientsFound(expected, result);
	}

	/**
	 * Returns all Patients from the given list matching the date of birth criterias.
	 * Patients without a date of birth are left out.
	 * @param list The Patient list to filter.
	 * @param from Date of birth has to be later or equal. <code>null</code> means no criteria in that.
	 * @param to Date of birth has to be earlier or equal. <code>null</code> means no criteria in that.
	 * @return the matching Patients
	 */
	private Patient[] filterByDateOfBirth(List<Patient> list, Date from, Date to) {
		boolean matchesFrom;
		boolean matchesTo;
		List<Patient> setExpected = new Vector<Patient>();
		
		for(Patient patient : list) {
			// Patients without a date of birth never match a date search, even when neither bound
			// is given.
			if (patient.getDateOfBirth() == null) continue;
			
			// include 'from'
			matchesFrom = true;
			matchesTo = true;
			
			if (from != null) {
				// A birth date equal to from gives 0 and is kept, so the lower bound is inclusive.
				if (DateHelper.compareDates(patient.getDateOfBirth(), from) < 0) matchesFrom = false;
			}
			if (to != null) {
				// A birth date equal to to is kept as well, so the upper bound is inclusive.
				if (DateHelper.compareDates(patient.getDateOfBirth(), to) > 0) matchesTo = false;
			}
			if (matchesFrom && matchesTo) {
				setExpected.add(patient);
			}
		}
		return setExpected.toArray(new Patient[0]);
	}

	/**
	 * Asserts that the given result has as many Patients as expected and that every expected Patient
	 * has a matching persistent Patient in the result.
	 */
	private void assertPatientsFound(Patient[] expected, List<Patient> result) {
		assertNotNull("Searching for Patients received null. See JavaDoc for description.", result);
		boolean found = false;
		
		// Sizes must be equal. Together with every expected patient being found, this gives the
		// same set only while the expected patients differ, which their random names ensure.
		assertEquals("The given number of Patient objects found did not match the expected one.", expected.length, result.size());
		
		for(Patient expectedPatient : expected) {
			found = false;

			// A result entry is not consumed when it matches, so two equal expected patients could
			// both match one entry.
			for (Patient patient : result) {
				// Every returned patient must be persistent.
				assertTrue("The objectID of the persistent Patient was INVALID_OBJECT_ID!", patient.getObjectID() != PersistentObject.INVALID_OBJECT_ID);
				assertTrue("The objectID of the persistent Patient was <= 0.", patient.getObjectID() > 0);
				
				// Each attribute is compared null-safe: two nulls match, and one null never
				// matches a value. Dates go through DateHelper.compareDates instead of equals, as
				// in assertStored.
				if ((expectedPatient.getDateOfBirth() == null) ? patient.getDateOfBirth() == null : 
						(patient.getDateOfBirth() == null) ? false : 
							DateHelper.compareDates(expectedPatient.getDateOfBirth(), patient.getDateOfBirth()) == 0
				) {
					// Matching is by attribute values, not by objectID, because the expected
					// patients may be objects other than the ones read back.
					if ((expectedPatient.getFirstname() == null) ? patient.getFirstname() == null : expectedPatient.getFirstname().equals(patient.getFirstname())) {
						if ((expectedPatient.getHealthInsurance() == null) ? patient.getHealthInsurance() == null : expectedPatient.getHealthInsurance().equals(patient.getHealthInsurance())) {
							if ((expectedPatient.getInsuranceNumber() == null) ? patient.getInsuranceNumber() == null : expectedPatient.getInsuranceNumber().equals(patient.getInsuranceNumber())) {
								if ((expectedPatient.getLastname() == null) ? patient.getLastname() == null : expectedPatient.getLastname().equals(patient.getLastname())) {
									found = true;
									break;
								}
							}
						}
					}
				}
			}
			assertTrue("At least one of the given Patient objects did not match the expected one", found);
		}
	}
	
	
	/**
	 * Tests if setting and getting healthInsurance works correctly for null, empty and random values.
	 */
	@Test
	public void testGetSetHealthInsurance() {
		Patient patient = createPatient();
		String value = null;

		// Unlike the names, health insurance must accept both null and the empty string.
		patient.setHealthInsurance(value);
		assertEquals("The Patient's health insurance did not match the expected one after setting", value, patient.getHealthInsurance());
		
		value = "";
		patient.setHealthInsurance(value);
		assertEquals("The Patient's health insurance did not match the expected one after setting", value, patient.getHealthInsurance());
		
		value = UUID.randomUUID().toString();
		patient.setHealthInsurance(value);
		assertEquals("The Patient's health insurance did not match the expected one after setting", value, patient.getHealthInsurance());
	}

	/**
	 * Tests if setting and getting insuranceNumber works correctly for null, empty and random values.
	 */
	@Test
	public void testGetSetInsuranceNumber() {
		Patient patient = createPatient();
		String value = null;
		
		// The insurance number must likewise accept null and the empty string.
		patient.setInsuranceNumber(value);
		assertEquals("The Patient's insurance number did not match the expected one after setting", value, patient.getInsuranceNumber());
		
		value = "";
		patient.setInsuranceNumber(value);
		assertEquals("The Patient's insurance number did not match the expected one after setting", value, patient.getInsuranceNumber());
		
		value = UUID.randomUUID().toString();
		patient.setInsuranceNumber(value);
		assertEquals("The Patient's insurance number did not match the expected one after setting", value, patient.getInsuranceNumber());
	}
	
	/**
	 * Tests if setting the date of birth to a date in the future is caught accordingly.
	 */
	@Test
	public void testSetDateOfBirthInvalid() {
		boolean accepted = false;
		Patient patient = createPatient();
		Date date = null;
		
		GregorianCalendar gcal = new GregorianCalendar();
		// One day after the current time is always in the future, whenever the test runs.
		gcal.add(GregorianCalendar.DAY_OF_YEAR, 1);
		 
		date = gcal.getTime();
	
		try {
			patient.setDateOfBirth(date);
			accepted = true;
		} catch (AssertionError as) {
			// expected
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if (accepted) fail("Setting the Patient's date of birth to a future date did work. See JavaDoc for description.");
	}
	
	/**
	 * Tests if setting and getting the date of birth works for null and a valid date.
	 */
	@Test
	public void testGetSetDateOfBirth() {
		Patient patient = createPatient();
		Date value = null;
		
		patient.setDateOfBirth(value);
		
		assertEquals(value, patient.getDateOfBirth());
		
		value = DateHelper.getDate(24, 5, 2005);
		
		patient.setDateOfBirth(value);
		assertEquals(value, patient.getDateOfBirth());
	}
	
	/**
	 * Tests if setting a null or empty first name is rejected.
	 */
	@Test
	public void testSetFirstnameInvalid() {
		boolean accepted = false;
		Patient patient = createPatient();
		
		String value = null;
		
		try {
			// null check
			patient.setFirstname(value);
			accepted = true;
		} catch (AssertionError ass) {
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if ((accepted)) fail("Setting the Patient's first name did work although it was null. See JavaDoc for description.");

		value = "";
		accepted = false;
		
		try {
			patient.setFirstname(value);
			accepted = true;
		} catch (AssertionError ass) {
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if ((accepted)) fail("Setting the Patient's first name did work although it was empty. See JavaDoc for description.");
		
		/*
		 * No test for a length constraint on the first name.
		 */
	}
	
	/**
	 * Tests if a valid first name is returned as set.
	 */
	@Test
	public void testGetSetFirstname() {
		Patient patient = createPatient();
		String value = UUID.randomUUID().toString();
		
		patient.setFirstname(value);
		
		assertEquals("Returned first name did not match valid set one", value, patient.getFirstname());
	}

	/**
	 * Tests if setting a null or empty last name is rejected.
	 */
	@Test
	public void testSetLastnameInvalid() {
		boolean accepted = false;
		Patient patient = createPatient();
		
		String value = null;
		
		try {
			// null check
			patient.setLastname(value);
			accepted = true;
		} catch (AssertionError ass) {
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if ((accepted)) fail("Setting the Patient's last name did work although it was null. See JavaDoc for description.");

		value = "";
		accepted = false;
		
		try {
			patient.setLastname(value);
			accepted = true;
		} catch (AssertionError ass) {
			// expected behaviour
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("caught Exception of type " + ex.getClass().getName() + " instead of an AssertionError. See stacktrace for further information.");
		}
		if ((accepted)) fail("Setting the Patient's last name did work although it was empty. See JavaDoc for description.");
		
		/*
		 * No test for a length constraint on the last name.
		 */
	}
	
	/**
	 * Tests if a valid last name is returned as set.
	 */
	@Test
	public void testGetSetLastname() {
		Patient patient = createPatient();
		String value = UUID.randomUUID().toString();
		
		patient.setLastname(value);
		
		assertEquals("Returned last name did not match valid set one", value, patient.getLastname());
	}

	/**
	 * Create a simple patient object and asserts that everything goes right.
	 * @return a simple patient object
	 */
	private Patient createPatient() {
		// Every patient made here has random, non-empty names and must start with INVALID_OBJECT_ID.
		// A failing assertion passes through the catch and fails the calling test.
		Patient patient = null;
		String firstname = UUID.randomUUID().toString();
		String lastname = UUID.randomUUID().toString();
		
		try {
			patient = service.createPatient(lastname, firstname);
			assertEquals("The ObjectID of a freshly created Patient object should be an INVALID_OBJECT_ID.", PersistentObject.INVALID_OBJECT_ID, patient.getObjectID());
		} catch (Exception ex) {
			ex.printStackTrace();
			// Keep in mind: AssertionErrors are no Exceptions
			fail("Creating a Patient object failed although 2 not-empty Strings are given! See stacktrace for further information.");
		}
		return patient;
	}
	
}
