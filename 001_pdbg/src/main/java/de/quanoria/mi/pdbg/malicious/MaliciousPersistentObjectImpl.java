/*
 * Implements PersistentObject as an object that never counts as stored, since its ID is always
 * INVALID_OBJECT_ID.
 */
package de.quanoria.mi.pdbg.malicious;

import de.quanoria.mi.pdbg.PersistentObject;

public class MaliciousPersistentObjectImpl implements PersistentObject {
    
    @Override
    public long getObjectID() {
        // always returns an INVALID_OBJECT_ID
        return INVALID_OBJECT_ID;
    }
    
    @Override
    public boolean isPersistent() {
        // Matches getObjectID, which never yields a valid ID.
        return false;
    }
    
}
