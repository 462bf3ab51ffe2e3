package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public abstract class SecurityRoleAssignmentEditor extends WeblogicPropertyEditor {
    private static final ResourceBundle bundle = NbBundle.getBundle(SecurityRoleAssignmentEditor.class);
    private Class securityRoleType;
    private String helpID;
    
    /** Creates a new security role assignment editor for the given bean and security role type. */
    public SecurityRoleAssignmentEditor(BaseBean dd, Class classType, String helpID) {
        super(dd);
        securityRoleType = classType;
        this.helpID = helpID;
    }
    public Component getCustomEditor() {
        // Each call builds a new panel using the current security roles, the role type and the
        // help ID.
        return new SecurityRoleAssignmentPanel(dd, getSecurityRoles(), securityRoleType, helpID);
    }
    
    
    /**
     * Do we support a custom editor?
     * @return true if there is at least one security role
     */
    public boolean supportsCustomEditor() {
        // getSecurityRoles must never return null, since its length is read directly here and in
        // getPaintableString.
        if (getSecurityRoles().length > 0) {
            return true;
        } else {
            return false;
        }
    }
    protected String getPaintableString() {
        // The role count picks the message: zero and one use fixed texts, while two or more pass
        // the count as a parameter, so 3 roles gives the message with "3" filled in.
        int rc = getSecurityRoles().length;
        if (rc == 0)
            return bundle.getString("TXT_NoSecurityRoles_propVal");
        else
            if (rc == 1)
                return bundle.getString("TXT_OneSecurityRole_propVal");
            else
                return NbBundle.getMessage(SecurityRoleAssignmentEditor.class, "TXT_ManySecurityRoles_propVal", Integer.toString(rc));
    }
    //---  Abstract Methods     -------------------------------------------------------
    protected abstract String[] getSecurityRoles();
}
