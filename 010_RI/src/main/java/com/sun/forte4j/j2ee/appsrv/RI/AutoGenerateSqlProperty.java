package com.sun.forte4j.j2ee.appsrv.RI;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/** Instances of PropertySupport that understand the types they edit.
    Used for properties of EJB Module item with plugin specific data available.
    This is for the auto-generate SQL property.
*/
class AutoGenerateSqlProperty extends PropertySupport.ReadWrite {
    /**
     * All reads and writes of the flag go through this module item's plugin descriptor.
     */
    private final RIEJBModuleItem moduleItem;

    AutoGenerateSqlProperty(RIEJBModuleItem moduleItem, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.moduleItem = moduleItem;
    }

    /**
     * The flag is stored as text. The Boolean built from it is true only for "true" in any case,
     * so any other stored text reads as false.
     */
    public Object getValue() {
        // A missing flag reads as true, so auto-generation is on until explicitly stored as false.
        if (moduleItem.pluginDD.getAutoGenerateSql() == null)
            return Boolean.valueOf(true);
        else
            return new Boolean(moduleItem.pluginDD.getAutoGenerateSql());
    }
    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, 
                InvocationTargetException {
        // null is not a Boolean and is rejected here, before anything is stored.
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException();
        }
        try {
            boolean isAuto = ((Boolean) value).booleanValue();
            // Must be read before the store below, or the old state would be lost and the
            // off-to-on test could never fire.
            boolean wasAuto = ((Boolean) getValue()).booleanValue();
            // The flag is stored as the text "true" or "false".
            moduleItem.pluginDD.setAutoGenerateSql(((Boolean)value).toString());
            // Only the off-to-on change regenerates SQL; turning it off, or setting it on again,
            // leaves the SQL untouched.
            if (isAuto && !wasAuto) {
                // transition from off to on -- generate SQL
                if (Logger.debug) Logger.println(4, 50, "createAutoGenProperty: updating SQL");
                moduleItem.updateSql(true, false);
            }
        } catch (Exception ex) {
            // We don't care about the exception per se.
            throw new IllegalArgumentException();
        }
    }
}
