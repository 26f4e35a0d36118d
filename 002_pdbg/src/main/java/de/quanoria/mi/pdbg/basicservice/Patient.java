/*
 * Person with health insurance details and the hospital stays recorded for them, returned as a
 * set.
 */
package de.quanoria.mi.pdbg.basicservice;

import java.util.Set;

public interface Patient extends Person
{
	public void setHealthInsurance(String insurance);
	public void setInsuranceNumber(String number);
	
	public String getHealthInsurance();
	public String getInsuranceNumber();
	
	public Set<HospitalStay> getHospitalStays();
}
