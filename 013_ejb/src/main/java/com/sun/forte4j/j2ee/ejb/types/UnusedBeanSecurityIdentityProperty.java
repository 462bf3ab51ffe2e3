/*
 * Exposes the bean's security identity from the deployment descriptor as a read-write property.
 * The SecurityIdentity object is passed through as is and edited with an editor built from the
 * bean's security roles.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.SecurityIdentityEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanSecurityIdentityProperty extends PropertySupport.ReadWrite {
    private final EntJavaBeanImpl impl;

    UnusedBeanSecurityIdentityProperty(EntJavaBeanImpl impl, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
    }

    public Object getValue() {
        return (impl.getDD().getSecurityIdentity());
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null removes the security identity; anything other than a SecurityIdentity throws
        // IllegalArgumentException.
        if (value == null)
            impl.getDD().setSecurityIdentity(null);
        else {
            if (value instanceof SecurityIdentity) {
                impl.getDD().setSecurityIdentity((SecurityIdentity)value);
            }
            else throw new IllegalArgumentException();
        }
    }

    public PropertyEditor getPropertyEditor() {
        // A new editor on every call, given the security roles, the canSetCaller flag and the
        // security-identity panel help.
        return new SecurityIdentityEditor(
            impl.getSecurityRoles(), 
            impl.canSetCaller(), impl.help.getSecurityIdentityPanelHelp());
    }
}
