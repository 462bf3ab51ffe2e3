package com.sun.forte4j.j2ee.lib.dataobject.properties;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Read/write property holding the small icon of a J2EE module's deployment descriptor (a path
 * in the module), edited with the icon editor.
 */
public class PropertySmallIcon extends PropertySupport.ReadWrite {

    private J2eeDataObject dob;
    /**
     * Made on first use and reused by both setValue and getPropertyEditor.
     */
    private DDIconEditor iconEditor;

    public PropertySmallIcon(J2eeDataObject dob) {
        super("small-icon", String.class, // NOI18N
              NbBundle.getMessage(PropertySmallIcon.class, "PROP_small-icon"), // NOI18N
              NbBundle.getMessage(PropertySmallIcon.class, "PROP_HINT_small-icon")); // NOI18N
        this.dob = dob;
    }

    public Object getValue() {
        return dob.getSmallIcon();
    }

    /** Stores the value in the form the icon editor gives it. */
    public void setValue(Object val) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        if (!(val instanceof String))
            throw new IllegalArgumentException();
        // The value passes through the editor so that the stored text is the editor's own form of
        // it.
        DDIconEditor ed = getIconEditor();
        ed.setValue(val);
        dob.setSmallIcon(ed.getAsText());
        dob.DDPropHasChanged();
    }

    /** @return the icon editor, or null when the module cannot be modified. */
    public PropertyEditor getPropertyEditor() {
        if (!dob.canBeModified())
            return null;
        DDIconEditor ed = getIconEditor();
        String val = dob.getSmallIcon();
        // The editor is shared, so a null icon leaves it holding the value it had before.
        if (val != null) {
            try {
                // Resynchronised on every request, since setValue may have changed the icon in
                // between.
                ed.setAsText(val);
            } catch (IllegalArgumentException ex) {
                // an icon that is not found is shown as text only
            }
        }
        return ed;
    }

    private DDIconEditor getIconEditor() {
        if (iconEditor == null)
            iconEditor = new DDIconEditor(NbBundle.getMessage(PropertySmallIcon.class, "TTL_small-icon"), // NOI18N
                                          "propertyeditors_small_icon_prop_ed_html"); // NOI18N
        return iconEditor;
    }
}
