package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;

import org.openide.nodes.PropertySupport;

/** Special property for updating the transaction type.  For "Bean" the saved
 *  acknowledge mode is restored; otherwise the acknowledge mode is set to null.
 *
 */

class TransactionTypeProperty extends PropertySupport.ReadWrite {
  private final EJBMDBean bean;

  TransactionTypeProperty( EJBMDBean bean, String name, Class valueType, String displayName, String shortDescription ) {
    super(name, valueType, displayName, shortDescription);
    this.bean = bean;
  }

  public Object getValue() {
    return ((MessageDriven)bean.getDD()).getTransactionType();
  }

  public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
    // Null and non-String values are rejected, so the transaction type is never cleared through
    // this property.
    if (!(val instanceof String)) throw new IllegalArgumentException();
    ((MessageDriven)bean.getDD()).setTransactionType((String)val);
    // The comparison is case sensitive. Any value other than exactly "Bean" is treated as
    // Container and clears the acknowledge mode, while oldAckMode is kept for a later switch back.
    if (((String)val).equals("Bean")) {
      ((MessageDriven)bean.getDD()).setAcknowledgeMode(bean.oldAckMode);
    } else {  // The transaction type must be "Container"
      ((MessageDriven)bean.getDD()).setAcknowledgeMode(null);
    }
    // Notifies listeners so the sheet is rebuilt and the acknowledge-mode row is shown or hidden.
    bean.fireBeanObjPropSetChange();
  }

  public java.beans.PropertyEditor getPropertyEditor () {
    return new com.sun.forte4j.j2ee.lib.editors.ChoicesEditor(new String[] {"Bean","Container"}); // NOI18N
  }

}
