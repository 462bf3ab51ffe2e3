/*
 * Renders an int value as a transparent FlowLayout panel holding a text area, or as plain text. It
 * handles only values whose exact class is IntValue; others get an empty panel or null text.
 * Creating it registers it with the shared formatter list.
 */
package com.sun.forte.st.ipe.debugger.expression;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class IntFormatter extends  Formatter {

    public IntFormatter() { 
	super();
    }
    public JPanel 
    getPanel(Value v) {
	JPanel p = new JPanel();
	p.setOpaque(false);
	p.setLayout(new FlowLayout());
	if (v.getClass() == IntValue.class) {
	    IntValue iv = (IntValue) v;
	    JComponent c = new JTextArea(iv.toString());
	    c.setOpaque(false);
	    p.add(c);
	}
	// An X alignment of 0 lines up the panel's left edge in layouts that honour alignment, such as
	// BoxLayout.
	p.setAlignmentX(0);
	return p;
    }
    public String 
    getText(Value v) {
	String ret = null;
	if (v.getClass() == IntValue.class) {
	    try {
		IntValue iv = (IntValue) v;
		ret = iv.toString();
	    } catch (Exception e) {}
	}
	return ret;
    }
    public boolean
    handles(Value v) {
	if (v.getClass() == IntValue.class) {
	    return true;
	} else {
	    return false;
	}
    }
    public boolean
    canProducePanel() {
	return true;
    }
    public boolean
    canProduceText() {
	return true;
    }
}
