package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.AbstractPersistentObject;

/**
 * An object made by a BasicDBServiceImpl: it knows that service and the ID the service stored it
 * under (INVALID_OBJECT_ID until then).
 */
abstract class BasicPersistentObject extends AbstractPersistentObject {
	final BasicDBServiceImpl service;
	long objectID = INVALID_OBJECT_ID;

	BasicPersistentObject(BasicDBServiceImpl service) {
		this.service = service;
	}

	@Override
	public long getObjectID() {
		return objectID;
	}

	static boolean isNonEmpty(String value) {
		return value != null && !value.isEmpty();
	}
}
