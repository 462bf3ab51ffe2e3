/*
 * Checks a role name typed into the new-role dialog when its OK button is pressed, and sets
 * newRoleDesc's closing options from the result. The name is trimmed, must pass
 * Util.isTagNameValid and must not already be among authenticationInfo's security roles; failing
 * either check shows an error message.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

class NewRoleNameValidator implements ActionListener {
	private final AuthenticationEditor$1 listener;

    NewRoleNameValidator(AuthenticationEditor$1 listener) {
		this.listener = listener;
	}

	public void actionPerformed(ActionEvent evt) {
		//Make sure the newly added role name is valid.
		if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
			// Because of trimming, " admin " is validated and compared against the existing roles
			// as "admin".
			String roleName = listener.panel.newRolePanel.getRoleName().trim();
			if (!Util.isTagNameValid(roleName)) {
				// invalid role name, it cannot be added to role names list
				NotifyDescriptor notifyDesc = new NotifyDescriptor.Message
					(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_Tag_name_is_not_valid"),NotifyDescriptor.ERROR_MESSAGE);
				DialogDisplayer.getDefault().notify(notifyDesc);
				// After an error the descriptor switches to closingOptionsWithoutOK; only the
				// valid branch below sets closingOptionsWithOK again.
				listener.panel.newRoleDesc.setClosingOptions(listener.panel.closingOptionsWithoutOK);
			} else if (com.sun.forte4j.webdesigner.xmlservice.Util.stringExists
				(roleName, listener.panel.authenticationInfo.getSecurityRole())) {
				// role name already exists, it cannot be added to role names list
				NotifyDescriptor notifyDesc = new NotifyDescriptor.Message 
					(NbBundle.getMessage(AuthenticationEditor.class, "LBL_Role_name_already_exists"),NotifyDescriptor.ERROR_MESSAGE);
				DialogDisplayer.getDefault().notify(notifyDesc);
				listener.panel.newRoleDesc.setClosingOptions(listener.panel.closingOptionsWithoutOK);
			} else {
				listener.panel.newRoleDesc.setClosingOptions(listener.panel.closingOptionsWithOK);
			}
		}
	}
}
