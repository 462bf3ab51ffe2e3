/*
 * Exposes the deployment descriptor location of one connector module as an editable string
 * property. Get and set both look up the module import by the owner's moduleUri, and a successful
 * set marks the archive modified.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class ConnectorDDLocationProperty extends PropertySupport.ReadWrite {
    
    private final EarChildren.EarConnectorModuleNode	owner;
    
    ConnectorDDLocationProperty (EarChildren.EarConnectorModuleNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.ear.getModuleImport(owner.moduleUri).getDd().getLocation();
        // An unset location reads as an empty string.
        return ret!=null ? ret : ""; // NOI18N
    }

    /**
     * Only String values are accepted; anything else, including null, is rejected with
     * IllegalArgumentException.
     */
    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            owner.ear.getModuleImport(owner.moduleUri).getDd().setLocation((String)obj);
            owner.ear.setModified (true);
        } catch (Exception exc) {
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        // Returns the locationEditor held by the owning node.
        return owner.locationEditor;
    }
    
}
