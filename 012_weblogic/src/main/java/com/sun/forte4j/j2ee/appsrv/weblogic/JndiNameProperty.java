/*
 * Read/write node property for the bean's JNDI name in the owner's EJB descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class JndiNameProperty extends PropertySupport.ReadWrite {
  
  private final WeblogicEjbItem owner;
  
  JndiNameProperty(WeblogicEjbItem owner, String name, Class type, String displayName, String description) {
    super(name, type, displayName, description);
    this.owner = owner;
  }
  
  public Object getValue() {
    // Null from the descriptor is shown as an empty string; setValue stores its argument
    // unchanged.
    String v = owner.ejbDD.getJndiName();
    return v == null ? "" : v;
  }
  
  public void setValue(Object val) {
    owner.ejbDD.setJndiName((String)val);
  }
  
}
