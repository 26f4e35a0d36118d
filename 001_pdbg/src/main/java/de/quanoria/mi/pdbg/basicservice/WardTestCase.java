package de.quanoria.mi.pdbg.basicservice;

import java.util.List;
import java.util.UUID;

import org.junit.Assert;
import org.junit.Test;

import de.quanoria.mi.pdbg.PersistentObject;

/**
 * Every invalid-input case below expects the service or ward to reject the value with an
 * AssertionError. Any other exception fails the test.
 */
public class WardTestCase extends BasicDBServiceTestCase {

  @Test
  public void testCreateWardInvalid() {
    // The flag becomes true only if the call returned normally. The failure check sits after the
    // try block because Assert.fail itself throws AssertionError, and the catch clause would
    // swallow it.
    boolean called = false;
    Ward ward = null;
    
    // name is null
    {
      called = false;
      String name = null;
      int beds = -1;
      try {
        ward = service.createWard(name, beds);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("caught Exception of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Creating a Ward did work although name was null and " 
            + "number of beds was negative!");
      }    
    }
    
    // name is empty
    {
      called = false;
      String name = "";
      int beds = -1;
      try {
        ward = service.createWard(name, beds);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("caught Exception of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Creating a Ward did work although name was empty and " 
            + "number of beds was negative!");
      }    
    }
    
    // number of beds is negative
    {
      called = false;
      String name = UUID.randomUUID().toString();
      int beds = -1;
      try {
        ward = service.createWard(name, beds);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("caught Exception of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Creating a Ward did work although number of beds was negative!");
      }    
    }
    
    // name is null
    {
      called = false;
      String name = null;
      // Gives 1 to 100, so only the name makes this call invalid.
      int beds = (int) (Math.random() * 100) + 1;
      try {
        ward = service.createWard(name, beds);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("caught Exception of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Creating a Ward did work although name was null!");
      }    
    }
    
    // name is empty
    {
      called = false;
      String name = "";
      // Gives 1 to 100, so only the empty name makes this call invalid.
      int beds = (int) (Math.random() * 100) + 1;
      try {
        ward = service.createWard(name, beds);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("caught Exception of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Creating a Ward did work although name was empty!");
      }    
    }
  }
  
  @Test
  public void testCreateWardCorrect() {
    Ward ward = null;
    
    String name = UUID.randomUUID().toString();
    // Math.random() is in [0, 1), so beds falls between 100 and 199. For example, 0.5 gives 150.
    int beds = (int) ((Math.random() + 1) * 100);
    
    try {
      ward = service.createWard(name, beds);
    } catch (Exception e) {
      e.printStackTrace();
      Assert.fail("Creating a Ward object failed although both "
          + "parameters were valid! See stacktrace for " 
          + "further information.");
    }
    
    // If creation threw, Assert.fail has already ended the test, so ward is non-null here.
    Assert.assertEquals("The ObjectID of a freshly created Ward object should " 
        + "be an INVALID_OBJECT_ID.", PersistentObject.INVALID_OBJECT_ID, 
        ward.getObjectID());
    Assert.assertEquals("The ward's name did not match the given one", 
        name, ward.getName());
    Assert.assertEquals("The ward's number of beds did not match the given one", 
        beds, ward.getNumberOfBeds());
      
    // The ID is ignored because the ward was never stored. The random UUID name means no other
    // stored ward should match.
    Assert.assertTrue("Searching for a created, but not stored ward should not return any hit", 
        !containsWard(service.getWards(), ward, false));
  }
  
