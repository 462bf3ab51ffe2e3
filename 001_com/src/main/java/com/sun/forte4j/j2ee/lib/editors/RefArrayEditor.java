package com.sun.forte4j.j2ee.lib.editors;

import java.awt.Color;
import java.awt.FontMetrics;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.SharedClassObject;

/**
 * Array editor that is only painted, never edited as text. It shows a summary string and offers
 * the custom editor only when exactly one bean is selected.
 */
public abstract class RefArrayEditor extends PropertyEditorSupport
    implements ExPropertyEditor {

    // needed to decide whether to show or not the "..." button.
    private PropertyEnv myPropertyEnv = null;

    /**
     * @return null
     */
    public String getAsText() {
        return null;
    }

    /**
     * @return true
     */
    public boolean isPaintable() {
        return true;
    }

    /**
     * @return the string that should be painted
     */
    protected abstract String getPaintableString();

    /**
     * @return true. Subclass can override.
     */
    protected boolean valueIsOK() {
	return true;
    }

    /**
     * Paints red text if the value is not OK.
     */
    public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
	String text = getPaintableString();
	FontMetrics fm = gfx.getFontMetrics();

	// The property sheet's value colour is used for valid values and red for invalid ones.
	if (valueIsOK())
	    gfx.setColor (((PropertySheetSettings)SharedClassObject.findObject(PropertySheetSettings.class, true)).getValueColor());
	else
	    gfx.setColor (Color.red);
	// x is 4 and the text is centred vertically, e.g. box height 20, font height 16, max ascent 12
	// gives baseline (20-16)/2+1+12 = 15.
	gfx.drawString (text, 4 , (box.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent());
    }

    /**
     * Not supported; always throws.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        throw new IllegalArgumentException();
    }

    public boolean supportsCustomEditor() {
	int num = getNumberSelectedObjects();
	return (num == 1);
    }

    public int getNumberSelectedObjects() {
        // attachEnv must have run first, or myPropertyEnv is still null here.
        return myPropertyEnv.getBeans().length;
    }

    public void attachEnv(PropertyEnv propertyEnv) {
        this.myPropertyEnv = propertyEnv;
    }
}
