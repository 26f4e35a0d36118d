package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Assert;
import org.junit.Test;

/**
 * test case for testing the hospitalstay operations.
 */
public class HospitalStayTestCase extends BasicDBServiceTestCase
{
	/**
	 * test case for creating a hospitalstay object.
	 */
	@Test
	public void testCreateHospitalStayCorrect()
	{
		// Random UUID names give each test its own patient and ward, so counts such as "exactly
		// one stay" are not affected by data other tests stored through the shared service.
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		Date d = new Date();
		HospitalStay hs = service.createHospitalStay(p, w, d);
		Assert.assertNotNull("hospitalstay object is null.", hs);
		// Dates are compared with DateHelper.compareDates, where 0 means they agree, rather than
		// by Date instance.
		Assert.assertTrue("admission date must agree with the default value.", DateHelper
				.compareDates(d, hs.getAdmissionDate()) == 0);
		Assert.assertEquals("ward object date must agree with the default object.", w, hs.getWard());
		Assert.assertEquals("patient must agree with the default object.", p, hs.getPatient());
	}


	/**
	 * {@link BasicDBService#createHospitalStay(Patient, Ward, Date)} must throw an exception if one
	 * of the parameters is null.
	 */
	@Test(expected = AssertionError.class)
	public void testCreateHospitalStayNull()
	{
		// Passes only if the service signals the null arguments with an AssertionError; any other
		// exception type fails the test.
		service.createHospitalStay(null, null, null);
	}


