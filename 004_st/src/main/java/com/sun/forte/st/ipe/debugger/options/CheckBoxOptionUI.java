/*
 * Edits an on/off option with a check box whose own text is the option's label, so it asks the
 * base class for no separate label and stores the choice as the strings "on" and "off".
 */
package com.sun.forte.st.ipe.debugger.options;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.openide.awt.Actions;

/**
 * Implements the UI for debugging options with check box
 *
 */
public class CheckBoxOptionUI extends BaseOptionUI {

    JCheckBox checkBox = null;

    public CheckBoxOptionUI(DebuggingOption option, OptionsDialog dialog)
    {
	// Passing false keeps hasLabel false, because the base constructor only consults
	// overrideHasLabel when true is requested.
	super(option, false, dialog);
    }

    protected String getValueFromUI()
    {
	return (checkBox.isSelected() ? "on" : "off");
    }

    protected void updateUI()
    {
	// Any stored value other than exactly "on", such as "off" or an empty string, shows as
	// unchecked.
	checkBox.setSelected(currValue.equals("on"));
    }

    public void addOption(JPanel where)
    {
	GridBagConstraints c = new GridBagConstraints();
	if (hasLabel) {
	    c.gridwidth = 1;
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
	// checkBox exists only from here on, so getValueFromUI and updateUI must not run before
	// addOption.
	checkBox = new JCheckBox();
	Actions.setMenuText(checkBox, option.getLabel(), true);
	updateUI();
	where.add(checkBox, c);

	if (hasLabel)
	    label.setLabelFor(checkBox);
    }
}
