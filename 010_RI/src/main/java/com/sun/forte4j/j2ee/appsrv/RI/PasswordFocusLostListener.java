/*
 * When a password field loses focus, commits its text to the editor only if it differs from the
 * property's stored real value, so leaving an unchanged field triggers no setAsText call.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;

class PasswordFocusLostListener extends FocusAdapter {

    private final RIEJBTopItem.PasswordProp.PasswordEditor editor;

    PasswordFocusLostListener(RIEJBTopItem.PasswordProp.PasswordEditor editor) {
        this.editor = editor;
    }

    public void focusLost(FocusEvent evt) {
        JPasswordField field = (JPasswordField)evt.getSource();
        String old = field.getText();
        if (!old.equals(editor.prop.realValue())) {
            editor.setAsText(old);
        }
    }

}