	/**
	 * test case for setting correct start date of a hospital stay.
	 */
	@Test
	public void testSetAdmissionDateCorrect()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		HospitalStay hs = service.createHospitalStay(p, w, new Date());
		Date d = DateHelper.getDate(10, 2, 2008);
		hs.setAdmissionDate(d);
		Assert.assertTrue("admission date must agree with the default value.", DateHelper
				.compareDates(d, hs.getAdmissionDate()) == 0);
	}


	/**
	 * test case for setting correct end date of a hospital stay.
	 */
	@Test
	public void testSetDischargeDateCorrect()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		// DateHelper.getDate takes day, month, year: admission 10.02.2008, discharge 12.02.2008,
		// which is later and so must be accepted.
		HospitalStay hs = service.createHospitalStay(p, w, DateHelper.getDate(10, 2, 2008));
		Date d = DateHelper.getDate(12, 2, 2008);
		hs.setDischargeDate(d);
		Assert.assertTrue("discharge date must agree with the default value.", DateHelper
				.compareDates(d, hs.getDischargeDate()) == 0);
	}


	/**
	 * test case for setting correct ward of a hospital stay.
	 */
	@Test
	public void testSetWardCorrect()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		HospitalStay hs = service.createHospitalStay(p, w, DateHelper.getDate(10, 2, 2008));
		Ward w2 = service.createWard(UUID.randomUUID().toString(), 20);
		hs.setWard(w2);
		Assert.assertEquals("ward must agree with the default value.", w2, hs.getWard());
	}


	/**
	 * test case for setting discharge date of a hospital stay to null.
	 */
	@Test
	public void testSetDischargeDateNull()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		HospitalStay hs = service.createHospitalStay(p, w, DateHelper.getDate(10, 2, 2008));
		// A null discharge date must be accepted, unlike a null admission date or ward.
		hs.setDischargeDate(null);
		Assert.assertNull("discharge date could be null", hs.getDischargeDate());
	}


	/**
	 * test case for setting an incorrect (null) admission date.
	 */
	@Test(expected = AssertionError.class)
	public void testSetAdmissionDateNull()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		service.createHospitalStay(p, w, DateHelper.getDate(10, 2, 2008)).setAdmissionDate(null);
	}


	/**
	 * test case for setting an incorrect (null) ward.
	 */
	@Test(expected = AssertionError.class)
	public void testSetWardNull()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		service.createHospitalStay(p, w, DateHelper.getDate(10, 2, 2008)).setWard(null);
	}


	/**
	 * test case for setting an incorrect admission date. We set the discharge date to
	 * 12.02.2008. The admission date must not be after this date, so 15.02.2008 as admission date
	 * must throw an assertion!
	 */
	@Test(expected = AssertionError.class)
	public void testSetAdmissionDateAfterDischargeDate()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		// Order matters: the discharge date (12.02.2008) is set first, so moving admission from
		// 10.02.2008 to 15.02.2008 puts it after discharge and must raise the AssertionError.
		HospitalStay hs = service.createHospitalStay(p, w, DateHelper.getDate(10, 2, 2008));
		hs.setDischargeDate(DateHelper.getDate(12, 2, 2008));
		hs.setAdmissionDate(DateHelper.getDate(15, 2, 2008));
	}


	/**
	 * test case for setting an incorrect discharge date. The admission date of a hospital stay must
	 * not be after the discharge date!
	 */
	@Test(expected = AssertionError.class)
	public void testSetDischargeDateBeforeAdmissionDate()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		// Discharge 08.02.2008 lies before admission 10.02.2008 and must be rejected.
		service.createHospitalStay(p, w, DateHelper.getDate(10, 2, 2008)).setDischargeDate(
				DateHelper.getDate(8, 2, 2008));
	}


	/**
	 * test cases for storing a hospitalstay. If a hospital stay is stored with
	 * {@link BasicDBService#store(de.quanoria.mi.pdbg.PersistentObject)} the associated object
	 * PATIENT and WARD must also be stored. For these tests we have to store a hospital stay for
	 * one patient and one ward.
	 */
	@Test
	public void testStoreHospitalStay()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);
		HospitalStay hs = service.createHospitalStay(p, w, DateHelper.getDate(10, 2, 2008));

		hs.setDischargeDate(DateHelper.getDate(20, 2, 2008));

		// Only the stay is stored; patient and ward must be persisted along with it.
		service.store(hs);

		// 1. step: general assertions
		Assert.assertTrue("the hospital stay object is not in a persisted state after store "
				+ "operation.", hs.isPersistent());
		Assert.assertTrue("the associated patient is not persisted after storing a new hospital "
				+ "stay!", hs.getPatient().isPersistent());
		Assert.assertTrue("the associated ward is not persisted after storing a new hospital "
				+ "stay!", hs.getWard().isPersistent());

		// 2. step: test if storing is correctly made
		List<HospitalStay> hospitalStays = service
				.getHospitalStays(hs.getPatient().getObjectID());
		// The patient is new, so exactly one stay must come back; more means store created a
		// duplicate.
		Assert.assertFalse("there is no hospital stay for this patient", hospitalStays.size() < 1);
		Assert.assertFalse("there are too many hospital stays for this patient, only one should "
				+ "be returned", hospitalStays.size() > 1);

		HospitalStay resultHS = hospitalStays.get(0);
		Assert.assertNotNull(resultHS);
		Assert.assertEquals("object id must agree with the default value", hs.getObjectID(),
				resultHS.getObjectID());
		Assert.assertTrue("admission date must agree with the default value.", DateHelper
				.compareDates(hs.getAdmissionDate(), resultHS.getAdmissionDate()) == 0);
		Assert.assertTrue("discharge date must agree with the default value.", DateHelper
				.compareDates(hs.getDischargeDate(), resultHS.getDischargeDate()) == 0);
		Assert.assertEquals("patient must agree with the default value.", hs.getPatient()
				.getObjectID(), resultHS.getPatient().getObjectID());
		Assert.assertEquals("ward must agree with the default value.", hs.getWard().getObjectID(),
				resultHS.getWard().getObjectID());

		// 3. step: store again and test if storing is correctly made
		resultHS.setDischargeDate(DateHelper.getDate(21, 2, 2008));
		// Storing an already persisted, reloaded stay must update it: the later checks expect
		// still one stay with the same object id.
		service.store(resultHS);

		Assert.assertTrue("the hospital stay object is not in a persisted state after store "
				+ "operation.", resultHS.isPersistent());
		Assert.assertTrue("the associated patient is not persisted after storing a new hospital "
				+ "stay!", resultHS.getPatient().isPersistent());
		Assert.assertTrue("the associated ward is not persisted after storing a new hospital "
				+ "stay!", resultHS.getWard().isPersistent());

		hospitalStays = service.getHospitalStays(resultHS.getPatient().getObjectID());
		Assert.assertFalse("there is no hospital stay for this patient", hospitalStays.size() < 1);
		Assert.assertFalse("there are too many hospital stays for this patient, only one should "
				+ "be returned", hospitalStays.size() > 1);

		HospitalStay resultHS2 = hospitalStays.get(0);
		Assert.assertNotNull(resultHS2);
		Assert.assertEquals("object id must agree with the default value", resultHS.getObjectID(),
				resultHS2.getObjectID());
		Assert.assertTrue("admission date must agree with the default value.", DateHelper
				.compareDates(resultHS.getAdmissionDate(), resultHS2.getAdmissionDate()) == 0);
		Assert.assertTrue("discharge date must agree with the default value.", DateHelper
				.compareDates(resultHS.getDischargeDate(), resultHS2.getDischargeDate()) == 0);
		Assert.assertEquals("patient must agree with the default value.", resultHS.getPatient()
				.getObjectID(), resultHS2.getPatient().getObjectID());
		Assert.assertEquals("ward must agree with the default value.", resultHS.getWard()
				.getObjectID(), resultHS2.getWard().getObjectID());
	}


	/**
	 * test case for test if {@link BasicDBService#getHospitalStays(long)} correctly returns a list
	 * of hospital stay objects for a specific patient.<br>
	 * For this test we store several hospital stays for a patient!
	 */
	@Test
	public void testGetHospitalStaysByPatientID()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);

		// 1. step: store several hospital stays
		HospitalStay hs = null;
		// store 10 earlier hospital stays
		for (int i = 1; i < 21; i += 2)
		{
			hs = service.createHospitalStay(p, w, DateHelper.getDate(i, 1, 2008));
			hs.setDischargeDate(DateHelper.getDate(i + 1, 1, 2008));
			service.store(hs);
		}
		// store 1 later hospital stay
		hs = service.createHospitalStay(p, w, DateHelper.getDate(31, 1, 2008));
		hs.setDischargeDate(DateHelper.getDate(14, 2, 2008));
		service.store(hs);

		// 2. step: test getHospitalStay()-method
		List<HospitalStay> hospitalStays = service.getHospitalStays(p.getObjectID());
		// 10 stays from the loop plus this one make 11.
		Assert.assertEquals("the size of the returned list of hospital stays must be 11.", 11,
				hospitalStays.size());

		HospitalStay resultHS = null;
		for (HospitalStay hs2 : hospitalStays)
		{
			// Matched by object id, not by instance, because the list may hold objects loaded anew
			// from storage.
			if (hs2.getObjectID() == hs.getObjectID())
			{
				resultHS = hs2;
				break;
			}
		}
		Assert
				.assertNotNull(
						"the stored value could not be found in the returned list of hospital stays.",
						resultHS);
	}


	/**
	 * test cases for testing, if a null value to
	 * {@link BasicDBService#getHospitalStays(long)} results in an assertion.
	 */
	@Test(expected = AssertionError.class)
	public void testGetHospitalStaysByPatientIDNull()
	{
		// Zero is not a valid patient id and must be rejected with an AssertionError.
		service.getHospitalStays(0);
	}


	/**
	 * test case for test if {@link Patient#getHospitalStays()} correctly returns a
	 * set of hospital stay objects. <br>
	 * For this test we store several hospital stays for a patient!
	 */
	@Test
	public void testGetHospitalStaysByPatient()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);

		// 1. step: store several hospital stays
		HospitalStay hs = null;
		// store 10 earlier hospital stays
		for (int i = 1; i < 21; i += 2)
		{
			hs = service.createHospitalStay(p, w, DateHelper.getDate(i, 1, 2008));
			hs.setDischargeDate(DateHelper.getDate(i + 1, 1, 2008));
			service.store(hs);
		}
		// store 1 later hospital stay
		hs = service.createHospitalStay(p, w, DateHelper.getDate(31, 1, 2008));
		hs.setDischargeDate(DateHelper.getDate(14, 2, 2008));
		service.store(hs);

		// 2. step: test getHospitalStays()-method from patient
		Set<HospitalStay> hospitalStays = p.getHospitalStays();
		Assert.assertEquals("the size of the returned list of hospital stays must be 11.", 11,
				hospitalStays.size());

		HospitalStay resultHS = null;
		for (HospitalStay hs2 : hospitalStays)
		{
			if (hs2.getObjectID() == hs.getObjectID())
			{
				resultHS = hs2;
				break;
			}
		}
		Assert
				.assertNotNull(
						"the stored value could not be found in the returned list of hospital stays.",
						resultHS);
	}


	/**
	 * test case for test if {@link BasicDBService#getHospitalStays(long, Date, Date)} correctly
	 * returns a list of hospital stay objects for a specific patient.<br>
	 * For this test we store several hospital stays for a patient!
	 */
	@Test
	public void testGetHospitalStaysByPatientIDStartDateEndDate()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);

		// 1. step: store several hospital stays
		HospitalStay hs = null;
		List<HospitalStay> expectedList = new ArrayList<HospitalStay>(20);
		List<HospitalStay> janList = new ArrayList<HospitalStay>(10);
		List<HospitalStay> febList = new ArrayList<HospitalStay>(10);

		// store 10 hospital stays for Jan
		for (int i = 1; i < 21; i += 2)
		{
			hs = service.createHospitalStay(p, w, DateHelper.getDate(i, 1, 2008));
			hs.setDischargeDate(DateHelper.getDate(i + 1, 1, 2008));
			service.store(hs);
			janList.add(hs);
		}

		// store 10 hospital stays for Feb
		for (int i = 1; i < 21; i += 2)
		{
			hs = service.createHospitalStay(p, w, DateHelper.getDate(i, 2, 2008));
			hs.setDischargeDate(DateHelper.getDate(i + 1, 2, 2008));
			service.store(hs);
			febList.add(hs);
		}
		expectedList.addAll(janList);
		expectedList.addAll(febList);

		// 2. step: tests: set starting date and end date null;
		// => result all hs
		List<HospitalStay> hospitalStays = service.getHospitalStays(p.getObjectID(), null, null);
		Assert.assertEquals("the size of the returned list of hospital stays must be 20.", 20,
				hospitalStays.size());
		for (HospitalStay hs2 : expectedList)
		{
			boolean found = false;
			for (HospitalStay hs3 : hospitalStays)
			{
				if (hs2.getObjectID() == hs3.getObjectID())
				{
					found = true;
					break;
				}
			}
			Assert
					.assertTrue("the stored hospital stay object with the id=" + hs2.getObjectID()
							+ " could not be found in the returned list of hospital stays.", found);
		}

		// 3. step: test with start date => all results
		hospitalStays = service
				.getHospitalStays(p.getObjectID(), DateHelper.getDate(1, 1, 2008), null);
		Assert.assertEquals("the size of the returned list of hospital stays must be 20.", 20,
				hospitalStays.size());
		for (HospitalStay hs2 : expectedList)
		{
			boolean found = false;
			for (HospitalStay hs3 : hospitalStays)
			{
				if (hs2.getObjectID() == hs3.getObjectID())
				{
					found = true;
					break;
				}
			}
			Assert
					.assertTrue("the stored hospital stay object with the id=" + hs2.getObjectID()
							+ " could not be found in the returned list of hospital stays.", found);
		}

		// 4. step: test with end date => only Jan
		hospitalStays = service.getHospitalStays(p.getObjectID(), null, DateHelper.getDate(31, 1,
				2008));
		Assert.assertEquals("the size of the returned list of hospital stays must be 10.", 10,
				hospitalStays.size());
		for (HospitalStay hs2 : janList)
		{
			boolean found = false;
			for (HospitalStay hs3 : hospitalStays)
			{
				if (hs2.getObjectID() == hs3.getObjectID())
				{
					found = true;
					break;
				}
			}
			Assert
					.assertTrue("the stored hospital stay object with the id=" + hs2.getObjectID()
							+ " could not be found in the returned list of hospital stays.", found);
		}

		// 5. step: test with start and end date => only Feb
		hospitalStays = service.getHospitalStays(p.getObjectID(), DateHelper.getDate(1, 2, 2008),
				DateHelper.getDate(29, 2, 2008));
		Assert.assertEquals("the size of the returned list of hospital stays must be 10.", 10,
				hospitalStays.size());
		for (HospitalStay hs2 : febList)
		{
			boolean found = false;
			for (HospitalStay hs3 : hospitalStays)
			{
				if (hs2.getObjectID() == hs3.getObjectID())
				{
					found = true;
					break;
				}
			}
			Assert
					.assertTrue("the stored hospital stay object with the id=" + hs2.getObjectID()
							+ " could not be found in the returned list of hospital stays.", found);
		}
	}


	/**
	 * test case for verifying that a negative id results in an assertion.
	 */
	@Test(expected = AssertionError.class)
	public void testGetHospitalStaysByPatientIDStartDateEndDateNegativeID()
	{
		// A negative patient id must be rejected even though the date range itself is in order.
		service.getHospitalStays(-1, DateHelper.getDate(1, 1, 2008), DateHelper.getDate(1, 2, 2008));
	}


	/**
	 * test case for verifying that a start date after the end date results in an assertion.
	 */
	@Test(expected = AssertionError.class)
	public void testGetHospitalStaysByPatientIDStartDateEndDateStartAfterEnd()
	{
		// The id 1 is positive, so the start date 01.03.2008 lying after the end date 01.02.2008
		// is what must trigger the AssertionError.
		service.getHospitalStays(1, DateHelper.getDate(1, 3, 2008), DateHelper.getDate(1, 2, 2008));
	}


	/**
	 * test case for testing if zero-id in {@link BasicDBService#removeHospitalStay(long)} must
	 * result in an assertion.
	 */
	@Test(expected = AssertionError.class)
	public void testRemoveHospitalStayNull()
	{
		// Zero is not a valid hospital stay id and must be rejected.
		service.removeHospitalStay(0);
	}


	/**
	 * test case for testing that {@link BasicDBService#removeHospitalStay(long)} works correct.
	 */
	@Test
	public void testRemoveHospitalStay()
	{
		Patient p = service.createPatient(UUID.randomUUID().toString(),
				UUID.randomUUID().toString());
		Ward w = service.createWard(UUID.randomUUID().toString(), 10);
		Assert.assertNotNull("could not create a patient", p);
		Assert.assertNotNull("could not create a ward", w);

		List<HospitalStay> expectedList = new ArrayList<HospitalStay>(10);

		// store hospital stays
		HospitalStay hs = null;
		// Same 10 Jan stays as above; expectedList keeps the ones that must still exist.
		for (int i = 1; i < 21; i += 2)
		{
			hs = service.createHospitalStay(p, w, DateHelper.getDate(i, 1, 2008));
			hs.setDischargeDate(DateHelper.getDate(i + 1, 1, 2008));
			service.store(hs);
			expectedList.add(hs);
		}

		List<HospitalStay> removedList = new ArrayList<HospitalStay>(10);

		// test remove
		for (int i = 0; i < 10; i++)
		{
			// The head of the list is always taken, so stays are removed in admission order,
			// earliest first, one per pass over 10 passes.
			HospitalStay delObj = expectedList.get(0);
			removedList.add(expectedList.get(0));
			// remove(Object) drops this same instance from the expected list before the service
			// removal is checked.
			expectedList.remove(delObj);

			service.removeHospitalStay(delObj.getObjectID());

			// Re-queried after every single removal, so each intermediate state is checked, not
			// only the final one.
			List<HospitalStay> hospitalStays = service.getHospitalStays(p.getObjectID());

			// Every stay not yet removed must still be returned; after the tenth pass the expected
			// list is empty and only the removed stays are checked.
			for (HospitalStay hs2 : expectedList)
			{
				boolean found = false;
				for (HospitalStay hs3 : hospitalStays)
				{
					if (hs2.getObjectID() == hs3.getObjectID())
					{
						found = true;
						break;
					}
				}
				Assert.assertTrue("the stored hospital stay object with the id=" + hs2.getObjectID()
						+ " could not be found in the returned list of hospital stays.", found);
			}
			// No removed stay may be returned any more.
			for (HospitalStay hs2 : removedList)
			{
				for (HospitalStay hs3 : hospitalStays)
				{
					Assert.assertFalse("the removed hospital stay object with the id=" + hs2.getObjectID()
							+ " is still in the returned list of hospital stays.", hs2.getObjectID() == hs3.getObjectID());
				}
			}
		}
	}
}
