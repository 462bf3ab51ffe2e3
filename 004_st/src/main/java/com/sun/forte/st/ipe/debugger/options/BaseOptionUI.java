/*
 * Base class for the editor of one DebuggingOption in the options dialog. Each instance wraps one
 * option, keeps its value as a string in currValue, and registers itself as that option's UI.
 * Subclasses build their widget in addOption and convert between widget and string in
 * getValueFromUI and updateUI. applyChanges pushes an edited value into the option, and to dbx
 * through the dialog; cancelChanges puts the widget back to the cached value.
 */
package com.sun.forte.st.ipe.debugger.options;

import com.sun.forte.st.ipe.utils.IpeUtils;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base class for property UI for each debugging option
 *
 */
abstract class BaseOptionUI {

    // data
    JLabel label = null;
    DebuggingOption option = null;
    static int LABEL_COLUMNS_MAX = 25;
    static int LABEL_COLUMNS_MIN = 10;
    String currValue = null;
    boolean hasLabel = true;

    // reference to the dialog
    protected OptionsDialog dialog = null;

    BaseOptionUI(DebuggingOption option, OptionsDialog dialog) {
	this(option, true, LABEL_COLUMNS_MAX, dialog);
    }

    BaseOptionUI(DebuggingOption option, boolean hasLabel, OptionsDialog dialog)
    {
	this(option, hasLabel, LABEL_COLUMNS_MAX, dialog);
    }

    BaseOptionUI(DebuggingOption option, int labelColumns, OptionsDialog dialog)
    {
	this(option, true, labelColumns, dialog);
    }

    BaseOptionUI(DebuggingOption option, boolean hasLabel, int labelColumns,
								OptionsDialog dialog)
    {
	this.option = option;
	// A requested label can still be switched off by the option itself through overrideHasLabel; a
	// false request is always kept.
	hasLabel = (hasLabel ? DebuggingOption.overrideHasLabel(option) :
								    hasLabel);
	this.hasLabel = hasLabel;
	if (this.option != null) {
	    currValue = option.getCurrValue();
	    // Registering here is what lets OptionsDialog.applyChanges reach this editor through
	    // option.getUI().
	    option.setUI(this);
	}
	this.dialog = dialog;
    }

    public JLabel createLabel()
    {
	JLabel label = new JLabel();
	IpeUtils.setLabelText(label, option.getLabel(), true);
	if (option.getLabelTip() != null)
	    label.setToolTipText(option.getLabelTip());
	return label;
    }

    public String getValue() {
	return currValue;
    }

    protected abstract String getValueFromUI();
    protected abstract void updateUI();

    public void cancelChanges()
    {
	String oldValue = currValue;
	// The widget is read back only to see whether the user edited it; if so, setValue restores
	// both currValue and the widget to the old string.
	currValue = getValueFromUI();
	if (currValue.equals(oldValue))
	    return;

	setValue(oldValue);
    }

    public void applyChanges()
    {
	String oldValue = currValue;
	currValue = getValueFromUI();
	if (currValue.equals(oldValue)) {
	    return;
	}

	// Only a real change reaches the option. A dbx option is also forwarded, so name X with value
	// "on" ends up as setOption(session, "DBX_X", "on").
	option.setCurrValue(currValue);
	if (option.isDbxOption()) {
	    dialog.applyDbxOption(option.getName(), currValue);
	}
    }

    public void setValue(String value) {
	currValue = value;
	updateUI();
    }

    public void addOption(JPanel where) {}
}
