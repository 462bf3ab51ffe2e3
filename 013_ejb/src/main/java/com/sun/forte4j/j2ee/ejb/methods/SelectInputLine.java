package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/** Implementation of class to provide input line with accessibility
 * customization for the 'ejbSelect' method input. */
class SelectInputLine extends NotifyDescriptor.InputLine {

  private FixedTextField fixedField;
  private final EJBMethodSelect select;
  
  SelectInputLine(EJBMethodSelect select,
		  String title,
		  String text) {
    super(title, text);
    this.select = select;
  }
  
  /** Replaces the text field with a fixed-prefix field and sets the
   * accessible description. */
  protected Component createDesign(String text) {
    // The field is swapped only when the superclass builds a JPanel. Otherwise fixedField stays
    // null, and getInputText and setInputText depend on it being set here.
    Component c = super.createDesign(text);
    if(c instanceof JPanel) {
      JPanel jp = (JPanel) c;
      jp.remove(textField);
      // From here on the input lives only in fixedField.
      textField = null;
      // The field is created with the fixed prefix "ejbSelect".
      fixedField = new SelectFixedField(this, "ejbSelect");
      fixedField.setColumns(20);
      jp.add(BorderLayout.CENTER, fixedField);
      
      jp.getAccessibleContext().setAccessibleDescription
	(NbBundle.getMessage(getClass(), "ACS_RenameSelectDesc"));
    }
    return c;
  }

  /** Gets text from the FixedTextField. */
  public String getInputText() {
    return fixedField.getText();
  }

  /** Sets text in the FixedTextField. */
  public void setInputText(String s) {
    fixedField.setText(s);
  }

}
