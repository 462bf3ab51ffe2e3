/*
 * Node property with no value of its own: getValue returns null and setValue does nothing. The
 * ValidateDbSchemaWithEditor created on each getPropertyEditor call reads and writes the
 * schema-validation setting through ejbModuleItem.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

class Wl70ValidateDbSchemaWithProperty extends PropertySupport.ReadWrite {

    final Wl70EjbModuleItem ejbModuleItem;
    Wl70ValidateDbSchemaWithProperty (Wl70EjbModuleItem ejbModuleItem, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.ejbModuleItem = ejbModuleItem;
    }

    public Object getValue() {
        return null;
    }
    public void setValue(Object value) {
    }
    public java.beans.PropertyEditor getPropertyEditor () {
        return new ValidateDbSchemaWithEditor (this);
    }
}
