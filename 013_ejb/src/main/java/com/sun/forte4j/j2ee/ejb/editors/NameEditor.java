/*
 * Edits a string property in place in the property sheet through a FixedTextField built with a
 * fixed prefix. Text is committed through setAsText on the field's action, on Enter or on losing
 * focus, while Escape restores the current value.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.ejb.util.FixedTextField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;

public class NameEditor extends PropertyEditorSupport implements EnhancedPropertyEditor{

    
    private String fixedString;
    
    public NameEditor(String prefix) {
	fixedString = prefix;
    }
    
    public void setAsText(String s){
	setValue(s);
    }
    
    public String[] getTags(){
	// Null means there is no fixed list of choices, so no drop-down is offered.
	return null;
    }
    
    public Component getInPlaceCustomEditor () {
	final FixedTextField ftf =  new FixedTextField(fixedString);
	ftf.setText(getAsText());
	// The action event commits unconditionally, unlike the key and focus handlers, which first
	// compare with the current text.
	ftf.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		FixedTextField tf = (FixedTextField) evt.getSource();
		setAsText(tf.getText());
	    }
	});
	ftf.addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent evt) {
		FixedTextField tf = (FixedTextField) evt.getSource();
		if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
		    // reset to previous setting
		    tf.setText(getAsText());
		} else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
		    // update if different
		    String s = tf.getText();
		    // Comparing first avoids a value change when the text is unchanged; when the value is
		    // null, getAsText returns null, so any text counts as changed.
		    if (! s.equals(getAsText())) {
			setAsText(s);
		    }
		}
	    }
	});
	ftf.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent evt) {
		FixedTextField tf = (FixedTextField) evt.getSource();
		String s = tf.getText();
		if (! s.equals(getAsText())) {
		    setAsText(s);
		}
	    }
	    public void focusGained(FocusEvent evt) {
		FixedTextField tf = (FixedTextField) evt.getSource();
		// Selecting all on focus lets typing replace the whole text.
		tf.selectAll();
	    }
	});
	return ftf;
    }
    
    public boolean	hasInPlaceCustomEditor () {
	return true;
    }
    

    public boolean	supportsEditingTaggedValues () {
	return false;
    }



}
