/*
 * Maps a stored acknowledge-mode string, "Auto-acknowledge" or "Dups-ok-acknowledge", to a
 * localized label and back, and offers the labels, with a not-set entry first, as drop-down tags.
 * A null or unrecognized stored value is shown as empty text drawn in red, while the two known
 * values get the default rendering.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;
import org.openide.util.NbBundle;

/**
 * Editor for acknowledgement mode.
 *
 */

public class AckModeEditor extends java.beans.PropertyEditorSupport
    implements EnhancedPropertyEditor
{
    // ----- private varibles -----
    private static final String NOTSET_STRING =
													NbBundle.getMessage(AckModeEditor.class,"LBL_NotSet");
    public static final String AUTO_STRING =
													NbBundle.getMessage(AckModeEditor.class,"LBL_Auto");
    public static final String DUPS_OK_STRING =
													NbBundle.getMessage(AckModeEditor.class,"LBL_DupsOK");
    private String[] ackVals =
								new String[] {NOTSET_STRING, AUTO_STRING, DUPS_OK_STRING};

		// ----- methods ------

    public String getAsText() {
		// Each known value becomes its label, while null and any other string give empty text, so
		// the not-set label is never returned as text.
		String val = (String) getValue();
		if (val == null)
		    return "";
		if (val.equals("Auto-acknowledge"))
		    return AUTO_STRING;
		if (val.equals("Dups-ok-acknowledge"))
		    return DUPS_OK_STRING;
		return "";
    }

    public void setAsText(String string) throws IllegalArgumentException {
		// Choosing the not-set label, or any label not in the list, stores null, so the property
		// becomes unset rather than keeping an unknown value.
		if (string.equals(NOTSET_STRING))
		    setValue(null);
		else if (string.equals(AUTO_STRING))
		    setValue("Auto-acknowledge");
		else if (string.equals(DUPS_OK_STRING))
		    setValue("Dups-ok-acknowledge");
		else
		    setValue(null);
    }

    public String[] getTags() {
		return ackVals;
    }

    public java.awt.Component getInPlaceCustomEditor() {
		return null;
    }

    public boolean hasInPlaceCustomEditor() {
		return false;
    }

    public boolean supportsEditingTaggedValues() {
		return false;
    }

    private boolean unknownValue(String s) {
		if (s.equals("Auto-acknowledge") ||
			s.equals("Dups-ok-acknowledge"))
		    return false;
		/* note that we don't supported NOTSET, it is not a valid external value */
		else
			return true;
    }

    /**
     * Returning true makes the sheet call paintValue, which draws in red, and this happens only
     * for null or unknown values; for example "Auto-acknowledge" returns false and is drawn
     * normally.
     */
    public boolean isPaintable() {
		String s = (String) getValue();
		if (s == null || unknownValue(s))
		    return true;
		return false;
    }

    public void paintValue(Graphics gfx, Rectangle box) {
		FontMetrics fm = gfx.getFontMetrics();
		gfx.setColor(java.awt.Color.red);
		gfx.drawString(getAsText(),
		    4,
		    ((box.height - fm.getHeight()) / 2)+1+fm.getMaxAscent());
    }
}
