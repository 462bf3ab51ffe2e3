/*
 * Exposes the location of the EAR's own application deployment descriptor as an editable string
 * property of the application node. Changes are written into the archive's import settings, and
 * the archive is then marked modified.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class AppDDLocationProperty extends PropertySupport.ReadWrite {
    
    private final EarChildren.EarAppNode	owner;
    
    AppDDLocationProperty (EarChildren.EarAppNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.ear.getEarImport().getDd().getLocation();
        // A null location displays as an empty string rather than null.
        return ret!=null ? ret : ""; // NOI18N
    }

    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            owner.ear.getEarImport().getDd().setLocation((String)obj);
            owner.ear.setModified (true);
        } catch (Exception exc) {
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        // The editor comes from the location helper configured for the application descriptor
        // kind.
        return LocationHelper.getLocationEditor(LocationHelper.APP_LOCATION);
    }
    
}
