package com.sun.forte4j.j2ee.lib.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

/**
 * Base of the property editors whose value is edited only in a custom editor: the property
 * sheet paints a summary string of the value (getPaintableString) and offers no text editing.
 */
public abstract class EJBMPropertyEditorSupport extends PropertyEditorSupport {

    public EJBMPropertyEditorSupport() {
        super();
    }

    /** @return the summary of the value painted in the property sheet. */
    protected abstract String getPaintableString();

    public boolean isPaintable() {
        return true;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    /** @return null: the value has no text form. */
    public String getAsText() {
        return null;
    }

    /** The value cannot be set as text. */
    public void setAsText(String text) throws IllegalArgumentException {
        // No message. With getAsText returning null, the property sheet offers no text field.
        throw new IllegalArgumentException();
    }

    public void paintValue(Graphics g, Rectangle box) {
        paintValue(g, box, null);
    }

    /** Paints the summary string, in <code>color</code> if not null. */
    public void paintValue(Graphics g, Rectangle box, Color color) {
        String text = getPaintableString();
        if (text == null)
            text = ""; // NOI18N
        // A null color keeps the color already set on <code>g</code>.
        if (color != null)
            g.setColor(color);
        FontMetrics fm = g.getFontMetrics();
        // The text is centered vertically, 4 pixels in. Example: box 20 high, font height 14, max
        // ascent 11 gives baseline (20-14)/2+1+11 = 15.
        g.drawString(text, 4, (box.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent());
    }
}
