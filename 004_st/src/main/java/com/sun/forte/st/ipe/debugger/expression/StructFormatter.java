/*
 * Lays out a struct as a bordered grid with one row per member: the member's name goes in the
 * first column and its own rendering in the second. Each member is rendered by the first formatter
 * FormatterGroup reports for it, so nested structs come back through this class. getText simply
 * uses the struct's toString.
 */
package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.IpeDebugger;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class StructFormatter extends  Formatter {

    public StructFormatter() { 
	super();
    }
    public JPanel 
    getPanel(Value v) {
	JPanel p = new JPanel();
	p.setOpaque(false);
	GridBagLayout gridbag = new GridBagLayout();
	p.setLayout(gridbag);
	GridBagConstraints constraints = new GridBagConstraints();
	p.setBorder(BorderFactory.createLineBorder(Color.black));
	// For a non-struct value this returns null, whereas the other formatters return an empty
	// panel.
	if (v.getClass() != StructValue.class) {
	    return null;
	}
	StructValue sv = (StructValue) v;
	ArrayList members = null;
	// Any exception from getMembers is swallowed and treated like an empty struct, which yields
	// only the bordered empty panel.
	try {
	    members = sv.getMembers();
	} catch (Exception e) {
	}
	if (members == null || members.size() == 0) {
	    return p;
	}
	int size = members.size();
	Object[][] memberArray = new Object[size][2];
	for (int i = 0; i < size; i++) {
	    // Every member must be a NamedValue; any other element type throws ClassCastException.
	    NamedValue nv = (NamedValue) members.get(i);
	    JTextField nameField = new JTextField(nv.getNamedName());
	    nameField.setBorder(BorderFactory.createEmptyBorder());
	    nameField.setOpaque(false);
	    nameField.setEditable(false);
	    Value memberValue = nv.getNamedValue();
	    JComponent valComp = null;
	    ArrayList formatters = FormatterGroup.getFormatters(memberValue);
	    // When no formatter matches, the row shows the localized FormatterMissing text. Otherwise
	    // the first match is used, and a panel is preferred over text.
	    if (formatters.size() == 0) {
		valComp = new JTextField(IpeDebugger.getText("FormatterMissing"));
	    } else {
		Formatter f = (Formatter) formatters.get(0);
		if (f.canProducePanel()) {
		    valComp = f.getPanel(memberValue);
		} else if (f.canProduceText()) {
		    valComp = new JTextArea(f.getText(memberValue));
		} else {
		    valComp = 
			new JTextArea(IpeDebugger.getText("FormatterOutput"));
		}
	    }
	    valComp.setOpaque(false);

	    // Row i puts the name in column 0 and the value in column 1, both anchored left at their
	    // natural size. REMAINDER ends the row after the value. Reusing one constraints object
	    // works because setConstraints stores a copy.
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.gridx = 0;
	    constraints.gridy = i;
	    constraints.weightx = 0.1;
	    constraints.gridwidth = 1;
	    // These 2-pixel left and right insets are not reset before the value cell, so the value
	    // cell gets them too.
	    constraints.insets = new Insets(0,2,0,2);
	    gridbag.setConstraints(nameField,constraints);
	    p.add(nameField);

	    constraints.fill = GridBagConstraints.NONE;
	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.gridx = 1;
	    constraints.gridy = i;
	    constraints.weightx = 0.1;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    gridbag.setConstraints(valComp,constraints);
	    p.add(valComp);
	}
	return p;
    }
    public String 
    getText(Value v) {
	String ret = null;
	if (v.getClass() == StructValue.class) {
	    try {
		StructValue sv = (StructValue) v;
		ret = sv.toString();
	    } catch (Exception e) {}
	}
	return ret;
    }
    public boolean
    handles(Value v) {
	if (v.getClass() == StructValue.class) {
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
