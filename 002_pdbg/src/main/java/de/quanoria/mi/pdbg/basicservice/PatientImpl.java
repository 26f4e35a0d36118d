/*
 * Holds a patient's names, birth date and insurance data in memory; only the service's store
 * writes them to the database, while the hospital stays are read anew from it on each request.
 */
package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.util.DateHelper;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

class PatientImpl extends BasicPersistentObject implements Patient {
	private String lastname;
	private String firstname;
	private Date dateOfBirth;
	private String healthInsurance;
	private String insuranceNumber;

	PatientImpl(BasicDBServiceImpl service, String lastname, String firstname) {
		super(service);
		setLastname(lastname);
		setFirstname(firstname);
	}

	@Override
	public String getLastname() {
		return lastname;
	}

	@Override
	public void setLastname(String lastname) {
		// The constructor calls this setter too, so with assertions enabled a patient cannot be
		// made with an empty or null last name.
		assert isNonEmpty(lastname) : "The lastname must not be null or empty!";
		this.lastname = lastname;
	}

	@Override
	public String getFirstname() {
		return firstname;
	}

	@Override
	public void setFirstname(String firstname) {
		assert isNonEmpty(firstname) : "The firstname must not be null or empty!";
		this.firstname = firstname;
	}

	@Override
	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	@Override
	public void setDateOfBirth(Date date) {
		// The comparison is by calendar day against now, so today's date passes at any time of
		// day.
		assert date == null || DateHelper.compareDates(date, new Date()) <= 0 : "The date of birth must not lie in the future!";
		this.dateOfBirth = date;
	}

	@Override
	public String getHealthInsurance() {
		return healthInsurance;
	}

	@Override
	public void setHealthInsurance(String insurance) {
		this.healthInsurance = insurance;
	}

	@Override
	public String getInsuranceNumber() {
		return insuranceNumber;
	}

	@Override
	public void setInsuranceNumber(String number) {
		this.insuranceNumber = number;
	}

	/**
	 * The stays stored for this patient, read from the database; none while it is not stored.
	 */
	@Override
	public Set<HospitalStay> getHospitalStays() {
		// A patient that is not stored has no rows to read, so an empty set comes back without a
		// query.
		if (!isPersistent())
			return new HashSet<HospitalStay>();
		// A new set is built on each call from the service's list, so changing it leaves the
		// stored stays as they are.
		return new HashSet<HospitalStay>(service.getHospitalStays(objectID));
	}
}
