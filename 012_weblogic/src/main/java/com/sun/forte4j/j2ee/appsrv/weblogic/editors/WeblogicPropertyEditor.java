/*
 * Base for property editors that show a Weblogic deployment-descriptor property in the property
 * sheet as a painted status label, not as editable text. Subclasses override isConfigured and
 * valueIsOK, and paintValue reads both to pick the bundle text and its colour. Editing goes
 * through the custom editor, because setAsText always rejects input.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

/** This is the base class for the Weblogic property editors.
 */
public abstract class WeblogicPropertyEditor extends java.beans.PropertyEditorSupport implements WeblogicConstants {
    private static final java.util.ResourceBundle bundle =
        NbBundle.getBundle(WeblogicPropertyEditor.class);

    /**
     * Descriptor bean passed in by the constructor, kept for subclasses to read and change.
     */
    protected BaseBean dd;

    public WeblogicPropertyEditor(BaseBean dd) {
        super();
        this.dd = dd;
    }

    /**
     * Null tells the property sheet that the value has no text form, so it relies on paintValue
     * and the custom editor instead.
     */
    public String getAsText() {
        return null;
    }

    public boolean isPaintable() {
        return true;
    }

    protected String getPaintableString() {
        if (isConfigured())
            return bundle.getString("TXT_Configured");
        else
            return bundle.getString("TXT_NotConfigured");
    }

    /** Return true if property is configured.  This may be
     * overridden by subclasses.
     */
    protected boolean isConfigured() {
        return false;
    }

    /** Return true if property value is ok. This may be overridden
     * by subclasses.
     */
    protected boolean valueIsOK() {
        return true;
    }

    /**
     * Draws at x = 4 with the baseline centred vertically. For box height 20, font height 14 and
     * max ascent 11, the baseline is (20 - 14) / 2 + 1 + 11 = 15. Red marks a value that valueIsOK
     * rejects; otherwise the property sheet's configured value colour is used.
     */
    public void paintValue(Graphics gfx, Rectangle box) {
        String text = getPaintableString();
        FontMetrics fm = gfx.getFontMetrics();
        if (valueIsOK()) {
            gfx.setColor(((PropertySheetSettings)
              SharedClassObject.findObject(PropertySheetSettings.class,
                                           true)).
                getValueColor());
        } else {
            gfx.setColor(Color.red);
        }
        gfx.drawString(text, 4,
                       (box.height - fm.getHeight()) / 2 + 1 +
                       fm.getMaxAscent());
    }

    public void setAsText(String s) throws IllegalArgumentException {
        throw new IllegalArgumentException();
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    /**
     * Blocks on a confirmation dialog and returns true only when the user picks OK. Any other
     * result, including closing the dialog, gives false.
     */
    public static boolean getDeleteConfirmation() {
        NotifyDescriptor.Confirmation nd = new NotifyDescriptor.Confirmation
          (bundle.getString("MSG_DeleteProperty"));

        Object value = TopManager.getDefault().notify(nd);
        if (value.equals(NotifyDescriptor.OK_OPTION)) {
            return true;
        }
        return false;
    }
}
