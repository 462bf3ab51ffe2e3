/*
 * Node property that holds no value of its own: getValue returns null and setValue ignores its
 * argument. The DatabaseTypeEditor it creates reads and writes the database type through
 * ejbModuleItem.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

class Wl70DatabaseTypeProperty extends PropertySupport.ReadWrite {
    
    final Wl70EjbModuleItem ejbModuleItem;
    Wl70DatabaseTypeProperty (Wl70EjbModuleItem ejbModuleItem, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.ejbModuleItem = ejbModuleItem;
    }
    
    public Object getValue() {
        return null;
    }
    public void setValue(Object value) {
    }
    public java.beans.PropertyEditor getPropertyEditor () {
        return new DatabaseTypeEditor (this);
    }
}
