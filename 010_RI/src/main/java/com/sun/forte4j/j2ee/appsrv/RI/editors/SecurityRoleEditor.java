/*
 * Property editor for a SecurityRoleData value. It shows a role count in the property sheet and
 * opens a SecurityRolePanel as its custom editor, but offers no custom editor when the value holds
 * no roles.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class SecurityRoleEditor extends RIPropertyEditorSupport {
   
   JPanel panel;
   SecurityRoleData propValue;
    
    /* --------------------------------------------------------------
     * PropertyEditor methods
     */
    public boolean supportsCustomEditor () {
		// A null value skips the role-count check and defers to the superclass.
		if(getValue() != null && ((SecurityRoleData)getValue()).getSecurityRoles().size() == 0) {
			return false;
		} else {
		  return super.supportsCustomEditor();
		}
	}

    public Component getCustomEditor(){
		// The panel is built once from the value current at the first call and is returned again
		// on later calls.
		if(panel == null) {
			propValue = (SecurityRoleData)getValue();
			panel = new SecurityRolePanel(propValue);
			HelpCtx.setHelpIDString (panel, "propertyeditors_security_role_prop_ed_html"); 
    }
		return panel;
	}

    protected String getPaintableString() {
		// Expects a non-null value. With 3 roles, "3" is passed to the many-roles message, while 0
		// and 1 roles use fixed messages.
		int n = ((SecurityRoleData)getValue()).getSecurityRoles().size();
	if (n == 0) {
			return NbBundle.getMessage (getClass(), "NoSecurityRoles_propVal");
	} else if (n == 1) {
			return NbBundle.getMessage (getClass(), "OneSecurityRole_propVal");
	} else {
			return NbBundle.getMessage (getClass(), "ManySecurityRoles_propVal", Integer.toString(n));
    }
	}
}
