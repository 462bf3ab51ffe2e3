/*
 * Password field that selects all its text and requests focus once it becomes displayable, so
 * typing replaces what was there.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import javax.swing.JPasswordField;

class SelectAllPasswordField extends JPasswordField {

    private final RIEJBTopItem.PasswordProp.PasswordEditor editor;

    SelectAllPasswordField(RIEJBTopItem.PasswordProp.PasswordEditor editor) {
        this.editor = editor;
    }

    public void addNotify() {
        super.addNotify();
        selectAll();
        requestFocus();
    }

}
