/*
 * Provides a property editor for security role assignments whose custom editor is a
 * SecurityRoleAssignmentPanel built from the deployment descriptor, the subclass's roles, the role
 * type and a help ID. Subclasses supply getSecurityRoles, which is called afresh on each use, so
 * both the custom editor offer and the painted text follow the current role count.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;
import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/** Base class for security role property editors.
 */
public abstract class SecurityRoleAssignmentEditor extends WeblogicPropertyEditor {
        
    private static final ResourceBundle bundle =
            NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants.class);
        
    private Class securityRoleType;
    
    private String helpID;
    
        
    public SecurityRoleAssignmentEditor(BaseBean dd, Class securityRoleType, String helpID) {
        super(dd);
        this.securityRoleType = securityRoleType;
        this.helpID = helpID;
    }
    
        
    /** returns custom editor
     * @return  custom component
     */
    public Component getCustomEditor() {
        return new SecurityRoleAssignmentPanel(dd, getSecurityRoles(), securityRoleType, helpID);
    }

        
    public boolean supportsCustomEditor() {
        // The custom editor is offered only when at least one role exists.
        if (getSecurityRoles().length > 0) {
            return true;
        } 
        return false;
    }
        
        
    protected String getPaintableString() {
        int numRoles = getSecurityRoles().length;
        if (numRoles == 0) {
            return bundle.getString("TXT_NoSecurityRoles_propVal");
        } else if (numRoles == 1) {
            return bundle.getString("TXT_OneSecurityRole_propVal");
        } else {
            // Example: five roles give this message with the argument "5".
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants.class, "TXT_ManySecurityRoles_propVal", Integer.toString(numRoles));
        }
    }
        
    /**
     * Must not return null, since each caller reads its length directly.
     */
    protected abstract String[] getSecurityRoles();
}
