package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

// This is the listener for "escape" key stroke.
// The field reverts to the editor's current value.
class ModulePasswordEscapeListener extends KeyAdapter {
    private final RIEJBModuleItem.PasswordProp.PasswordEditor editor;

    ModulePasswordEscapeListener(RIEJBModuleItem.PasswordProp.PasswordEditor _editor) {
        editor = _editor;
    }
        
    /**
     * Acts on key press, so Escape reverts the text before any key release reaches the field.
     */
    public void keyPressed(KeyEvent event) {
        // Only Escape is handled; other keys pass through to the field.
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // The cast assumes registration only on a JPasswordField; another source throws
            // ClassCastException.
            JPasswordField textField = (JPasswordField) event.getSource();
            // Discards typed text by reloading the editor's current value.
            textField.setText(editor.getAsText());
        }
    }
}
