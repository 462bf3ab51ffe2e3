package com.sun.forte4j.j2ee.appasm.properties;

import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.ErrorManager;
import org.openide.nodes.PropertySupport;

/**
 * Node property backed by a DescriptionAccessor. It is declared as String, but getValue hands out
 * the DataValue itself, and setValue expects that same object back.
 */
public class PropertyDataValueEditor extends PropertySupport.ReadWrite {

  DescriptionAccessor access;

  /** Creates a new instance of PropertyDataValueEditor */
  public PropertyDataValueEditor(DescriptionAccessor access) {
    // specifying type here to make tag_name a bit more readable
    super (access.getDVMapName(), String.class, 
           access.getDisplayName(), access.getDisplayHint());
    this.access = access;
  }
  
  /**
   * On any failure the exception is printed and logged at INFORMATIONAL level, and null is
   * returned, so the sheet shows no value instead of propagating the error.
   */
  public Object getValue() {
    try{
      DataValue dv = access.getDataValue();
      return dv;
    }catch(Exception e) {
      System.out.println("EXCEPTION: " + e);
      e.printStackTrace();
      ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
    }
    return null;
  }
  
  // Val must be the same object returned by getValue().
  public void setValue(Object val) 
    throws 
    IllegalArgumentException,
    IllegalAccessException, 
    InvocationTargetException 
  {
    DataValue dv = (DataValue)val;
    // Make the call, and throw an exception if the data is invalid.
    // No-op for DD-only DataValues, but this is useful for ones that 
    // directly edit a runtime file when an editor is open (never called
    // otherwise).
    access.update(dv);
  }

  public PropertyEditor getPropertyEditor() {
    return access.getPropertyEditor();
  }
  
  public boolean canWrite() {
    // allow only when one node is selected
    if (UtilityMethods.getSelectedNodes().length != 1) {
      return false;
    }
    return super.canWrite();
  }

}
