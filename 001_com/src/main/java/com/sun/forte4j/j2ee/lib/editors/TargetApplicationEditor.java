/*
 * Property editor for a string naming a target application, stored raw in curString as a path such
 * as "apps/shop.appasm". It is shown with the last extension removed and slashes turned into dots.
 * A null value means no application and is displayed as the localized NO_APPL label, and setAsText
 * maps that label, null and empty text back to null. Custom editing uses an ApplicationSelector
 * limited by the two flags, and the static helpers let other code display a name or look up its
 * DataObject.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.ApplicationSelector;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

public class TargetApplicationEditor extends PropertyEditorSupport
{
    /**
     * Raw stored value; null means no application is selected.
     */
    protected String curString = null;
    protected boolean selectWebApps;
    protected boolean selectJ2EEApps;

    public static final char DIR_SEP = '/';
    public static final char EXT_SEP = '.';
    private static final String DEF_EXT = ".appasm";
    private static final String NO_APPL =
	NbBundle.getMessage(TargetApplicationEditor.class, "LBL_NoApplication");

	/**
	 * By default both web and J2EE applications may be selected.
	 */
	public TargetApplicationEditor()
	{
		this(true, true);
	}

    public TargetApplicationEditor(boolean selectWebApps, boolean selectJ2EEApps)
    {
		this.selectWebApps = selectWebApps;
		this.selectJ2EEApps = selectJ2EEApps;
	}

    /**
     * If the name is not found it is retried with ".appasm" appended, e.g. "apps/shop" then
     * "apps/shop.appasm". Any Throwable from DataObject.find becomes a null result.
     */
    public static DataObject getTargetApplDataObj(String appName)
    {
        TopManager tm = TopManager.getDefault();
        FileObject fo = tm.getRepository().findResource(appName);
		if (fo == null) {
			appName = appName.concat(DEF_EXT);
        	fo = tm.getRepository().findResource(appName);
		}
        try {
            return DataObject.find(fo);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns the display form, not the raw path, and null when no application is set.
     */
    public String getAsText()
    {
		String val = getDisplayValue(curString);
		if (val.equals(NO_APPL)) {
			val = null;
		}
		return val;
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
        // Text equal to the stored value or to its display form changes nothing. This keeps the
        // raw path when the display text from getAsText comes back, e.g. stored "apps/shop.appasm"
        // and text "apps.shop".
        if (curString != null && (curString.equals(text) || getDisplayValue(curString).equals(text))) {
            return;
        }
		if (text == null || text.length() < 1 || text.equals(NO_APPL)) {
			curString = null;
		} else {
			curString = text;
		}
	}

    /**
     * Strings follow setAsText's rules; any type other than String or null throws.
     */
    public void setValue(Object obj)
    {
		if (obj == null) {
			curString = null;
		} else if (obj instanceof String) {
			setAsText((String) obj);
		} else {
			throw new IllegalArgumentException(
				NbBundle.getMessage(TargetApplicationEditor.class,
									"MSG_InvalidDataType"));
		}
    }

    public Object getValue()
    {
		return curString;
    }

    public boolean isPaintable()
    {
        return true;
    }

    public void paintValue(Graphics g, Rectangle r)
    {
        String dispValue = getDisplayValue(curString);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		// Centres the text vertically. For example, height 20, font height 14 and max ascent 11
		// put the baseline at (20-14)/2+1+11 = 15, with the text 4 pixels from the left.
		int y = (r.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent();
		g.drawString(dispValue, 4, y);
    }

    /**
     * "apps/shop.appasm" becomes "apps.shop". A dot at index 0 is not treated as an extension
     * because dotPos must be above 0.
     */
    public static String getDisplayValue(String value)
    {
		if (value == null) {
			return NO_APPL;
		} else {
			String val = value;
			int dotPos = val.lastIndexOf(EXT_SEP);
			if (dotPos > 0) {
				val = val.substring(0, dotPos);
			}
			return val.replace(DIR_SEP, '.');
		}
    }

    public boolean supportsCustomEditor()
    {
		return true;
    }

    public Component getCustomEditor()
    {
		final ApplicationSelector appSel =
			new ApplicationSelector(selectWebApps, selectJ2EEApps);
		appSel.setApplication(curString);
		return appSel;
    }

	/**
	 * With no application there are no tags. Otherwise the choice is between NO_APPL, which
	 * setAsText turns back into null, and the current display value.
	 */
	public String[] getTags()
	{
		if (curString == null || curString.equals(NO_APPL)) {
			return null;
		} else {
			return new String[] { NO_APPL,
								  getDisplayValue(curString) };
		}
    }
}
