/*
 * Security-role-assignment editor for web modules that supplies the base editor with the role
 * names declared in the module's standard web descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.SecurityRoleAssignmentEditor;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

class SecurityRoleAssignmentPropertyEditor extends SecurityRoleAssignmentEditor {
    private final WebSecurityRoleAssignmentProperty property;

    SecurityRoleAssignmentPropertyEditor(WebSecurityRoleAssignmentProperty property, BaseBean dd,
            Class securityRoleAssignmentClass, String helpID) {
        super(dd, securityRoleAssignmentClass, helpID);
        this.property = property;
    }

    protected String[] getSecurityRoles() {
        // The descriptor is reached through the property's web item and its module. Role names are
        // copied out in the same order, and no roles give an empty array.
        WebStandardData.SecurityRoleData[] secRoles = property.webItem.theModule.getDD().getSecurityRoles();
        String[] roles = new String[secRoles.length];
        for (int i=0; i < roles.length; i++)
            roles[i] = secRoles[i].getRoleName();
        return roles;
    }
}
