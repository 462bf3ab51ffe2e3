package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;

/**
 * A simple property editor for strings that can have null or String values.
 * Null values are displayed as the null label given to the constructor.
 */

public class NullableStringEditor extends PropertyEditorSupport
        implements EnhancedPropertyEditor {

    /**
     * The label shown for a null value; a text equal to it is read back as null, so a real string
     * equal to the label cannot be stored.
     */
    String myNullLabel;
    /** Creates a new instance of NullableStringEditor */
    public NullableStringEditor(String nullLabel) {
        myNullLabel = nullLabel;
    }

    public String getAsText() {
        String value = (String)getValue();
        if (value != null)
            return value;
        else
            return myNullLabel;
    }
    
    /**
     * Throws NullPointerException when text is null, since equals is called on it.
     */
    public void setAsText(String text) throws java.lang.IllegalArgumentException {
        if (text.equals(myNullLabel))
            setValue(null);
        else
            setValue(text);
    }
    
    public boolean isPaintable() {
        return false;
    }
    
    /**
     * Offering the null label as the only tag lets the user pick null, while
     * supportsEditingTaggedValues still allows free text.
     */
    public String[] getTags() {
        return new String[]{myNullLabel};
    }
    
    public boolean supportsEditingTaggedValues() {
        return true;
    }
    //========================================================================
    public boolean hasInPlaceCustomEditor() {
        return false;
    }
    
    public java.awt.Component getInPlaceCustomEditor() {
        return null;
    }
    
}
