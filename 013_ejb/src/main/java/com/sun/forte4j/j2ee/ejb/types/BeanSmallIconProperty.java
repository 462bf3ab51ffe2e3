/*
 * Edits the descriptor's small icon path with a single DDIconEditor made on first request and
 * reused after that. Each getPropertyEditor call copies the current icon into it. setValue saves
 * the editor's text rather than the value passed, so the editor must exist before any setValue.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanSmallIconProperty extends PropertySupport.ReadWrite {
    private DDIconEditor iconEditor;
    private final EntJavaBeanImpl outer;

    BeanSmallIconProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
    }

    public Object getValue() {
        return outer.getDD().getSmallIcon();
    }

    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(val instanceof String)) throw new IllegalArgumentException();
        // The argument only has to be a String; what gets stored is the editor's current text.
        String sVal = iconEditor.getAsText();
        outer.getDD().setSmallIcon(sVal);
    }
    
    public PropertyEditor getPropertyEditor() {
        if (iconEditor == null) { 
            iconEditor = new DDIconEditor(EntJavaBeanImpl.getResourceString("TTL_small-icon"), "propertyeditors_small_icon_prop_ed_html", EntJavaBeanImpl.getResourceString("TTL_small-icon_mnemonic").charAt(0)); // NOI18N
        }
        String smallIcon = outer.getDD().getSmallIcon();
        // A null icon leaves the editor's previous text in place; a value the editor rejects is
        // skipped, with a stack trace only under Logger.debugExceptions().
        if (smallIcon != null) try {
            iconEditor.setAsText(smallIcon);
        }
        catch(IllegalArgumentException iae) { if (Logger.debugExceptions()) iae.printStackTrace(); }
        return iconEditor;
    }
}
