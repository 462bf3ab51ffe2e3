/*
 * Renders a string value as a transparent, left-aligned FlowLayout panel holding a text area, or
 * as plain text. It handles only values whose exact class is StringValue; any other value gets an
 * empty panel or null text. Creating it registers it with the shared formatter list.
 */
package com.sun.forte.st.ipe.debugger.expression;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class StringFormatter extends  Formatter {

    public StringFormatter() { 
	super();
    }
    public JPanel 
    getPanel(Value v) {
	JPanel p = new JPanel();
	p.setOpaque(false);
	p.setLayout(new FlowLayout());
	if (v.getClass() == StringValue.class) {
	    StringValue sv = (StringValue) v;
	    JComponent c = new JTextArea(sv.toString());
	    c.setOpaque(false);
	    p.add(c);
	}
	p.setAlignmentX(0);
	return p;
    }
    public String 
    getText(Value v) {
	String ret = null;
	if (v.getClass() == StringValue.class) {
	    try {
		StringValue sv = (StringValue) v;
		// This returns the raw string, so a StringValue built from null yields null here.
		ret = sv.toString();
	    } catch (Exception e) {}
	}
	return ret;
    }
    public boolean
    handles(Value v) {
	if (v.getClass() == StringValue.class) {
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
