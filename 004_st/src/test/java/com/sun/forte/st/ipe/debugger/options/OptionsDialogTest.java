package com.sun.forte.st.ipe.debugger.options;

import java.io.File;

import junit.framework.TestCase;

/* The debugging options dialog: a changed option is applied, kept and read back. */

public class OptionsDialogTest extends TestCase {

    protected void setUp() throws Exception {
	// a fresh empty folder, so no options saved by an earlier run are read back
	File prefs = File.createTempFile("prefs", ""); // NOI18N
	prefs.delete();
	prefs.mkdirs();
	// the options are kept in the user's IDE directory: here, one of the test's own
	System.setProperty("netbeans.user", prefs.getPath()); // NOI18N
	System.setProperty("java.awt.headless", "true"); // NOI18N
    }

    public void testChangedOptionIsAppliedSavedAndReadBack() {
	OptionsDialog dialog = new OptionsDialog(null, null);
	ComboBoxOptionUI ui = (ComboBoxOptionUI) DebuggingOption.OUTPUT_BASE.getUI();
	// the combo box holds labels, not values; getValueLabel gives the label shown for
	// "hexadecimal"
	ui.comboBox.setSelectedItem(DebuggingOption.OUTPUT_BASE.getValueLabel("hexadecimal")); // NOI18N
	CheckBoxOptionUI cb = (CheckBoxOptionUI) DebuggingOption.STACK_VERBOSE.getUI();
	cb.checkBox.setSelected(false);
	dialog.applyChanges();
	assertEquals("hexadecimal", DebuggingOption.OUTPUT_BASE.getCurrValue()); // NOI18N
	// a cleared check box is stored as "off"
	assertEquals("off", DebuggingOption.STACK_VERBOSE.getCurrValue()); // NOI18N

	// changed only in memory; open() reads the saved options back, so "hexadecimal" coming back
	// shows applyChanges kept it
	DebuggingOption.OUTPUT_BASE.setCurrValue("decimal"); // NOI18N
	DebuggingOption.open();
	assertEquals("hexadecimal", DebuggingOption.OUTPUT_BASE.getCurrValue()); // NOI18N
	assertFalse(DebuggingOption.STACK_VERBOSE.isEnabled());
    }

    public void testValuesAndLabels() {
	DebuggingOption o = DebuggingOption.RUN_IO;
	assertEquals(3, o.getType());
	String label = o.getValueLabel("stdio"); // NOI18N
	// getValue maps a label back to its value, the reverse of getValueLabel
	assertEquals("stdio", o.getValue(label)); // NOI18N
	assertTrue(DebuggingOption.overrideHasLabel(DebuggingOption.FRONT_PIO));
	assertFalse(DebuggingOption.FRONT_PIO.isDbxOption());
	assertTrue(DebuggingOption.OUTPUT_BASE.isDbxOption());
    }
}
