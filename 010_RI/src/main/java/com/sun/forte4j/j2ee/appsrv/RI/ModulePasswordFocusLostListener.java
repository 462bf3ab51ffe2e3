package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;

// This is the listener for "lost focus" event.  If the text field content has
// been changed, we set the new value. Otherwise, we leave it alone.
class ModulePasswordFocusLostListener extends FocusAdapter {
    private final RIEJBModuleItem.PasswordProp.PasswordEditor editor;

    ModulePasswordFocusLostListener(RIEJBModuleItem.PasswordProp.PasswordEditor _editor) {
        editor = _editor;
    }

    /**
     * Leaving the field commits like Enter does, but only a real change reaches the editor.
     */
    public void focusLost(FocusEvent event) {
        JPasswordField textField = (JPasswordField) event.getSource();
        // getPassword is used so the masked text is read as characters.
        char c[] = textField.getPassword();
        // An empty field gives "", which equals realValue's "" for an unset password, so clearing
        // an unset password changes nothing.
        String newText = new String(c);
        // Compared with the stored value so that leaving the field unchanged does not set the
        // property again.
        if (!newText.equals(editor.prop.realValue())) {
            editor.setAsText(newText);
        }
    }
}
