package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

/**
 * Placeholder property with no value of its own. Key generation settings are edited in the panel.
 */
class WeblogicEjbItemClosure16 extends PropertySupport.ReadWrite {
  
  private final WeblogicEjbItem owner;
  
  WeblogicEjbItemClosure16(WeblogicEjbItem owner, String name,  Class type, String displayName,  String description) {
    super(name, type, displayName, description);
    this.owner = owner;
  }
  
  public void setValue(Object val) {
  }
  
  public Object getValue() {
    return null;
  }
  
  public java.beans.PropertyEditor getPropertyEditor() {
    return new KeyGenerationEditor(this, owner.cmpDD);
  }
  
}
