package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.SecurityRoleAssignmentEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Role assignment editor whose role choices come from the module's standard assembly descriptor,
 * not from the vendor descriptor being edited.
 */
class SecurityRoleAssignmentPropertyEditor extends SecurityRoleAssignmentEditor {

    private final Wl70EjbModuleItemClosure11 owner;
         
    SecurityRoleAssignmentPropertyEditor (Wl70EjbModuleItemClosure11 owner, BaseBean bean, Class subEditorClass, String id) {
        super(bean, subEditorClass, id);
        this.owner = owner;
    }
        
    /**
     * Returns one role name per declared role, in declared order; assumes the module data is a
     * ModuleDDData and that the role array is not null.
     */
    protected String[] getSecurityRoles () {
        EjbModuleStandardData.SecurityRole[] securityRoles =
            ((EjbModuleStandardData.ModuleDDData)owner.ejbModuleItem.theEjbModule).getAssemblyDescriptor().getSecurityRole();
        
        String[] roles = new String [securityRoles.length];
        for (int i=0; i<roles.length; i++)
            roles[i] = securityRoles[i].getRoleName();
        return roles;
    }        
}
