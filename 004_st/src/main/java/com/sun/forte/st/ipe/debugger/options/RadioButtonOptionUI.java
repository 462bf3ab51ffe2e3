/*
 * Shows an option as a row of radio buttons, one per value label, in a left-aligned flow panel
 * added to the caller's grid-bag panel. The button at index i stands for option.getValues()[i].
 * Reading and setting the selection both depend on the value labels and the values lining up by
 * index.
 */
package com.sun.forte.st.ipe.debugger.options;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/* An option shown as one radio button per value. */

public class RadioButtonOptionUI extends BaseOptionUI {
    /**
     * Empty until addOption builds the buttons, so before then the loops below do nothing.
     */
    JRadioButton[] buttons = new JRadioButton[0];

    public RadioButtonOptionUI(DebuggingOption option, OptionsDialog dialog) {
	super(option, dialog);
    }

    protected String getValueFromUI() {
	String[] values = option.getValues();
	for (int i = 0; i < buttons.length; i++) {
	    if (buttons[i].isSelected())
		return values[i];
	}
	// With no button selected, or none built yet, the current value is kept unchanged.
	return currValue;
    }

    protected void updateUI() {
	String[] values = option.getValues();
	for (int i = 0; i < buttons.length; i++)
	    buttons[i].setSelected(values[i].equals(currValue));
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
	c.insets = new Insets(0, 12, 5, 12);
	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	ButtonGroup group = new ButtonGroup();
	String[] labels = option.getValueLabels();
	buttons = new JRadioButton[labels.length];
	for (int i = 0; i < labels.length; i++) {
	    buttons[i] = new JRadioButton(labels[i]);
	    group.add(buttons[i]);
	    panel.add(buttons[i]);
	}
	// Selects the button whose value equals currValue before the panel is shown.
	updateUI();
	where.add(panel, c);
    }
}
