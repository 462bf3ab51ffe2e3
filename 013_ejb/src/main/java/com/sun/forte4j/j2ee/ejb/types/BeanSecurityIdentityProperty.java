/*
 * Exposes the descriptor's security identity object as a read-write property. Values are read from
 * and written to outer.getDD(). The editor receives outer's security roles, whether a caller
 * identity may be chosen, and a help reference for its panel.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.SecurityIdentityEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanSecurityIdentityProperty extends PropertySupport.ReadWrite { 
    private final EntJavaBeanImpl outer;

    BeanSecurityIdentityProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
    }

    public Object getValue () {
        return outer.getDD().getSecurityIdentity();
    }

    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null clears the identity; only non-null values of another type are rejected.
        if (val == null) { 
            outer.getDD().setSecurityIdentity(null); 
            return; 
        }
        if (!(val instanceof SecurityIdentity)) 
            throw new IllegalArgumentException();
        outer.getDD().setSecurityIdentity((SecurityIdentity)val);
    }
        
    public PropertyEditor getPropertyEditor() { 
        // A new editor is built per call, so the role and caller settings reflect outer's state at
        // that moment.
        return new SecurityIdentityEditor(outer.getSecurityRoles(), outer.canSetCaller(), outer.help.getSecurityIdentityPanelHelp()); 
    }
}
