/*
 * Base for persistent objects, judging persistence from getObjectID and prefixing that ID in
 * toString.
 */
package de.quanoria.mi.pdbg;

public abstract class AbstractPersistentObject implements PersistentObject {
	public static boolean isValidObjectID(long id) {
		// Only positive IDs are valid; zero and negatives are not.
		return id > INVALID_OBJECT_ID && id != INVALID_OBJECT_ID;
	}

	@Override
	public boolean isPersistent() {
		return isValidObjectID(getObjectID());
	}

	@Override
	public String toString() {
		return "OID=" + getObjectID() + ":" + super.toString();
	}
}
