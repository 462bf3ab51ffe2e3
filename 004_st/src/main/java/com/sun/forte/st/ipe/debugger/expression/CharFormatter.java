/*
 * Renders a CharValue as text or as a transparent panel holding a transparent text area. handles,
 * getPanel and getText all compare the exact runtime class, so subclasses of CharValue are not
 * accepted.
 */
package com.sun.forte.st.ipe.debugger.expression;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class CharFormatter extends Formatter {
    public boolean canProducePanel() {
	return true;
    }

    public boolean canProduceText() {
	return true;
    }

    public JPanel getPanel(Value value) {
	JPanel panel = new JPanel();

	panel.setOpaque(false);
	panel.setLayout(new FlowLayout());

	// Any other value still gets a panel, just an empty one rather than null.
	if (value.getClass() == CharValue.class) {
	    JComponent c = new JTextArea(((CharValue) value).toString());
	    c.setOpaque(false);
	    panel.add(c);
	}

	return panel;
    }

    public String getText(Value value) {
	if (value.getClass() == CharValue.class) {
	    try {
		return ((CharValue) value).toString();
	    } catch (Exception e) {
		return null;
	    }
	}

	return null;
    }

    public boolean handles(Value v) {
	if (v.getClass() == CharValue.class) {
	    return true;
	}

	return false;
    }
}
