/*
 * Node property for entity clustering settings that keeps no value: getValue returns null and
 * setValue discards its argument, while ClusteringEditor receives this property and the owner's
 * bean descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class EntityClusteringProperty extends PropertySupport.ReadWrite {
  
  private final WeblogicEjbItem owner;
  
  EntityClusteringProperty(WeblogicEjbItem owner, String name, Class type,String displayName, String description) {
    super(name, type, displayName, description);
    this.owner = owner;
  }
  
  public void setValue(Object val) {
  }
  
  public Object getValue() {
    return null;
  }
  
  public PropertyEditor getPropertyEditor() {
        return new ClusteringEditor(this, owner.beanDescriptor);
  }
  
}
