/*
 * Exposes the bean's local JNDI name from item.ejbDD as a read-write property, reading a null name
 * as an empty string and storing edits unchanged.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

class Wl70LocalJndiNameProperty extends PropertySupport.ReadWrite {    
    private final Wl70EjbItem item;
    Wl70LocalJndiNameProperty(Wl70EjbItem item, String name, Class type,
            String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.item = item;
    }
    public Object getValue() {
        String res = item.ejbDD.getLocalJndiName();
        return res == null ? "" : res;
    }
    public void setValue(Object val) {
        item.ejbDD.setLocalJndiName((String) val);
    }
}
