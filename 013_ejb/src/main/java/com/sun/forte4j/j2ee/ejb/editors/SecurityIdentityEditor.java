/*
 * Edits an EJB security identity as a property value. The current value is shown as a one-line
 * localized label, and editing happens in a SecurityIdentityPanel that is built from the stored
 * role list, the caller flag and the help string. The text form has three cases: no value gives an
 * empty string, caller identity gives a fixed label, and run-as gives a generic label or one that
 * names the role.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RunAs;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;

import java.awt.Component;

import org.openide.util.NbBundle;

/** Property Editor for RunAs object.
 */
public class SecurityIdentityEditor extends RefArrayEditor {
    
    private boolean canSetCaller;
    private String[] secRoles;
    private String   helpString;
    
    /** Create a new SecurityIdentityEditor with the list of roles to choose from */
    public SecurityIdentityEditor(String[] curRoles, String helpString) {
        // Caller identity is offered by default; the other constructor lets it be hidden.
        this(curRoles, true, helpString);
    }
    
    public SecurityIdentityEditor(String[] curRoles, boolean canSetCaller, String helpString) {
        this.canSetCaller = canSetCaller;
        secRoles = curRoles;
        this.helpString = helpString;
    }
    
    /** Return the custom editor component */
    public Component getCustomEditor() {
        // A new panel is built on each call and seeded with the editor's current value, so edits
        // made earlier in another panel are not carried over.
        SecurityIdentityPanel secIdPanel = new SecurityIdentityPanel((SecurityIdentity) getValue(), secRoles, canSetCaller, helpString);
        return secIdPanel;
    }
    
    /** Return textual representation of current value. */
    public String getAsText() {
        return getPaintableString();
    }
    
    protected String getPaintableString() {
        String secStr = "";
        
        SecurityIdentity secId = (SecurityIdentity) getValue();
        if(secId == null) {
            secStr = "";
        } else {
            if(secId.isUseCallerIdentity()) {
                secStr = NbBundle.getMessage(SecurityIdentityEditor.class, "LBL_UseCaller");
            } else {
                RunAs runas = secId.getRunAs();
                // A missing RunAs, a null role name and an empty role name all give the same
                // generic run-as label.
                if(runas == null || runas.getRoleName() == null || runas.getRoleName().length() == 0) {
                    secStr = NbBundle.getMessage(SecurityIdentityEditor.class, "LBL_RunAs");
                } else {
                    secStr = NbBundle.getMessage(SecurityIdentityEditor.class, "LBL_RunAsRole", runas.getRoleName());
                }
            }
        }
        
        return secStr;
    }

}
