/*
 * Edits a String property whose usual values are a fixed list of tags, which getTags hands to the
 * property sheet as its choices. The value is held in curValue as a String or null, and setAsText
 * and setValue both set it. When the value is null or matches no tag, isPaintable returns true and
 * paintValue draws the text in red. No in-place custom editor is offered.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;

public class ChoicesEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {

    private String curValue = null;
    private String[] values;

    public ChoicesEditor(String[] values) {
        this.values = values;
    }

    public String getAsText () {
        // A null value shows as the text "null", as getJavaInitializationString also writes it.
        if (curValue == null)
            return "null";
        else
            return curValue;
    }

    /**
     * @param text the new value, passed on to setValue().
     * @exception IllegalArgumentException if the value is rejected by setValue().
     */
    public void setAsText(String text) throws IllegalArgumentException {
        setValue(text);
    }
 
    /**
     * Only null or a String is accepted. A null clears curValue and returns before super.setValue
     * is reached, while any other type throws.
     */
    public void setValue(Object object) {
        if (object == null) {
            curValue = null;
            return;
        }
        else if (!(object instanceof String))
            throw new IllegalArgumentException();
        else
            curValue = (String) object;
	super.setValue(curValue);	
    }
 
    public Object getValue () {
        return curValue;
    }

    public String getJavaInitializationString() {
        // The host's string editor writes the value as a quoted, escaped Java string literal.
        org.netbeans.beaninfo.editors.StringEditor literal = new org.netbeans.beaninfo.editors.StringEditor();
        literal.setValue(curValue);
        return literal.getJavaInitializationString();
    }

    public String[] getTags() {
        return values;
    }
    public Component getInPlaceCustomEditor () {
        return null;
    }
 
    public boolean hasInPlaceCustomEditor () {
        return false;
    }
    public boolean supportsEditingTaggedValues() {
        return false;
    }

    /**
     * Needs a non-null curValue, which isPaintable checks first. Returns true when no tag equals
     * the value.
     */
    private boolean unknownValue() {
        for (int i = 0; i < values.length; i++)
            if (curValue.equals(values[i]))
                return false;
        return true;
    }

    public boolean isPaintable () {
        if (curValue == null || unknownValue())
            return true;
        return false;
    }
 
    public void paintValue(Graphics gfx, Rectangle box) {
        FontMetrics fm = gfx.getFontMetrics();
        gfx.setColor(Color.red);

        // The baseline centres the text vertically: with a box height of 20, a font height of 14
        // and a max ascent of 11, y is (20 - 14) / 2 + 1 + 11 = 15.
        gfx.drawString(getAsText(), 4, ((box.height - fm.getHeight()) / 2) + 1 + fm.getMaxAscent());
    }
}
