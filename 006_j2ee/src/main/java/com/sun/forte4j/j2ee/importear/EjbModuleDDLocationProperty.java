/*
 * Exposes the deployment descriptor location of one EJB module as an editable string property. The
 * module import is resolved by the owner's moduleUri on every access, and the archive is marked
 * modified after a successful write.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class EjbModuleDDLocationProperty extends PropertySupport.ReadWrite {
    
    private final EarChildren.EarEjbModuleNode	owner;
    
    EjbModuleDDLocationProperty (EarChildren.EarEjbModuleNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.ear.getModuleImport(owner.moduleUri).getDd().getLocation();
        // An unset location appears as an empty string.
        return ret!=null ? ret : ""; // NOI18N
    }

    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            // Exceptions from the setter or from setModified surface as IllegalArgumentException.
            owner.ear.getModuleImport(owner.moduleUri).getDd().setLocation((String)obj);
            owner.ear.setModified (true);
        } catch (Exception exc) {
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        // The editor comes from the location helper set up for the EJB module kind.
        return LocationHelper.getLocationEditor(LocationHelper.EJBMODULE_LOCATION);
    }
    
}
