/*
 * Node property for an entity bean's CMP field map that carries no value of its own: getValue
 * returns null and setValue ignores its argument, so FieldMapEditor works on the owner's CMP
 * descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;

class FieldMapProperty extends PropertySupport.ReadWrite {
  
  final EjbStandardData.EntityEjb ejb;
  final WeblogicEjbItem owner;
  
  FieldMapProperty(WeblogicEjbItem owner, EjbStandardData.EntityEjb ejb, String name, Class type, String displayName, String description) {
    super(name, type, displayName, description);
    this.owner = owner;
    this.ejb = ejb;
  }
  
  public void setValue(Object val) {
  }
  
  public Object getValue() {
    return null;
  }
  
  /**
   * A new editor is created on each call, each bound to the same CMP descriptor.
   */
  public PropertyEditor getPropertyEditor() {
        return new FieldMapEditor(this, owner.cmpDD);
  }
  
}
