/*
 * Exposes the bean's small icon path from the deployment descriptor as a read-write property,
 * edited through one DDIconEditor that is created on first request and reused.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanSmallIconProperty extends PropertySupport.ReadWrite {
    /**
     * Shared between getPropertyEditor, which creates it, and setValue, which reads its text.
     */
    private DDIconEditor iconEditor;
    private final EntJavaBeanImpl impl;

    UnusedBeanSmallIconProperty(EntJavaBeanImpl impl, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
    }

    public Object getValue() {
        return(impl.getDD().getSmallIcon());
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (value instanceof String) {
            // The value itself is ignored beyond its type; the stored text is the editor's. That
            // means getPropertyEditor must have been called before, or iconEditor is null.
            String text = iconEditor.getAsText();
            impl.getDD().setSmallIcon(text);
        }
        else throw new IllegalArgumentException();
    }

    public PropertyEditor getPropertyEditor() {
        if (iconEditor == null) iconEditor = new DDIconEditor(EntJavaBeanImpl.getResourceString("TTL_small-icon"), "propertyeditors_small_icon_prop_ed_html");
        // The editor is refreshed with the current icon on every call. A null icon keeps the old
        // editor text, and a rejected icon is swallowed, with the stack printed only under debug
        // exceptions.
        String icon = impl.getDD().getSmallIcon();
        if (icon != null) {
            try {
                iconEditor.setAsText(icon);
            }
            catch (IllegalArgumentException e) {
                if (Logger.debugExceptions()) e.printStackTrace();
            }
        }  
        return(iconEditor);
    }
}
