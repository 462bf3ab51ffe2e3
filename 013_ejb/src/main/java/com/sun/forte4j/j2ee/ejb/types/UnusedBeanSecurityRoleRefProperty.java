/*
 * Exposes the bean's security role references as a read-write property whose SecurityRoleRef array
 * is held by the SecurityRoleRefDD passed to the constructor. impl is used only to reach the
 * app-server items that the editor shows.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.SecurityRoleRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRef;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRefDD;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanSecurityRoleRefProperty extends PropertySupport.ReadWrite {
    private final SecurityRoleRefDD ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl impl;

    UnusedBeanSecurityRoleRefProperty(EntJavaBeanImpl impl, SecurityRoleRefDD ddData, boolean forCustomizer, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue() {
        return ddData.getSecurityRoleRef();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Anything but a SecurityRoleRef array, null included, throws IllegalArgumentException.
        if (value instanceof SecurityRoleRef[]) ddData.setSecurityRoleRef((SecurityRoleRef[])value);
        else throw new IllegalArgumentException();
    }

    public PropertyEditor getPropertyEditor() {
        // Creates a new editor per call; the security-role-ref category must be an
        // EJBAppSrvItems.DataObj or the cast throws ClassCastException.
        return new SecurityRoleRefAppSrvArrayEditor(((EJBAppSrvItems.DataObj)impl.getSecurityRoleRefCategory()).getAppSrvItems(), ddData, forCustomizer);
    }
}
