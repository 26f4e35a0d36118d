/*
 * Contract for objects identified by a long ID, where zero means none.
 */
package de.quanoria.mi.pdbg;

@PDBGVersion
public interface PersistentObject {
	public final static long INVALID_OBJECT_ID = 0;
	public long getObjectID();
	public boolean isPersistent();
}
