/*
 * Renders a NullValue as a transparent FlowLayout panel holding a text area, or as plain text. It
 * handles only values whose exact class is NullValue; any other value gets an empty panel or null
 * text. Creating it registers it with the shared formatter list.
 */
package com.sun.forte.st.ipe.debugger.expression;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class NullFormatter extends  Formatter {

    public NullFormatter() { 
	super();
    }
    public JPanel 
    getPanel(Value v) {
	JPanel p = new JPanel();
	p.setOpaque(false);
	p.setLayout(new FlowLayout());
	if (v.getClass() == NullValue.class) {
	    NullValue nv = (NullValue) v;
	    // NullValue declares only toString(int), so this no-argument call reaches the toString
	    // inherited from Value, not the one returning "--".
	    JComponent c = new JTextArea(nv.toString());
	    c.setOpaque(false);
	    p.add(c);
	}
	return p;
    }
    public String 
    getText(Value v) {
	String ret = null;
	if (v.getClass() == NullValue.class) {
	    try {
		NullValue nv = (NullValue) v;
		ret = nv.toString();
	    } catch (Exception e) {}
	}
	return ret;
    }
    public boolean
    handles(Value v) {
	if (v.getClass() == NullValue.class) {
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
