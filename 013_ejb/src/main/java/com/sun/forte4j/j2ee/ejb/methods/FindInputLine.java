package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.FixedTextField;

import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
* Customized InputLine. The only difference is customization of the textfield.
*/
class FindInputLine extends NotifyDescriptor.InputLine {

    /** The text field */
    private FixedTextField fixedField;
    final private EJBMethodFind outer;

    /**
    * Create default input line. The caption for the line is specified
    * by @param text, title message by @param title.
    */
    FindInputLine (EJBMethodFind outer, String text, String title) {
        super (text, title); 
        this.outer = outer;
    }


    /** Create the component that shows the actual text field.
    * @param defaultText the text passed on to the default design
    */
    protected java.awt.Component createDesign (String defaultText) {
        java.awt.Component c = super.createDesign (defaultText);
        // Replacement happens only when the base design is a JPanel. Otherwise fixedField stays
        // null, and getInputText and setInputText, which read only fixedField, cannot be used.
        if (c instanceof javax.swing.JPanel) {
            javax.swing.JPanel jp = (javax.swing.JPanel) c;
            // replace an automatic text field with our
            jp.remove(textField);
            // The inherited field is detached from the panel and cleared, so the entered text
            // lives only in fixedField from here on.
            textField = null;
            fixedField = new FindTextField (this, "find");
            fixedField.setColumns(20);
            jp.add("Center", fixedField);
            // a11y
            jp.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "ACS_RenameFindDesc"));
        }
        return c;
    }

    /** Getter for text.
    * @return actual text in the field.
    */
    public String getInputText () {
        // Requires createDesign to have installed fixedField first.
        return fixedField.getText();
    }

    /** Setter for text.
    */
    public void setInputText(String s) {
        fixedField.setText(s);
    }

}
