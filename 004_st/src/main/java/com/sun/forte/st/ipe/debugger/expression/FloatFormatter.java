/*
 * Renders a float value as a transparent panel holding a text area, or as plain text. It handles
 * only values whose exact class is FloatValue; any other value gets an empty panel or null text.
 * Creating it registers it with the shared formatter list through the base constructor.
 */
package com.sun.forte.st.ipe.debugger.expression;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FloatFormatter extends  Formatter {

    public FloatFormatter() { 
	super();
    }
    public JPanel 
    getPanel(Value v) {
	JPanel p = new JPanel();
	p.setOpaque(false);
	if (v.getClass() == FloatValue.class) {
	    FloatValue fv = (FloatValue) v;
	    JComponent c = new JTextArea(fv.toString());
	    c.setOpaque(false);
	    p.add(c);
	}
	return p;
    }
    public String 
    getText(Value v) {
	String ret = null;
	if (v.getClass() == FloatValue.class) {
	    try {
		FloatValue fv = (FloatValue) v;
		ret = fv.toString();
	    } catch (Exception e) {}
	}
	return ret;
    }
    public boolean
    handles(Value v) {
	if (v.getClass() == FloatValue.class) {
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
