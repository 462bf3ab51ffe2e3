/*
 * Offers a fixed list of choices as a property editor's tags and falls back to the first entry
 * when no text is set. setAsText(null) stores list[0], and getAsText returns list[0] while the
 * stored text is null, so the list needs at least one entry. The editor offers no tagged-value
 * editing and no in-place editor.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;

import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;

public class SQLTargetEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {

	/**
	 * Stored without copying and returned as is by getTags, so changes to the caller's array show
	 * up in the offered choices.
	 */
	private String[] list;
	
	public SQLTargetEditor(String[] list) {
		this.list = list;
	}
	
    // --- PropertyEditor methods -------------------------------------------
    public String[] getTags() {
        return list;
    }

	public void setAsText(String text) throws IllegalArgumentException {
		if (Logger.debug) Logger.println(4, 150, "SQLTargetEditor.setAsText text = " + text);
        if (text == null) {
            super.setAsText(list[0]);
        }
        else {
            super.setAsText(text);
        }
	}
	
    public String getAsText() {
        // The stored text is null until setAsText or setValue has supplied one, for example right
        // after construction.
        if (super.getAsText() == null) {
			if (Logger.debug) Logger.println(4, 150, "SQLTargetEditor.getAsText  (list[0])= " + list[0]);
            return list[0];
        }
        else {
			if (Logger.debug) Logger.println(4, 150, "SQLTargetEditor.getAsText = " + super.getAsText());
            return super.getAsText();
        }
    }
	
    // --- EnhancedPropertyEditor methods -----------------------------------
    public boolean supportsEditingTaggedValues() {
        return false;
    }
    
	// Custom Editor
    public boolean hasInPlaceCustomEditor() {
        return false;
    }
    
    public java.awt.Component getInPlaceCustomEditor() {
        return null;
    }

}
