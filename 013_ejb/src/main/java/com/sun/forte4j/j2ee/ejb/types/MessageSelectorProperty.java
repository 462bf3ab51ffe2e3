/*
 * Exposes the message-driven bean's message selector as a read-write sheet property, reading and
 * writing the bean's descriptor on each call without keeping a copy.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;

import org.openide.nodes.PropertySupport;

/** Special property for updating the message selector.
 *
 */

class MessageSelectorProperty extends PropertySupport.ReadWrite {
  private final EJBMDBean bean;

  MessageSelectorProperty( EJBMDBean bean, String name, Class valueType, String displayName, String shortDescription ) {
    super(name, valueType, displayName, shortDescription);
    this.bean = bean;
  }

  public Object getValue() {
    // An absent selector reads as the empty string, but writing that empty string back stores ""
    // rather than null.
    String s = ((MessageDriven)bean.getDD()).getMessageSelector();
    if (s == null)
      return ""; // NOI18N
    else
      return s;
  }

  public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
    if (val == null)
      ((MessageDriven)bean.getDD()).setMessageSelector(null);
    else {
      // Non-String values are rejected before the descriptor changes.
      if (!(val instanceof String)) throw new IllegalArgumentException();
      ((MessageDriven)bean.getDD()).setMessageSelector((String)val);
    }
  }


}
