/*
 * Exposes the bean descriptor's description text as a read-write node property, reading and
 * writing it through the descriptor object that outer.getDD() returns on each call.
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanDescriptionProperty extends PropertySupport.ReadWrite {
    private final EntJavaBeanImpl outer;

    BeanDescriptionProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
    }

    public Object getValue () { 
        String description = outer.getDD().getDescription(); 
        // A missing description shows as an empty string, so the sheet never receives null.
        if (description == null) 
            return ""; //NOI18N
        return description;
    }

    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null is allowed and clears the description; only non-null values that are not Strings
        // are rejected.
        if (val == null) { 
            outer.getDD().setDescription(null); 
            return; 
        }
        if (!(val instanceof String)) throw new IllegalArgumentException();
        outer.getDD().setDescription((String) val);
    }
}
