/*
 * Offers a node property for security role assignments whose value is handled only by its editor.
 * getValue returns null and setValue does nothing, so edits go through the
 * SecurityRoleAssignmentEditor built on the owner's EJB JAR descriptor. The editor's role choices
 * come from the assembly descriptor of the owner's standard module data.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.SecurityRoleAssignmentEditor;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.openide.nodes.PropertySupport;

class EjbModuleSecurityRoleAssignmentProperty extends PropertySupport.ReadWrite {
    
    final WeblogicEjbModuleItem owner;
    
    EjbModuleSecurityRoleAssignmentProperty(WeblogicEjbModuleItem owner, String name, Class type, String displayName, String shortDescription) {
        
        super(name, type, displayName, shortDescription);
        this.owner = owner;
        
    }
    
    public void setValue(Object object) {
    }
    
    public Object getValue() {
        return null;
    }
    
    public PropertyEditor getPropertyEditor() {
        
        
        // Passed to the editor as the descriptor bean type it works with.
        Class type = com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.SecurityRoleAssignment.class;
                        
        return new SecurityRoleAssignmentEditor(owner.theEjbJarDD, type, "weblogicplgn_security_role_assignment_prop_ed") {
            
            protected String[] getSecurityRoles() {
                
                // Casts owner.theEjbModule to ModuleDDData, so an owner module of another type
                // throws ClassCastException. Role names are copied in the assembly descriptor's
                // order, and an empty role array gives an empty list.
                EjbModuleStandardData.SecurityRole[] securityRoles =
                    ((EjbModuleStandardData.ModuleDDData) owner.theEjbModule).getAssemblyDescriptor().getSecurityRole();
                String[] toReturn = new String[securityRoles.length];
                
                for (int count = 0; count < toReturn.length; count ++) {
                    toReturn[count] = securityRoles[count].getRoleName();
                }
                return toReturn;
            }
        };
    }

}
