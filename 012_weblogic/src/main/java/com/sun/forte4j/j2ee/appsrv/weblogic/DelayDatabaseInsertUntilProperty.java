/*
 * Node property for the delay-database-insert-until setting with no value of its own: getValue
 * always returns null and setValue ignores its argument, while DelayInsertEditor is handed the
 * owner's CMP descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class DelayDatabaseInsertUntilProperty extends PropertySupport.ReadWrite {
  
  final WeblogicEjbItem owner;
  
  DelayDatabaseInsertUntilProperty(WeblogicEjbItem owner, String name,  Class type, String displayName, String description) {
    super(name,  type,  displayName,  description);
    this.owner = owner;
  }
  
  public Object getValue() {
    return null;
  }
  
  public void setValue(Object val) {
  }
  
  public java.beans.PropertyEditor getPropertyEditor() {
    return new DelayInsertEditor(this, owner.cmpDD);
  }
  
}
