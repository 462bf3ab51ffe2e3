/*
 * Supplies the role names for the security role assignment editor, for either an EJB module or a
 * web module. Each constructor sets one of owner and property and leaves the other null.
 * getSecurityRoles branches on which one is non-null and reads the role names from the matching
 * standard deployment descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.SecurityRoleAssignmentEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

class SecurityRoleAssignmentPropertyEditor extends SecurityRoleAssignmentEditor {

    /**
     * Set only by the EJB-module constructor, and null when property is set.
     */
    private final Wl70EjbSecurityRoleAssignmentProperty owner;
    
    /** Original property instance (web module); null when editing an EJB module. */
    private final Wl70WebSecurityRoleAssignmentProperty property;
         
    SecurityRoleAssignmentPropertyEditor (Wl70EjbSecurityRoleAssignmentProperty owner, BaseBean bean, Class subEditorClass, String id) {
        super(bean, subEditorClass, id);
        this.owner = owner;
        this.property = null;
    }
    
    SecurityRoleAssignmentPropertyEditor(Wl70WebSecurityRoleAssignmentProperty property,
            BaseBean dd, Class rolePrincipalNameClass, String helpId) {
        super(dd, rolePrincipalNameClass, helpId);
        this.property = property;
        this.owner = null;
    }
        
    /**
     * The web path is checked first, so when property is non-null owner is never touched and may
     * be null.
     */
    protected String[] getSecurityRoles () {
        if (property != null)
            return getWebSecurityRoles();
        // Casts the module data to ModuleDDData and reads the roles declared in its assembly
        // descriptor.
        EjbModuleStandardData.SecurityRole[] securityRoles =
            ((EjbModuleStandardData.ModuleDDData)owner.ejbModuleItem.theEjbModule).getAssemblyDescriptor().getSecurityRole();
        
        // One slot per declared role, filled in descriptor order; two roles give a two-element
        // array in the same order.
        String[] roles = new String [securityRoles.length];
        for (int i=0; i<roles.length; i++)
            roles[i] = securityRoles[i].getRoleName();
        return roles;
    }        

    private String [] getWebSecurityRoles() {
        WebStandardData.SecurityRoleData [] securityRoles = 
			property.webItem.theModule.getDD().getSecurityRoles();
        // Same mapping as the EJB path, but the roles come from the web module's deployment
        // descriptor.
        String [] roleNames = new String[securityRoles.length];
        for (int i = 0; i < roleNames.length; i++)
            roleNames[i] = securityRoles[i].getRoleName();
        return roleNames;
    }
}
