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

    /**
     * Reads give null and writes are ignored; the value lives in the editor, which edits the
     * descriptor directly.
     */
    public void setValue (Object value) {} // no setter
    public Object getValue () {
        return null;
    }
    
    private static Class securityRoleAssignmentClass;
    /**
     * The role class is looked up by name once and kept in a static field; a race only repeats the
     * lookup and stores the same class.
     */
    public PropertyEditor getPropertyEditor () {
        return new SecurityRoleAssignmentPropertyEditor (this, ejbModuleItem.theEjbJarDD,
                            securityRoleAssignmentClass != null ? securityRoleAssignmentClass : (securityRoleAssignmentClass = classForName ("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityRoleAssignment")),
                            "weblogic7plgn_security_role_assignment_prop_ed");   // NOI18N
    }
    
    /**
     * Turns a missing class into an error, so callers need no checked exception handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }   
    }
}
