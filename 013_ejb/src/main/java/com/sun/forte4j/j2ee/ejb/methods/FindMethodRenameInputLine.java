package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.FixedTextField;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.NotifyDescriptor;

/**
 * Rename dialog of a find method: the text field of the input line is replaced by a
 * FixedTextField that keeps the "find" prefix, selects all text and takes the focus when shown.
 */
class FindMethodRenameInputLine extends NotifyDescriptor.InputLine {

    /** Set when createDesign finds a JPanel; the input text goes through it. */
    private FixedTextField fixedField;

    private final EJBMethodFind find;

    FindMethodRenameInputLine(EJBMethodFind find, java.lang.String text, java.lang.String title) {
        super(text, title);
        this.find = find;
    }

    protected java.awt.Component createDesign(java.lang.String text) {
        Component fComp = super.createDesign(text);
        if (fComp instanceof JPanel) {
            JPanel panel = (JPanel) fComp;
            // Removed before the replacement is added, so the panel holds a single text field.
            panel.remove(super.textField);
            super.textField = null;
            fixedField = new FixedTextField("find") { // NOI18N
                // Selection and focus are applied after super.addNotify, once the field is
                // displayable.
                public void addNotify() {
                    super.addNotify();
                    selectAll();
                    requestFocus();
                }
            };
            fixedField.setColumns(20);
            panel.add("Center", fixedField); // NOI18N
        }
        return fComp;
    }

    /**
     * fixedField is null unless createDesign got a JPanel, so this and setInputText need that
     * branch to have run.
     */
    public java.lang.String getInputText() {
        return fixedField.getText();
    }

    public void setInputText(java.lang.String text) {
        fixedField.setText(text);
    }
}
