/*
 * Groups several options inside a titled border, building each one's UI through the dialog and
 * marking each option as a sub-option. Update, apply and cancel calls on the group are passed on
 * to every child UI in order. The group has no option and no label of its own.
 */
package com.sun.forte.st.ipe.debugger.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/* A titled group of options; it applies and cancels them itself (they are
   sub-options, which the dialog skips). */

public class SubcategoryOptionUI extends BaseOptionUI {
    private BaseOptionUI[] uis;
    private String title;

    public SubcategoryOptionUI(DebuggingOption[] options, String title, OptionsDialog dialog) {
	super(null, false, dialog);
	this.title = title;
	uis = new BaseOptionUI[options.length];
	for (int i = 0; i < options.length; i++) {
	    uis[i] = dialog.createOptionPanel(options[i]);
	    options[i].setSubOption(true);
	}
    }

    protected String getValueFromUI() {
	// The group has no value of its own; each child reads its own value.
	return ""; // NOI18N
    }

    protected void updateUI() {
	for (int i = 0; i < uis.length; i++)
	    uis[i].updateUI();
    }

    public void applyChanges() {
	for (int i = 0; i < uis.length; i++)
	    uis[i].applyChanges();
    }

    public void cancelChanges() {
	for (int i = 0; i < uis.length; i++)
	    uis[i].cancelChanges();
    }

    public void addOption(JPanel where) {
	JPanel panel = new JPanel(new GridBagLayout());
	panel.setBorder(BorderFactory.createTitledBorder(title));
	// Children lay themselves out in the group's own grid-bag panel, which then spans the full
	// width of the row in the outer panel.
	for (int i = 0; i < uis.length; i++)
	    uis[i].addOption(panel);
	GridBagConstraints c = new GridBagConstraints();
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	c.insets = new Insets(0, 12, 5, 12);
	where.add(panel, c);
    }
}
