package com.sun.forte4j.j2ee.appasm.properties;

import com.sun.forte4j.j2ee.appasm.util.AsmUtil;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.data.DataValue;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.ui.editors.ServerInstancePropEditor;

/*  This class is user to wrap (and make a PropertyEditor) 
 *  DataValues of jsr88:platform datatype. It is not
 *  solely tied to NetBeans enterprise DataObjects,
 *  so performs the switch to the new ServerInstanceEditor
 *  in a class specific to appasm, rather than putting
 *  it in an existing class defined in in the common
 *  library they both share ...
 *
 */
public class PropertyServerInstance extends PropertyDataValueEditor {

  /**
   * Holds the DataValue fetched by the latest getValue. setValue writes into it, so getValue must
   * have run first.
   */
  private DataValue dv = null;
  
  /** Creates a new instance of PropertyServerInstance */
  public PropertyServerInstance(DescriptionAccessor access) {
      super(access);
  }
  
  /**
   * The editor works on ServerInstanceData, not on the DataValue, so the value is converted here.
   */
  public Object getValue() {
    dv = (DataValue)super.getValue();
    return AsmUtil.getServerInstanceDataFromDV(dv);
  }
  
  public void setValue(Object val) 
    throws 
    IllegalArgumentException,
    IllegalAccessException, 
    InvocationTargetException 
  {
    // Copies the edited instance into the cached DataValue before the parent's update, so update
    // sees the new data.
    AsmUtil.updateDVFromServerInstanceData(dv, (ServerInstanceData)val);
    // Make the call, and throw an exception if the data is invalid.
    // No-op for DD-only DataValues, but this is useful for ones that 
    // directly edit a runtime file when an editor is open (never called
    // otherwise).
    super.setValue((Object)dv);
  }
  
  public PropertyEditor getPropertyEditor() {
      // this class specifically handles jsr88:platform DataValue-s,
      // so use the ServerInstancePropEditor
      return new ServerInstancePropEditor(false, true);
  }

}
