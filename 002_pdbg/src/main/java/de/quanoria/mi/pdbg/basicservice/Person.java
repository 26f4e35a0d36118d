/*
 * Persistent person with a last name, first name and date of birth, each readable and settable.
 */
package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.PersistentObject;

import java.util.Date;

public interface Person extends PersistentObject 
{
	public String getLastname();
	public void setLastname(String lastname);
	
	public String getFirstname();
	public void setFirstname(String firstname);
	
	public Date getDateOfBirth();
	public void setDateOfBirth(Date date);
}
