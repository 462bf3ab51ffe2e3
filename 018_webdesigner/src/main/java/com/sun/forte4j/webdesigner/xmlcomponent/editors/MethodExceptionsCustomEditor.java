/*
 * Shows an exceptions string in a read-only, etched text area that fills the panel, for use as a
 * property's custom editor. The text is set once in the constructor, and getPropertyValue always
 * returns null.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

public class MethodExceptionsCustomEditor extends JPanel
    implements EnhancedCustomPropertyEditor
{
    private JTextArea exceptionsText;
    public MethodExceptionsCustomEditor(String exceptionsString)
    {
	super();
	initComponents();
	exceptionsText.setText(exceptionsString);
    }
    public Object getPropertyValue() throws IllegalStateException
    {
	return null;
    }

    private void initComponents()
    {
	exceptionsText = new JTextArea();

	setLayout(new GridBagLayout());
	exceptionsText.setEditable(false);
	// A 500 by 300 preferred size with BOTH fill and full weights, so the area starts at that size
	// and grows with the panel.
	exceptionsText.setPreferredSize(new Dimension(500, 300));
	exceptionsText.setBorder(new EtchedBorder());
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.fill = GridBagConstraints.BOTH;
	gridBagConstraints1.insets = new Insets(6, 6, 6, 6);
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.weighty = 1.0;
	add(exceptionsText, gridBagConstraints1);
    }
}
