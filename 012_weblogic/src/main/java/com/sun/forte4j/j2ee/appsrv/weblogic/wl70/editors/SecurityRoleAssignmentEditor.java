package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;
import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/** Base class for security role property editors.
 */
public abstract class SecurityRoleAssignmentEditor extends WeblogicPropertyEditor {
        
    /**
     * Cache for the WeblogicConstants Class, set on first use so the name lookup runs at most
     * once.
     */
    static Class weblogicConstantsClass;
    
    private static final ResourceBundle bundle =
            NbBundle.getBundle(weblogicConstantsClass == null ?
                (weblogicConstantsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants")) :
                weblogicConstantsClass);
        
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
        // The custom editor is offered only when at least one security role exists, so an empty
        // role list never opens an empty panel.
        if (getSecurityRoles().length > 0) {
            return true;
        } 
        return false;
    }
        
        
    protected String getPaintableString() {
        // Chooses a singular, plural or none message; for three roles the plural message is
        // formatted with the text "3".
        int numRoles = getSecurityRoles().length;
        if (numRoles == 0) {
            return bundle.getString("TXT_NoSecurityRoles_propVal");
        } else if (numRoles == 1) {
            return bundle.getString("TXT_OneSecurityRole_propVal");
        } else {
            return NbBundle.getMessage(weblogicConstantsClass == null ?
                (weblogicConstantsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants")) :
                weblogicConstantsClass, "TXT_ManySecurityRoles_propVal", Integer.toString(numRoles));
        }
    }
        
    protected abstract String[] getSecurityRoles();

    
    /**
     * Turns the checked ClassNotFoundException into an error, so a missing constants class fails
     * class initialization instead of being silently caught.
     */
    static Class classForName (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
