/*
 * Node property that exposes the create-default-DBMS-tables setting of the module's RDBMS
 * descriptor as a string. getValue and setValue pass the value straight to theRdbmsJarDD, and each
 * getPropertyEditor call builds a new CreateDefaultDbmsTablesEditor bound to that same descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

class Wl70CreateDefaultDbmsTablesProperty extends PropertySupport.ReadWrite {
    
    private final Wl70EjbModuleItem ejbModuleItem;
    Wl70CreateDefaultDbmsTablesProperty (Wl70EjbModuleItem ejbModuleItem, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.ejbModuleItem = ejbModuleItem;
    }
    
    public Object getValue() {
        return ejbModuleItem.theRdbmsJarDD.getCreateDefaultDbmsTables();
    }
    
    public void setValue(Object value) {
        // The value must be a String; any other type throws ClassCastException.
        ejbModuleItem.theRdbmsJarDD.setCreateDefaultDbmsTables((String)value);
    }
    
    public java.beans.PropertyEditor getPropertyEditor() {
        return new CreateDefaultDbmsTablesEditor (this, ejbModuleItem.theRdbmsJarDD);
    }
}
