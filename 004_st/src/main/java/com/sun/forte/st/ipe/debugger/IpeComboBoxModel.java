package com.sun.forte.st.ipe.debugger;

import javax.swing.DefaultComboBoxModel;

/* Combo box model of recent entries: add() puts an entry first (moving it
   if it is there already) and selects it. */

public class IpeComboBoxModel extends DefaultComboBoxModel {
    public IpeComboBoxModel() {
    }

    public IpeComboBoxModel(Object[] items) {
	super(items);
    }

    public void add(String s) {
	// Null is ignored.
	if (s == null)
	    return;
	// Matched by equals, so adding an existing entry moves it to the front instead of listing it
	// twice.
	int i = getIndexOf(s);
	if (i >= 0)
	    removeElementAt(i);
	insertElementAt(s, 0);
	setSelectedItem(s);
    }
}