  /**
   * Checks for a certain ward if it is contained in a List of wards.
   * If the method is set to check the ObjectID as well, this information is 
   * taken from the ward given by {@code ward}.
   * 
   * @param thisList The List of Ward objects (List&lt;Ward&gt;) which should be queried for
   *            a certain ward.
   * @param ward The ward which should be searched for.
   * @param checkObjectID {@code true} if the ObjectID should be checked also, 
   *            {@code false} if the ObjectID should be ignored
   * @return {@code true} if the ward is contained at least one time in the list,
   *            {@code false} otherwise.
   */
  private boolean containsWard(List thisList, Ward ward, boolean checkObjectID) {
    // The list is raw, so each element is cast. A non-Ward element throws ClassCastException.
    for (Object temp: thisList) {
      Ward current = (Ward) temp;
      // Name and bed count must both match before the ObjectID is compared.
      if (current.getName().equals(ward.getName()) 
          && (current.getNumberOfBeds() == ward.getNumberOfBeds())) {
        if (!checkObjectID) {
          return true;
        }
        // Both IDs are primitive longs, so == compares their values.
        if (current.getObjectID() == ward.getObjectID()) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Test
  public void testStoreWardInsertGetWard() {
    Ward ward = createTestWard();
    assertStoredWard(ward, true);
  }
  
  @Test
  public void testStoreWardUpdateGetWard() {
    Ward ward = createTestWard();
    
    // store and get ward first
    long id = PersistentObject.INVALID_OBJECT_ID;
    try {
      id = service.store(ward);
    } catch (Exception e) {
      e.printStackTrace();
      Assert.fail("Storing a Ward object failed! "
          + "See stacktrace for further information.");
    }
    // Re-reading gives a ward that carries its database ID, so the following store calls must
    // update rather than insert.
    ward = service.getWard(id);
    
    // test with new name
    ward.setName(UUID.randomUUID().toString());
    // The same ward is stored again after each change, and the row count must stay the same both
    // times.
    assertStoredWard(ward, false);
    
    // test with new number of beds
    ward.setNumberOfBeds(ward.getNumberOfBeds() + 1);
    assertStoredWard(ward, false);
  }

  /**
   * Calls the {@code store()} method of {@code service} with the given ward and 
   * tests the size of the returned list.
   * If the boolean {@code insert} is {@code true}, this means that an insertion
   * should be executed and the returned list size should have a plus one
   * as size. Otherwise, an update should have been called which
   * should lead to the same size of the resulting list.
   * After storing it also gets the ward by the given ID and checks the contents.
   *  
   * @param ward The ward which should be stored
   * @param insert {@code true} if a new object should be inserted, {@code false} 
   *    if an object should be updated.
   */
  private void assertStoredWard(Ward ward, boolean insert) {
    // The count is taken before storing so the insert or update can be told apart by the
    // difference.
    int sizeBefore = service.getWards().size();
    long id = PersistentObject.INVALID_OBJECT_ID;
    
    try {
      id = service.store(ward);
    } catch (Exception e) {
      e.printStackTrace();
      Assert.fail("Storing a Ward object failed! "
          + "See stacktrace for further information.");
    }
    // The ward passed in must report itself persistent after store, not only the copy read back.
    Assert.assertTrue("Calling 'isPersistent()' after storing returned false", 
        ward.isPersistent());
    
    int sizeAfter = service.getWards().size();
    if (insert) {
      Assert.assertEquals("Number of Ward objects in db did not increase by one " 
          + "after inserting.", sizeBefore + 1, sizeAfter);  
    } else {
      Assert.assertEquals("Number of Ward objects in db changed although "
          + "an update should have been done", sizeBefore, sizeAfter);
    }

    Ward newWard = null;
    try {
      // Reads back by the returned ID and compares every field with the ward that was stored.
      newWard = service.getWard(id);
    } catch (Exception e) {
      e.printStackTrace();
      Assert.fail("Getting a Ward object with a valid objectID failed! "
          + "See stacktrace for further information.");
    }
    Assert.assertEquals("The Ward's name was not correctly received", 
        ward.getName(), newWard.getName());
    Assert.assertEquals("The Ward's number of beds was not correctly received", 
        ward.getNumberOfBeds(), newWard.getNumberOfBeds());
    Assert.assertEquals("The Ward object's objectID was not the requested one.", 
        id, newWard.getObjectID());
  }
  
  @Test
  public void testGetWardInvalid() {
    boolean called = false;
    Ward ward = null;
    
    // objectID is negative
    {
      called = false;
      // The cast applies before the multiplication, so this is always -100.
      long objectID = (long) (Math.random() + 1) * 100 * -1;
      try {
        ward = service.getWard(objectID);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("Caught an Exception of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Getting a Ward with an invalid objectID did work");
      }
    }
    
    // objectID is INVALID_OBJECT_ID
    {
      called = false;
      // INVALID_OBJECT_ID must be rejected like any other invalid ID.
      long objectID = PersistentObject.INVALID_OBJECT_ID;
      try {
        ward = service.getWard(objectID);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("Caught an Exception of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Getting a Ward with PersistentObject.INVALID_OBJECT_ID as objectID did work");
      }
    }
    
    // objectID is zero
    {
      called = false;
      long objectID = 0;
      try {
        ward = service.getWard(objectID);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("Caught an Exception of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Getting a Ward with zero as objectID did work");
      }
    }
    
    // objectID is valid, but not in db
    {
      called = false;
      ward = createTestWard();
      // Long.MAX_VALUE is a valid ID that is assumed never to have been assigned. Here the call
      // must return null rather than throw.
      long objectID = Long.MAX_VALUE;
      
      try {
        ward = service.getWard(objectID);
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("Getting a Ward object with a valid objectID failed! "
            + "See stacktrace for further information.");
      }
      Assert.assertNull("When asking for a Ward object with objectID " 
          + objectID + " (valid, but not in db), something different than "
          + "null returned. See JavaDoc for description.", ward);
    }
  }
  
  @Test
  public void testSetNameInvalid() {
    boolean called = false;
    Ward ward = createTestWard();
    
    // name is null
    {
      called = false;
      String name = null;
      try {
        ward.setName(name);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("Caught Excpetion of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Setting the Ward's name did work alhtough it was null. "
            + "See JavaDoc for description.");
      }
    }
    
    // name is empty
    {
      called = false;
      String name = "";
      try {
        ward.setName(name);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("Caught Excpetion of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Setting the Ward's name did work alhtough it was empty. "
            + "See JavaDoc for description.");
      }
    }
  }
  
  @Test
  public void testGetSetName() {
    Ward ward = createTestWard();
    
    String name = UUID.randomUUID().toString();
    ward.setName(name);
    Assert.assertEquals("Returned name did not match valid set one", name, ward.getName());
  }
  
  @Test
  public void testSetNumberOfBedsInvalid() {
    boolean called = false;
    Ward ward = createTestWard();
    
    // number of beds is negative
    {
      called = false;
      // The product lies between 100 and 199 and is then negated, giving -100 to -199.
      int beds = (int) ((Math.random() + 1) * 100) * -1;
      try {
        ward.setNumberOfBeds(beds);
        called = true;
      } catch (AssertionError e) {
        // nothing to do, sucess
      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("Caught Excpetion of type " + e.getClass().getName()
            + " instead of an AssertionError. " 
            + "See stacktrace for further information.");
      }
      if (called) {
        Assert.fail("Setting the Ward's number of beds did work alhtough " 
            + "it was a negative number. See JavaDoc for description.");
      }
    }
  }
  
  @Test
  public void testGetSetNumberOfBeds() {
    Ward ward = createTestWard();
    
    // The cast applies before the multiplication, so this is always 100.
    int beds = (int) (Math.random() + 1) * 100;
    ward.setNumberOfBeds(beds);
    Assert.assertEquals("Returned number of beds did not match valid set one", 
        beds, ward.getNumberOfBeds());
  }
 
  
  /**
   * Creates an unsaved ward with a random UUID name and 100 to 199 beds, and checks that its ID is
   * still INVALID_OBJECT_ID.
   */
  private Ward createTestWard() {
    Ward ward = null;
    String name = UUID.randomUUID().toString();
    int beds = (int) ((Math.random() + 1) * 100);
    
    try {
      ward = service.createWard(name, beds);
      // AssertionError is not an Exception, so a failed check here propagates instead of reaching
      // the catch below.
      Assert.assertEquals("The ObjectID of a freshly created Ward object should " 
          + "be an INVALID_OBJECT_ID.", PersistentObject.INVALID_OBJECT_ID, 
          ward.getObjectID());
      return ward;
    } catch (Exception e) {
      e.printStackTrace();
      Assert.fail("Creating a Ward object failed althoug name an number of " +
          "beds were valid values! See stacktrace for further information.");
    }
    // Assert.fail always throws, so this return exists only because the compiler requires one.
    return ward;
  }
}
