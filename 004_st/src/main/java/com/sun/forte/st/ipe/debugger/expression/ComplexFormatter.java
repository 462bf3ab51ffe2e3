/*
 * Formats a ComplexValue, whose toString gives "(real, imaginary)", as text or as a transparent
 * panel around a transparent text area. Each method compares the exact runtime class, so
 * subclasses are refused too.
 */
package com.sun.forte.st.ipe.debugger.expression;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ComplexFormatter extends Formatter {
    public boolean canProducePanel() {
	return true;
    }

    public boolean canProduceText() {
	return true;
    }

    public JPanel getPanel(Value value) {
	JPanel panel = new JPanel();

	panel.setOpaque(false);

	if (value.getClass() == ComplexValue.class) {
	    JComponent c = new JTextArea(((ComplexValue) value).toString());
	    c.setOpaque(false);
	    panel.add(c);
	}

	return panel;
    }

    /**
     * Null means either the value is not exactly a ComplexValue or its toString threw.
     */
    public String getText(Value value) {
	if (value.getClass() == ComplexValue.class) {
	    try {
		return ((ComplexValue) value).toString();
	    } catch (Exception e) {
		return null;
	    }
	}

	return null;
    }

    public boolean handles(Value v) {
	if (v.getClass() == ComplexValue.class) {
	    return true;
	}

	return false;
    }
}
