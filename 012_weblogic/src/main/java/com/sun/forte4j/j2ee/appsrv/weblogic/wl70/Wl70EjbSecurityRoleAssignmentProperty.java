/*
 * Holds no value itself and serves only to open the security role assignment editor for the
 * module's EJB jar descriptor. Each getPropertyEditor call builds a
 * SecurityRoleAssignmentPropertyEditor through its EJB-module constructor, with
 * SecurityRoleAssignment as the element class and a fixed help id.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Shows Security Role assignment Editor button
 */
class Wl70EjbSecurityRoleAssignmentProperty extends PropertySupport.ReadWrite {

    final Wl70EjbModuleItem ejbModuleItem;

    Wl70EjbSecurityRoleAssignmentProperty (Wl70EjbModuleItem ejbModuleItem, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.ejbModuleItem = ejbModuleItem;
    }

    public void setValue (Object value) {} // no setter
    public Object getValue () {
        return null;
    }
    
    public PropertyEditor getPropertyEditor () {
        return new SecurityRoleAssignmentPropertyEditor (this, ejbModuleItem.theEjbJarDD,
                            com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityRoleAssignment.class,
                            "weblogic7plgn_security_role_assignment_prop_ed");   // NOI18N
    }
}
