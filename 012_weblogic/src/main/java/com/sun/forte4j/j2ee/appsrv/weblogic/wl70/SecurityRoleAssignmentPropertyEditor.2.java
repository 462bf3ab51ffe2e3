package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.SecurityRoleAssignmentEditor;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Property editor for the security role assignment elements of type
 * &lt;security-role-assignment&gt;.<br>
 *
 */
class SecurityRoleAssignmentPropertyEditor extends SecurityRoleAssignmentEditor {

    /** Original property instance. */
    private final Wl70WebItemClosure3 property;
    
    SecurityRoleAssignmentPropertyEditor(Wl70WebItemClosure3 property,
            BaseBean dd, Class rolePrincipalNameClass, String helpId) {
        super(dd, rolePrincipalNameClass, helpId);
        this.property = property;
    }
    
    /**
     * Role names come from the standard deployment descriptor, in the same order; an empty role
     * list gives an empty array.
     */
    protected String [] getSecurityRoles() {
        WebStandardData.SecurityRoleData [] securityRoles = 
			property.webItem.theModule.getDD().getSecurityRoles();
        String [] roleNames = new String[securityRoles.length];
        for (int i = 0; i < roleNames.length; i++)
            roleNames[i] = securityRoles[i].getRoleName();
        return roleNames;
    }
}
