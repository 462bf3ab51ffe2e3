/*
 * Exposes the security-permission-spec text of the web item's descriptor as a read-write string
 * property. It reads from the SecurityPermission element and writes by building a new element.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityPermission;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.PropertySupport;

/**
 * Property to allow the security permission to be set.<br>
 *
 */ 
class Wl70WebSecurityPermissionSpecProperty extends PropertySupport.ReadWrite {  

    /** Outer item. */
    private final Wl70WebItem webItem;

    /** Construct new property. */
    Wl70WebSecurityPermissionSpecProperty(Wl70WebItem webItem, String name, Class type, String displayName, String shortDescription) {
       super(name, type, displayName, shortDescription);    
       this.webItem = webItem;
    }
    
    public void setValue(Object value) {
        BaseBean bean = webItem.dd.getSecurityPermission();
        // The existing element is cloned, or a new one is created when none exists. The spec is
        // set on that copy, and the whole element is stored back with setSecurityPermission.
        SecurityPermission sp = (bean == null)?
            new SecurityPermission():
            (SecurityPermission) bean.clone();
        sp.setSecurityPermissionSpec((String) value);
        webItem.dd.setSecurityPermission(sp);
    }
    
    public Object getValue() {
        SecurityPermission sp = webItem.dd.getSecurityPermission();
        // Both a missing element and a missing spec are shown as an empty string. For example, an
        // element with no spec yields "".
        if ((sp == null) || (sp.getSecurityPermissionSpec() == null))
            return "";      // NOI18N
        else
            return sp.getSecurityPermissionSpec();
    }
}
