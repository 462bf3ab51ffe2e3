/*
 * Commits the typed password when Enter fires an action on a password field, passing the field's
 * text to the shared password editor through setAsText.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

class PasswordEnterListener implements ActionListener {

    private final RIEJBTopItem.PasswordProp.PasswordEditor editor;

    PasswordEnterListener(RIEJBTopItem.PasswordProp.PasswordEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent evt) {
        JPasswordField field = (JPasswordField)evt.getSource();
        editor.setAsText(field.getText());
    }


}
