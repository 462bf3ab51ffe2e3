/*
 * Exposes the description of a J2EE data object's descriptor as a string node property. Reads and
 * writes go straight to the data object, and each write is followed by a change notice. No editor
 * is given while the object cannot be modified.
 */
package com.sun.forte4j.j2ee.lib.dataobject.properties;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Read/write property holding the description of a J2EE module's deployment descriptor.
 */
public class PropertyDescription extends PropertySupport.ReadWrite {

    private J2eeDataObject dob;

    public PropertyDescription(J2eeDataObject dob) {
        super("description", String.class, // NOI18N
              NbBundle.getMessage(PropertyDescription.class, "PROP_description"), // NOI18N
              NbBundle.getMessage(PropertyDescription.class, "PROP_HINT_description")); // NOI18N
        this.dob = dob;
    }

    public Object getValue() {
        return dob.getDescription();
    }

    public void setValue(Object o) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        // Non-string values, null included, are rejected before anything is stored.
        if (!(o instanceof String))
            throw new IllegalArgumentException();
        dob.setDescription((String) o);
        // Runs after the store, so whatever it triggers already sees the new description.
        dob.DDPropHasChanged();
    }

    /** @return the editor, or null when the module cannot be modified. */
    public PropertyEditor getPropertyEditor() {
        // Returning null here leaves the sheet without an editor for a read-only module.
        if (!dob.canBeModified())
            return null;
        return super.getPropertyEditor();
    }
}
