/*
 * Node property for entity cache settings that holds no value: getValue returns null and setValue
 * ignores its argument, and EntityCacheEditor is given the owner's bean descriptor instead.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class EntityCacheProperty extends PropertySupport.ReadWrite {
  
  private final WeblogicEjbItem owner;
  
  EntityCacheProperty(WeblogicEjbItem owner, String name,  Class type, String displayName, String description) {
    super(name, type, displayName,  description);
    this.owner = owner;
  }
  
  public void setValue(Object val) {
  }
  
  public Object getValue() {
    return null;
  }
  
  public java.beans.PropertyEditor getPropertyEditor() {
        return new EntityCacheEditor(this, owner.beanDescriptor);
  }
  
}
