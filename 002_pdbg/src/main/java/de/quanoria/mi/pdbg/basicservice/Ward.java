/*
 * Persistent ward with a name and bed count, both changeable after creation.
 */
package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.PersistentObject;

public interface Ward extends PersistentObject
{
	public int getNumberOfBeds();
	public void setNumberOfBeds(int number);

	public String getName();
	public void setName(String name);
}
