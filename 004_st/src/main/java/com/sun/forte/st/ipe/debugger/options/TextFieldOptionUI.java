/*
 * Shows an option as one text field, with its label to the left when there is one; the field
 * stretches across the rest of the row.
 */
package com.sun.forte.st.ipe.debugger.options;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

/* An option shown as a text field with its label. */

public class TextFieldOptionUI extends BaseOptionUI {
    JTextField textField = null;

    public TextFieldOptionUI(DebuggingOption option, OptionsDialog dialog) {
	super(option, dialog);
    }

    protected String getValueFromUI() {
	// Needs addOption to have run first, because textField is null until then. Blanks at either
	// end are dropped, so "  x " is read as "x".
	return textField.getText().trim();
    }

    protected void updateUI() {
	textField.setText(currValue);
    }

    public void addOption(JPanel where) {
	GridBagConstraints c = new GridBagConstraints();
	if (hasLabel) {
	    c.anchor = GridBagConstraints.WEST;
	    c.insets = new Insets(0, 12, 5, 12);
	    label = createLabel();
	    where.add(label, c);
	    c = new GridBagConstraints();
	}
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	c.insets = new Insets(0, 12, 5, 12);
	textField = new JTextField(LABEL_COLUMNS_MIN);
	updateUI();
	where.add(textField, c);
	if (hasLabel)
	    label.setLabelFor(textField);
    }
}
