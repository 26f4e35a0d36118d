/*
 * Service contract for a hospital database: creating patients, wards and hospital stays, finding
 * them by ID or by filters, removing stays, storing changed objects, and closing the service.
 */
package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.PDBGVersion;
import de.quanoria.mi.pdbg.PersistentObject;

import java.util.Date;
import java.util.List;

@PDBGVersion
public interface BasicDBService
{
	public Patient createPatient(String lastname, String firstname);
	public Ward createWard(String name, int numberOfBeds);
	
	/**
	 * A stay ties one patient to one ward from an admission date.
	 */
	public HospitalStay createHospitalStay(Patient patient, Ward ward, Date admissionDate);
	public void removeHospitalStay(long hstId);
	
	public List<Patient> getPatients(String lastname, String firstname, Date dobFrom, Date dobTo);
	public Patient getPatient(long patientID);
	public List<Ward> getWards();
	public Ward getWard(long wardID);

	public List<HospitalStay> getHospitalStays(long patientID);
	/**
	 * Same patient lookup, further bounded by an admission date range.
	 */
	public List<HospitalStay> getHospitalStays(long patientID, Date admissionDateFrom, Date admissionDateTo);
	
	/**
	 * Accepts any persistent object and returns a long, the same type as object IDs.
	 */
	public long store(PersistentObject obj);
	
	public void close();
}
