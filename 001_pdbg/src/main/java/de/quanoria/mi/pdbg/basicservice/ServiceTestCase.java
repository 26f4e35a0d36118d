package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.malicious.MaliciousPersistentObjectImpl;

import java.util.UUID;

import org.junit.Test;

/**
 * test case for the service operations that the other cases leave out.
 */
public class ServiceTestCase extends BasicDBServiceTestCase
{
	/**
	 * {@link BasicDBService#store(de.quanoria.mi.pdbg.PersistentObject)} must reject null.
	 */
	@Test(expected = AssertionError.class)
	public void testStoreNull()
	{
		service.store(null);
	}


	/**
	 * {@link BasicDBService#store(de.quanoria.mi.pdbg.PersistentObject)} must reject an object
	 * that the service did not make.
	 */
	@Test(expected = AssertionError.class)
	public void testStoreMaliciousObject()
	{
		service.store(new MaliciousPersistentObjectImpl());
	}


	/**
	 * {@link BasicDBService#store(de.quanoria.mi.pdbg.PersistentObject)} must reject an object
	 * that another service made.
	 */
	@Test(expected = AssertionError.class)
	public void testStoreObjectOfAnotherService()
	{
		BasicDBService otherService = BasicDBServiceFactory.createBasicDBService();
		try
		{
			service.store(otherService.createWard(UUID.randomUUID().toString(), 10));
		}
		finally
		{
			otherService.close();
		}
	}
}
