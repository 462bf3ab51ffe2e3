/*
 * On Escape, discards what was typed into a password field by writing the editor's current text
 * back into it; other keys are ignored.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

class PasswordEscapeListener extends KeyAdapter {

    private final RIEJBTopItem.PasswordProp.PasswordEditor editor;

    PasswordEscapeListener(RIEJBTopItem.PasswordProp.PasswordEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            ((JPasswordField)evt.getSource()).setText(editor.getAsText());
        }
    }

}
