/*
 * Node property for the security-permission spec text of the module's EJB jar descriptor. Reading
 * gives an empty string when the permission element or its spec is absent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityPermission;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.PropertySupport;

class Wl70EjbSecurityPermissionSpecProperty extends PropertySupport.ReadWrite {

    private final Wl70EjbModuleItem ejbModuleItem;
    

    Wl70EjbSecurityPermissionSpecProperty(Wl70EjbModuleItem ejbModuleItem, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.ejbModuleItem = ejbModuleItem;
    }
    public void setValue(Object value) {
        // Works on a copy: an existing SecurityPermission is cloned, updated and put back with
        // setSecurityPermission, and a new one is created when none exists.
        BaseBean securityPermission = ejbModuleItem.theEjbJarDD.getSecurityPermission();
        SecurityPermission bean;
        if (securityPermission == null)
            bean = new SecurityPermission();
        else
            bean = (SecurityPermission)securityPermission.clone();
        // The value must be a String; any other type throws ClassCastException.
        bean.setSecurityPermissionSpec((String)value);
        ejbModuleItem.theEjbJarDD.setSecurityPermission(bean);
    }
    public Object getValue() {
        SecurityPermission securityPermission = ejbModuleItem.theEjbJarDD.getSecurityPermission();
        // Returns "" instead of null, so the property always yields a string.
        return ((securityPermission!=null)&&(securityPermission.getSecurityPermissionSpec()!=null))?securityPermission.getSecurityPermissionSpec():"";    // NOI18N
    }
}
