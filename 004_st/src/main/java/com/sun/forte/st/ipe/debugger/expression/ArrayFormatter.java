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

/**
 * Shows each element of an ArrayValue as one row: an index label, then the element as drawn by one
 * formatter.
 */
public class ArrayFormatter extends Formatter  {

	public boolean  canProducePanel() {
		return true;
	}
	
	public boolean canProduceText() {
		return true;
	}
	
	public JPanel getPanel(Value v) {
		JPanel p = new JPanel();
		p.setOpaque(false);
		GridBagLayout gbl = new GridBagLayout();
		p.setLayout(gbl); 
		GridBagConstraints c = new GridBagConstraints(); 
		p.setBorder(BorderFactory.createLineBorder(Color.black));
		
		// Only handle arrays
		if (v.getClass() != ArrayValue.class) {
			// The class must match exactly, so subclasses of ArrayValue get this empty bordered
			// panel.
			return p;
		}
		
		ArrayValue av = (ArrayValue) v;
		
                if (av.getNumberArrayElements() == 0) {
			// An empty array gets an empty panel; this also keeps get(0) below from failing.
			return p;
                }

		ArrayList arrayElements = av.getArrayElements();
		int low = av.getArrayLowBounds();
		int high = av.getArrayHighBounds();                  
		int stride = av.getArrayStride();
    
        // Get the format info for the first element,
        // which will be used for all of them.
        ArrayList formatters = FormatterGroup.getFormatters((Value)arrayElements.get(0));
        
        // If no formatter can handle the value return
        if (formatters.size() == 0) {
            // Add text field
            JTextField dummy = new JTextField(IpeDebugger.getText("FormatterMissing"));
			dummy.setOpaque(false);
            p.add(dummy);
            return p;
        }
        
        // The formatter for the first element will be used on all of the elements.
		Formatter f = (Formatter)formatters.get(0);
                 
		Object[][] rows = new Object[av.getNumberArrayElements()][2];
                 
		// For each represented array entry
		for (int i = 0; i < av.getNumberArrayElements(); i++) {
			
			// Get the value
			Value curElement = (Value)arrayElements.get(i);
                        
			// Build the array index string
			int index = low + (i * stride);
			// The index comes from the row position and the stride, not from the element. For
			// example, low 2 and stride 3 give [2], [5], [8].
			String indexStr = "[" + String.valueOf(index) + "]";
			
			// Create the index JTextComponent
			JTextField textField = new JTextField(indexStr);
			textField.setBorder(BorderFactory.createEmptyBorder());
			textField.setOpaque(false);
			textField.setEditable(false);
			
			// Get the panel (or text) associated with curElement from the formatter
			JComponent elementField = null;
			// A panel is used first, then text. If the formatter offers neither, a fixed
			// placeholder text is shown.
			if (f.canProducePanel()) {
				elementField = f.getPanel(curElement);
			} else if (f.canProduceText()) {
				String text = f.getText(curElement);
				elementField = new JTextArea(text);
			} else {
				String text = IpeDebugger.getText("FormatterOutput");
				elementField = new JTextArea(text);
			}
										
			elementField.setOpaque(false);
			
			// Use 0 for fill with a width of 0.1 for the index display
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			// Row i holds the index in column 0 and the element in the remaining columns.
			c.gridx = 0;
			c.gridy = i;
			c.weightx = 0.1;
			c.gridwidth = 1;
			c.insets = new Insets(0,2,0,2);
			gbl.setConstraints(textField, c);
                 	p.add(textField);
            
			// Add the element display as the rest of the row
			c.fill = GridBagConstraints.NONE;
			// c is reused, so the insets set for the index cell carry over to the element cell.
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = i;
			c.weightx = 0.1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			gbl.setConstraints(elementField, c);
			p.add(elementField);
		}
		
		return p;
	}
	
	public String getText(Value v) {

		// Only handle arrays
		if (v.getClass() != ArrayValue.class) {
			// Returns null for anything but an exact ArrayValue.
			return null;
		}
		
		String text = null;
		try {
			// Use the string representation of the ArrayValue
			ArrayValue av = (ArrayValue)v;
			// Any exception from toString is swallowed, and the result stays null.
			text = av.toString();
		} catch (Exception e) {}
		
		return text;
	}
	
	public boolean handles(Value v) {
		// Only handle arrays
		if (v.getClass() == ArrayValue.class) {
			return true;
		}
		
		return false;
	}

}
