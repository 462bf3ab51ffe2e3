/*
 * Exposes the bean's deployment-descriptor description as a read-write node property. It keeps no
 * copy: every read and write goes through impl.getDD().
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanDescriptionProperty extends PropertySupport.ReadWrite {
    private final EntJavaBeanImpl impl;

    UnusedBeanDescriptionProperty(EntJavaBeanImpl impl, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
    }

    public Object getValue() {
        String description = impl.getDD().getDescription();
        // A missing description is shown as an empty string, so getValue never returns null.
        if (description == null) description = "";
        return description;
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null clears the description, and any value that is not a String throws
        // IllegalArgumentException.
        if (value == null) impl.getDD().setDescription(null);
        else {
            if (value instanceof String) {
                impl.getDD().setDescription((String)value);
            }
            else throw new IllegalArgumentException();
        }
    }
}
