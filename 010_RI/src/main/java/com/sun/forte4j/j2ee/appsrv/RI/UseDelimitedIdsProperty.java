package com.sun.forte4j.j2ee.appsrv.RI;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/** Instances of PropertySupport that understand the types they edit.
    Used for properties of EJB Module item with plugin specific data available.
    This is for use delimited identifiers property.
*/
class UseDelimitedIdsProperty extends PropertySupport.ReadWrite {
    private final RIEJBModuleItem moduleItem;

    UseDelimitedIdsProperty(RIEJBModuleItem moduleItem, String name, Class type, String displayName, String shortDescription) {
        // The flag is stored as text but edited as a Boolean.
        super(name, type, displayName, shortDescription);
        this.moduleItem = moduleItem;
    }

    // useDelim defaults to true.
    public Object getValue() {
        // A missing flag reads as true, matching the default noted above.
        if (moduleItem.pluginDD.getUseDelimitedIdentifiers() == null)
            return Boolean.valueOf(true);
        else
            return new Boolean(moduleItem.pluginDD.getUseDelimitedIdentifiers());
    }
    /**
     * Stored text reads back through new Boolean, where only "true", in any case, gives true. Any
     * other stored text therefore shows as false.
     */
    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, 
                InvocationTargetException {
        // null also fails this test.
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException();
        }
        try {
            // Stored as the string "true" or "false"; any failure comes back as a bare
            // IllegalArgumentException.
            moduleItem.pluginDD.setUseDelimitedIdentifiers(((Boolean)value).toString());
        } catch (Exception ex) {
            // We don't care about the exception per se.
            throw new IllegalArgumentException();
        }
    }
}
