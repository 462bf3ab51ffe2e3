/*
 * Read/write node property for the bean's local JNDI name in the owner's EJB descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class LocalJndiNameProperty extends PropertySupport.ReadWrite {
  
  private final WeblogicEjbItem owner;
  
  LocalJndiNameProperty(WeblogicEjbItem owner, String name, Class type,  String displayName, String description) {
    super(name, type, displayName, description);
    this.owner = owner;
  }
  
  public Object getValue() {
    // Null from the descriptor is shown as an empty string; setValue stores its argument
    // unchanged.
    String v = owner.ejbDD.getLocalJndiName();
    return v == null ? "" : v;
  }
  
  public void setValue(Object val) {
    owner.ejbDD.setLocalJndiName((String)val);
  }
    
}
