/*
 * Presents security role assignments for the web application as a value-less node property.
 * getValue returns null and setValue ignores its argument. Editing goes through a
 * SecurityRoleAssignmentPropertyEditor, which reads role names back through this property's web
 * item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class WebSecurityRoleAssignmentProperty extends PropertySupport.ReadWrite {
    /**
     * Package-visible so the editor can reach the module's standard descriptor for role names.
     */
    final WeblogicWebItem webItem;
        
    WebSecurityRoleAssignmentProperty(WeblogicWebItem webItem, String name, Class type,
                    String displayName, String shortDesc) {
        super(name, type, displayName, shortDesc);
        this.webItem = webItem;
    }
    
    public void setValue(java.lang.Object val) {
    }

    public java.lang.Object getValue() {
        return null;
    }
        
    /**
     * The editor gets the web item's root descriptor and the web SecurityRoleAssignment class, so
     * the assignments it creates are web-module beans.
     */
    public PropertyEditor getPropertyEditor() {
        // The help ID selects the web application page.
        return new SecurityRoleAssignmentPropertyEditor(this, webItem.dd, com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SecurityRoleAssignment.class, "weblogicplgn_webapp_security_role_assignment_prop_ed");   // NOI18N
    }
}
