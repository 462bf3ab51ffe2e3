package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.FixedTextField;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.NotifyDescriptor;

/** 
 * Replace the TextField onscreen with a FixedTextField that requests
 * input focus and selects all text when added. The getInputText and
 * setInputText methods must be replaced to operate on the fixedField.
 */
class SelectMethodRenameInputLine extends NotifyDescriptor.InputLine {

    /**
     * Set only when createDesign finds a JPanel; the getter and setter below rely on that.
     */
    private FixedTextField fixedField;

    private final EJBMethodSelect select;
    SelectMethodRenameInputLine(EJBMethodSelect select,java.lang.String text,java.lang.String title) {
        super(text,title);
        this.select = select;
    }


    /**
     * The default design is kept, but its text field is swapped for a FixedTextField so the text
     * is selected and focused as soon as it is shown.
     */
    protected java.awt.Component createDesign(java.lang.String text) {
        Component fComp = super.createDesign(text);
        if (fComp instanceof JPanel) {
            JPanel panel = (JPanel)fComp;
            // Removed from the panel before the new field takes the same centre slot.
            panel.remove(super.textField);
            // The inherited field is cleared so nothing keeps using the removed component; input
            // now goes through fixedField.
            super.textField = null; // get rid of unused type TextField.
            fixedField = new FixedTextField("ejbSelect") {
                private boolean firstTime = true;
                // Selection and focus only work after the peer exists, hence after
                // super.addNotify.
                public void addNotify() {
                    // addNotify can run again whenever the field is re-added, and each time the
                    // text is reselected and focused.
                    super.addNotify();
                    selectAll();
                    requestFocus();
                }
            };
            // Twenty columns sets the preferred width; the layout may still stretch it in the
            // centre slot.
            fixedField.setColumns(20);
            // BorderLayout constraint; the replacement takes the centre slot of the panel.
            panel.add("Center", fixedField);
        }
        return fComp;
    }

    public java.lang.String getInputText() {
         return fixedField.getText();
    }

    public void setInputText(java.lang.String text) {
        fixedField.setText(text);
    }
}
