package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;

import org.openide.nodes.PropertySupport;

/** Special property for updating the acknowledge mode.  Handles the case of updating
 *  the acknowledge mode but also storing it locally for changes in the transaction type.
 *
 */

class AckModeProperty extends PropertySupport.ReadWrite {
  private final EJBMDBean bean;

  AckModeProperty( EJBMDBean bean, String name, Class valueType, String displayName, String shortDescription ) {
    super(name, valueType, displayName, shortDescription);
    this.bean = bean;
  }

  public Object getValue() {
    return ((MessageDriven)bean.getDD()).getAcknowledgeMode();
  }

  public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
    if (val == null) {
      ((MessageDriven)bean.getDD()).setAcknowledgeMode(null);
      // Clearing the value also clears the saved copy, so switching back to Bean later restores
      // nothing.
      bean.oldAckMode = null;
    } else {
      if (!(val instanceof String)) throw new IllegalArgumentException();
      // Saved before it is written to the descriptor, so TransactionTypeProperty can restore it
      // after a detour through Container.
      bean.oldAckMode = ((String)val);
      ((MessageDriven)bean.getDD()).setAcknowledgeMode(((String)val));
    }
  }

  public java.beans.PropertyEditor getPropertyEditor () {
    return new com.sun.forte4j.j2ee.ejb.editors.AckModeEditor();
  }

}
