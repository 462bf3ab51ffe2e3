/*
 * Exposes the deployment descriptor location of one application client module as an editable
 * string property. The module is looked up by the owner's moduleUri on each get and set.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class AppClientDDLocationProperty extends PropertySupport.ReadWrite {
    
    private final EarChildren.EarAppClientModuleNode	owner;
    
    AppClientDDLocationProperty (EarChildren.EarAppClientModuleNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.ear.getModuleImport(owner.moduleUri).getDd().getLocation();
        // A missing location is shown as an empty string.
        return ret!=null ? ret : ""; // NOI18N
    }

    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            // A failure here skips setModified, so the archive is not flagged as changed.
            owner.ear.getModuleImport(owner.moduleUri).getDd().setLocation((String)obj);
            owner.ear.setModified (true);
        } catch (Exception exc) {
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        // Returns the locationEditor field of the owning node, not a new editor for each call.
        return owner.locationEditor;
    }
    
}
