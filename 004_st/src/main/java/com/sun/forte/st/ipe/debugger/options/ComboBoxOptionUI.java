/*
 * Edits a choice option with a combo box that shows display labels while the option stores the
 * underlying values. The option translates in both directions: getValueLabel maps a value to the
 * label to select, and getValue maps the chosen label back to a value.
 */
package com.sun.forte.st.ipe.debugger.options;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Implements the UI for debugging options with combo box
 *
 */
public class ComboBoxOptionUI extends BaseOptionUI {

    /**
     * Created with the editor, so updateUI can run before addOption. Items are appended on every
     * createComboBox call, so a second call would list each label twice.
     */
    JComboBox comboBox = new JComboBox();

    public ComboBoxOptionUI(DebuggingOption option, OptionsDialog dialog)
    {
	super(option, dialog);
    }

    protected JPanel createComboBox()
    {
	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	String[] valueLabels = option.getValueLabels();
	option.getValues();
	for (int i = 0; i < valueLabels.length; i++)
	{
	    comboBox.addItem(valueLabels[i]);
	}
	// Items are added before the selection is set, so the label for currValue can be found among
	// them.
	updateUI();
	panel.add(comboBox);
	return panel;
    }

    protected String getValueFromUI()
    {
	// If the selected label has no matching value, the result is whatever option.getValue returns
	// for it, and that is compared in applyChanges.
	return option.getValue((String) comboBox.getSelectedItem());
    }

    protected void updateUI()
    {
	comboBox.setSelectedItem(option.getValueLabel(currValue));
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
	c.insets = new Insets(0, 12, 5, 12);
	where.add(createComboBox(), c);
	if (hasLabel)
	    label.setLabelFor(comboBox);
    }
}
