/*
 * Holds one stay of a patient on a ward with an admission date and an optional discharge date; the
 * setters assert that ward and admission date are set and that discharge never lies before
 * admission, comparing calendar days only.
 */
package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.util.DateHelper;

import java.util.Date;

class HospitalStayImpl extends BasicPersistentObject implements HospitalStay {
	private final Patient patient;
	private Ward ward;
	private Date admissionDate;
	private Date dischargeDate;

	HospitalStayImpl(BasicDBServiceImpl service, Patient patient, Ward ward, Date admissionDate) {
		super(service);
		this.patient = patient;
		// The constructor goes through the setters so their assertions check the initial values;
		// dischargeDate is still null here, so any non-null admission date passes.
		setWard(ward);
		setAdmissionDate(admissionDate);
	}

	@Override
	public Date getAdmissionDate() {
		return admissionDate;
	}

	@Override
	public void setAdmissionDate(Date date) {
		assert date != null : "The admission date must not be null!";
		assert dischargeDate == null || DateHelper.compareDates(date, dischargeDate) <= 0 : "The admission date must not lie after the discharge date!";
		this.admissionDate = date;
	}

	@Override
	public Date getDischargeDate() {
		return dischargeDate;
	}

	@Override
	public void setDischargeDate(Date date) {
		assert date == null || DateHelper.compareDates(date, admissionDate) >= 0 : "The discharge date must not lie before the admission date!";
		this.dischargeDate = date;
	}

	@Override
	public Ward getWard() {
		return ward;
	}

	@Override
	public void setWard(Ward ward) {
		assert ward != null : "The ward must not be null!";
		this.ward = ward;
	}

	@Override
	public Patient getPatient() {
		return patient;
	}
}
