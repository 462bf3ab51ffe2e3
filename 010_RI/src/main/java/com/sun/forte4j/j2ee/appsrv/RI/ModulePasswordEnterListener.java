package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

// This is the listener for the password field's action.  It just sets the
// entered text as the value of this property.
class ModulePasswordEnterListener implements ActionListener {
    /**
     * The editor that receives the Enter key's text; it is fixed when the listener is made.
     */
    private final RIEJBModuleItem.PasswordProp.PasswordEditor editor;

    ModulePasswordEnterListener(RIEJBModuleItem.PasswordProp.PasswordEditor _editor) {
        editor = _editor;
    }
        
    public void actionPerformed(ActionEvent event) {
        // The cast assumes this listener is added only to a JPasswordField; any other source
        // throws ClassCastException.
        JPasswordField textField = (JPasswordField) event.getSource();
        // Pressing Enter commits the text through the editor, which updates the property.
        editor.setAsText(textField.getText());
    }
}
