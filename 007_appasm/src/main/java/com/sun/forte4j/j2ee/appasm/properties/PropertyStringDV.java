package com.sun.forte4j.j2ee.appasm.properties;

import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.data.DataValueElement;

import java.lang.reflect.InvocationTargetException;

import org.openide.ErrorManager;
import org.openide.nodes.PropertySupport;

public class PropertyStringDV extends PropertySupport.ReadWrite {
  DescriptionAccessor access;
  /**
   * Set by getValue and cleared by setValue, so setValue relies on a preceding getValue.
   */
  DataValueElement dve;

  /** Creates a new instance of PropertyStringDV */
  public PropertyStringDV(DescriptionAccessor access) {
    super (access.getDVMapName(), String.class, 
    access.getDisplayName(), access.getDisplayHint());
    this.access = access;
  }

  public Object getValue() {
    try{
      dve = (DataValueElement)access.getDataValue();
      return dve.getAsString();
    }catch(Exception e) {
      System.out.println("EXCEPTION: " + e);
      e.printStackTrace();
      ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
    }
    return null;
  }

  public void setValue(Object val) 
    throws 
    IllegalArgumentException,
    IllegalAccessException, 
    InvocationTargetException 
  {

    // The previous text is kept so that it can be restored when update returns false.
    String oldVal = dve.getAsString();
    dve.setAsString((String) val);
    // Make the call, and throw an exception if the data is invalid.
    // No-op for DD-only DataValues, but this is useful for ones that 
    // directly edit a runtime file when an editor is open (never called
    // otherwise).
    if (!access.update(dve)) {
        dve.setAsString(oldVal);
    }
    // Dropped so the next edit fetches the element again through getValue.
    dve = null;
  }
}
