package com.sun.forte.st.ipe.debugger.breakpoints;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.GridBagLayout;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.modules.debugger.Controller;

/* Base of the breakpoint customizer panels: the common fields (condition,
   count limit) under the event's own fields.  Used as it is, it shows a
   field for each property the event's class declares (text for String and
   int, a check box for boolean) and writes them back in ok(). */

public class BreakpointPanel extends JPanel implements Controller, DocumentListener {
    protected IpeBreakpointEvent event;

    private JTextField conditionText;
    private JTextField countText;
    private Vector editors = new Vector();	// of Object[] { PropertyDescriptor, JComponent }

    public BreakpointPanel(IpeBreakpointEvent event) {
	this.event = event;
	// Only a plain BreakpointPanel builds its layout and fields here; a subclass gets neither from
	// this constructor.
	if (getClass() == BreakpointPanel.class) {
	    setLayout(new GridBagLayout());
	    addEventFields();
	    // The common fields go in the rows below the event's own fields.
	    addCommonComponents(editors.size());
	}
    }

    private void addEventFields() {
	try {
	    // Stopping at IpeBreakpointEvent gives only the properties declared below it. For
	    // AccessBreakpoint these are address, length, before, read, write and execute.
	    BeanInfo bi = Introspector.getBeanInfo(event.getClass(), IpeBreakpointEvent.class);
	    PropertyDescriptor[] pds = bi.getPropertyDescriptors();
	    for (int i = 0; i < pds.length; i++) {
		PropertyDescriptor pd = pds[i];
		// Read-only properties, such as the display name, are skipped.
		if (pd.getReadMethod() == null || pd.getWriteMethod() == null) {
		    continue;
		}
		Class t = pd.getPropertyType();
		Object v = pd.getReadMethod().invoke(event, new Object[0]);
		JComponent c;
		if (t == Boolean.TYPE) {
		    JCheckBox cb = new JCheckBox();
		    cb.setSelected(Boolean.TRUE.equals(v));
		    c = cb;
		} else if (t == String.class || t == Integer.TYPE) {
		    JTextField tf = new JTextField(v == null ? "" : v.toString(), 20); // NOI18N
		    tf.getDocument().addDocumentListener(this);
		    c = tf;
		} else {
		    // Other types get no field, and ok() leaves them unchanged.
		    continue;
		}
		addRow(pd.getDisplayName(), c, editors.size());
		editors.addElement(new Object[] { pd, c });
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void addRow(String label, JComponent c, int row) {
	GridBagConstraints gc = new GridBagConstraints();
	gc.gridx = 0;
	gc.gridy = row;
	gc.anchor = GridBagConstraints.WEST;
	gc.insets = new Insets(2, 2, 2, 5);
	JLabel l = new JLabel(label);
	l.setLabelFor(c);
	add(l, gc);
	gc = new GridBagConstraints();
	gc.gridx = 1;
	gc.gridy = row;
	gc.gridwidth = 3;
	gc.fill = GridBagConstraints.HORIZONTAL;
	gc.weightx = 1.0;
	add(c, gc);
    }

    /** Adds the condition and count limit fields from the given row on. */
    protected void addCommonComponents(int row) {
	conditionText = new JTextField(event.getCondition(), 20);
	countText = new JTextField(event.getCountLimit(), 6);
	addRow(IpeBreakpointEvent.getText("Condition"), conditionText, row); // NOI18N
	addRow(IpeBreakpointEvent.getText("CountLimit"), countText, row + 1); // NOI18N
    }

    /** Writes the fields to the event; false if one is not valid. */
    public boolean ok() {
	for (int i = 0; i < editors.size(); i++) {
	    Object[] e = (Object[]) editors.elementAt(i);
	    PropertyDescriptor pd = (PropertyDescriptor) e[0];
	    Object v;
	    if (e[1] instanceof JCheckBox) {
		v = ((JCheckBox) e[1]).isSelected() ? Boolean.TRUE : Boolean.FALSE;
	    } else {
		String s = ((JTextField) e[1]).getText().trim();
		// An int that does not parse makes ok() return false. Properties earlier in the list have
		// already been written by then.
		if (pd.getPropertyType() == Integer.TYPE) {
		    try {
			v = new Integer(s);
		    } catch (NumberFormatException x) {
			return false;
		    }
		} else {
		    // A blank string is written as null.
		    v = s.length() == 0 ? null : s;
		}
	    }
	    try {
		Method m = pd.getWriteMethod();
		m.invoke(event, new Object[] { v });
	    } catch (Exception x) {
		return false;
	    }
	}
	// Null only when addCommonComponents was never called.
	if (conditionText != null) {
	    event.setCondition(conditionText.getText().trim());
	    event.setCountLimit(countText.getText().trim());
	}
	return true;
    }

    public boolean cancel() {
	return true;
    }

    /** The panel's fields are acceptable (Controller); a subclass checks its own. */
    public boolean isValid() {
	return true;
    }

    /** Controller's isValid() hides the component's layout state, which Swing asks before laying
        out; so the panel lays itself and its children out whenever it is validated. */
    public void validate() {
	// Runs under the tree lock, as AWT container layout requires.
	synchronized (getTreeLock()) {
	    doLayout();
	    java.awt.Component[] c = getComponents();
	    for (int i = 0; i < c.length; i++) {
		c[i].validate();
	    }
	}
    }

    public void insertUpdate(DocumentEvent e) {
	// Each edit makes the Controller's listeners ask isValid() again.
	firePropertyChange(PROP_VALID, null, null);
    }

    public void removeUpdate(DocumentEvent e) {
	firePropertyChange(PROP_VALID, null, null);
    }

    /**
     * Attribute changes leave the text as it was, so validity is not re-asked.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
