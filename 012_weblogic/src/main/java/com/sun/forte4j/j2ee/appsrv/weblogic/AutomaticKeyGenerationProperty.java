/*
 * Node property for automatic key generation that stores nothing itself; the editor it returns is
 * given the owner's CMP descriptor to work on.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class AutomaticKeyGenerationProperty extends PropertySupport.ReadWrite {
  
  private final WeblogicEjbItem owner;
  
  AutomaticKeyGenerationProperty(WeblogicEjbItem owner, String name,  Class type, String displayName,  String description) {
    super(name, type, displayName, description);
    this.owner = owner;
  }
  
  public void setValue(Object val) {
  }
  
  /**
   * Always null, so what is displayed depends on the editor.
   */
  public Object getValue() {
    return null;
  }
  
  public java.beans.PropertyEditor getPropertyEditor() {
    return new KeyGenerationEditor(this, owner.cmpDD);
  }
  
}
