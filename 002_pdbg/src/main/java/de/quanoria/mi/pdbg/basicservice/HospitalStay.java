/*
 * Persistent stay of a patient on a ward, with admission and discharge dates; ward and dates can
 * be set, but the interface offers no patient setter.
 */
package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.PersistentObject;

import java.util.Date;

public interface HospitalStay extends PersistentObject
{
	public Date getAdmissionDate();
	public void setAdmissionDate(Date date);
	
	public Date getDischargeDate();
	public void setDischargeDate(Date date);
	
	public Ward getWard();
	public void setWard(Ward ward);
	
	public Patient getPatient();
}
