/*
 * Read/write node property for the data source name held in the owner's CMP descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class DataSourceNameProperty extends PropertySupport.ReadWrite {
  
  private final WeblogicEjbItem owner;
  
  DataSourceNameProperty(WeblogicEjbItem owner, String name,  Class type, String displayName, String description) {
    super(name, type, displayName, description);
    this.owner = owner;
  }
  
  public Object getValue() {
    // A missing name is shown as an empty string; setValue stores its argument as given, so an
    // empty string stays empty rather than becoming null.
    String v = owner.cmpDD.getDataSourceName();
    return (v == null) ? "" : v;
  }
  
  public void setValue(Object val) {
    owner.cmpDD.setDataSourceName((String)val);
  }
    
}
