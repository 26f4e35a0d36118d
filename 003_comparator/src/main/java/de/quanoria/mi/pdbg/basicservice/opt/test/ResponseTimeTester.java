package de.quanoria.mi.pdbg.basicservice.opt.test;

import de.quanoria.mi.pdbg.basicservice.BasicDBService;
import de.quanoria.mi.pdbg.basicservice.Patient;
import de.quanoria.mi.pdbg.basicservice.Ward;
import de.quanoria.mi.pdbg.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Measures standard work on one BasicDBService. Each public method, which the comparator calls by
 * name, first makes the data it reads through that service, then does its work the given number
 * of tries and returns the milliseconds that the tries took.
 */
public class ResponseTimeTester {

	private static final int STORED_ROWS = 20;

	private final BasicDBService service;

	public ResponseTimeTester(BasicDBService service) {
		this.service = service;
	}

	/**
	 * Stores one new patient a try.
	 */
	public long storePatients(int tries) {
		List<Patient> patients = new ArrayList<Patient>(tries);
		for (int i = 0; i < tries; i++)
			patients.add(service.createPatient(UUID.randomUUID().toString(), UUID.randomUUID().toString()));

		long start = System.nanoTime();
		for (Patient patient : patients)
			service.store(patient);
		return millisSince(start);
	}

	/**
	 * Searches the patients whose last name matches a pattern, once a try.
	 */
	public long searchPatientsByName(int tries) {
		String prefix = UUID.randomUUID().toString();
		for (int i = 0; i < STORED_ROWS; i++)
			service.store(service.createPatient(prefix + i, UUID.randomUUID().toString()));

		long start = System.nanoTime();
		for (int i = 0; i < tries; i++)
			service.getPatients(prefix + "%", null, null, null);
		return millisSince(start);
	}

	/**
	 * Reads one patient's hospital stays within an admission date range, once a try.
	 */
	public long readHospitalStaysByAdmissionDate(int tries) {
		Patient patient = service.createPatient(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		Ward ward = service.createWard(UUID.randomUUID().toString(), STORED_ROWS);
		for (int day = 1; day <= STORED_ROWS; day++)
			service.store(service.createHospitalStay(patient, ward, DateHelper.getDate(day, 1, 2008)));
		Date from = DateHelper.getDate(5, 1, 2008);
		Date to = DateHelper.getDate(15, 1, 2008);

		long start = System.nanoTime();
		for (int i = 0; i < tries; i++)
			service.getHospitalStays(patient.getObjectID(), from, to);
		return millisSince(start);
	}

	private static long millisSince(long start) {
		return (System.nanoTime() - start) / 1000000;
	}
}
