/* Stand-in for the host IDE's property sheet settings: colours and display options of the property sheet. */
package org.openide.explorer.propertysheet;

import java.awt.Color;

public class PropertySheetSettings extends org.openide.options.SystemOption {

    static final long serialVersionUID = -1L;

    public PropertySheetSettings() {
    }

    public String displayName() {
        return "Property Sheet"; // NOI18N
    }

    public Color getValueColor() {
        Color c = (Color) getProperty("valueColor"); // NOI18N
        return c != null ? c : new Color(0, 0, 128);
    }
}
