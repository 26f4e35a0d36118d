/*
 * Creates one BasicDBService before any test of a class runs and closes it after the last one,
 * sharing it with subclasses through the protected static field.
 */
package de.quanoria.mi.pdbg.basicservice;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the class all other test cases must be build on.
 */
public class BasicDBServiceTestCase
{
	protected static BasicDBService service;

	@BeforeClass
	public static void beforeClass()
	{
		service = BasicDBServiceFactory.createBasicDBService();
	}

	@Test
	public void test()
	{

		Assert.assertTrue(true);
	}


	@AfterClass
	public static void afterClass()
	{
		// A null here means the factory returned none, so the run fails with a message instead of
		// a NullPointerException.
		if (service != null)
			service.close();
		else
			Assert
					.fail("Instance of BasicDBService corrupted! This schould not happen! Call your local PDBG-admin.");
	}
}
