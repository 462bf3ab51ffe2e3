package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Security role assignment property.<br>
 *
 */
class Wl70WebSecurityRoleAssignmentProperty extends PropertySupport.ReadWrite {


    /** Webapp item instance. */
    final Wl70WebItem webItem;
    
    /**
     * Construct a new security role assignment property.
     * @param webItem webapp item.
     * @param name property name.
     * @param type property type.
     * @param displayName display name.
     * @param description short description.
     */
    Wl70WebSecurityRoleAssignmentProperty(Wl70WebItem webItem, String name, Class type,
            String displayName, String description) {
        super(name, type, displayName, description);
        this.webItem = webItem;
	
    }

    /**
     * Ignored, and getValue is always null; the assignments live in the descriptor that the editor
     * edits.
     */
    public void setValue(Object value) {
    }
    
    public Object getValue() {
        return null;
    }
    
    /**
     * A new editor on each call, bound to the web descriptor and given the SecurityRoleAssignment
     * class as the element type to edit.
     */
    public PropertyEditor getPropertyEditor() {
        return new SecurityRoleAssignmentPropertyEditor(this, webItem.dd,
            com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityRoleAssignment.class,
            "weblogic7plgn_webapp_security_role_assignment_prop_ed");
    }
    
}
