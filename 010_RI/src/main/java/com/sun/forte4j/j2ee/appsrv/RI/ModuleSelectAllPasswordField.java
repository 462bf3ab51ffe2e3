package com.sun.forte4j.j2ee.appsrv.RI;

import javax.swing.JPasswordField;

/** Password field for the password property editor; once shown it
    selects its text and takes the focus.
*/
class ModuleSelectAllPasswordField extends JPasswordField {
    private final RIEJBModuleItem.PasswordProp.PasswordEditor editor;

    ModuleSelectAllPasswordField(RIEJBModuleItem.PasswordProp.PasswordEditor _editor) {
        editor = _editor;
    }

    public void addNotify() {
        // Selection and focus need the native peer, so they come after super.addNotify.
        super.addNotify();
        // With all text selected, the first keystroke replaces the old password instead of
        // appending to it.
        selectAll();
        requestFocus();
    }
}
