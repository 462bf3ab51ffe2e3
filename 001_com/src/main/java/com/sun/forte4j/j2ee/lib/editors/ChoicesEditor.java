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
        // A null value shows as the text "null", and getJavaInitializationString returns the same
        // text.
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
 
    public void setValue(Object object) {
        // Returns before super.setValue, so a null value fires no property change.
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
        if (curValue == null)
            return "null";
        return quote(curValue);
    }

    private static String quote(String s) {
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c > 0x7e) {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u");
                        for (int k = hex.length(); k < 4; k++)
                            sb.append('0');
                        sb.append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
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
     * Requires a non-null curValue. isPaintable checks for null first.
     */
    private boolean unknownValue() {
        for (int i = 0; i < values.length; i++)
            if (curValue.equals(values[i]))
                return false;
        return true;
    }

    /**
     * Only null or a value outside the tags is painted, and it is drawn in red.
     */
    public boolean isPaintable () {
        if (curValue == null || unknownValue())
            return true;
        return false;
    }
 
    public void paintValue(Graphics gfx, Rectangle box) {
        FontMetrics fm = gfx.getFontMetrics();
        gfx.setColor(Color.red);

        // Centres the text vertically. With height 20, font height 14 and ascent 11, the baseline
        // is 3 + 1 + 11 = 15.
        gfx.drawString(getAsText(), 4, ((box.height - fm.getHeight()) / 2) + 1 + fm.getMaxAscent());
    }
}
