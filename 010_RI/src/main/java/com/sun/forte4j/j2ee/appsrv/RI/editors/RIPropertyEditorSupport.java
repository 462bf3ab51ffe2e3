/*
 * Base property editor that paints a subclass-supplied string in the property sheet's value colour
 * and offers no text editing: getAsText yields null and setAsText always rejects input. A custom
 * editor is offered only when exactly one bean is selected. That count comes from the environment
 * given to attachEnv, which must be called first.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.SharedClassObject;

abstract public class RIPropertyEditorSupport extends PropertyEditorSupport implements ExPropertyEditor {

    private PropertyEnv myPropertyEnv = null;

    protected abstract String getPaintableString();

    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics gfx, Rectangle box) {

        FontMetrics fm = gfx.getFontMetrics();
        gfx.setColor(((PropertySheetSettings)
                      SharedClassObject.findObject
                      (PropertySheetSettings.class, true)).getValueColor());
        // The text starts 4 pixels in and is centred vertically: with a box height of 20, font
        // height of 14 and max ascent of 11, the baseline is (20-14)/2+1+11 = 15.
        gfx.drawString(getPaintableString(),
                       4, (box.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent() );
    }

    public String getAsText() {
        return null;
    }

    public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
        throw new IllegalArgumentException();
    }

    public boolean supportsCustomEditor() {
        return getNumberSelectedObjects() == 1;
    }

    public int getNumberSelectedObjects() {
        return myPropertyEnv.getBeans().length;
    }

    public void attachEnv(PropertyEnv env) {
        this.myPropertyEnv = env;
    }
 
}
