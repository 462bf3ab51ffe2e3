/*
 * Exposes the archive-wide import policy as an editable string property on the EAR data node.
 * Reads and writes both go through the node's data object, and that object is marked modified
 * after a successful write.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class EarDataNodeImportPolicyProperty extends PropertySupport.ReadWrite {
    
    private final EarDataNode	owner;
    
    EarDataNodeImportPolicyProperty (EarDataNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.getEarDataObject().getEarImport().getImportPolicy();
        // A null policy displays as the helper's DEFAULT value.
        return ret!=null ? ret : ImportPolicyHelper.DEFAULT;
    }

    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            owner.getEarDataObject().getEarImport().setImportPolicy((String)obj);
            owner.getEarDataObject().setModified (true);
        } catch (Exception exc) {
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        // The editor uses the helper's ALL_BUT_OVERWRITE_LIST choices, whereas the classes policy
        // properties use CLASSES_LIST.
        return ImportPolicyHelper.getImportPolicyEditor (ImportPolicyHelper.ALL_BUT_OVERWRITE_LIST);
    }
    
}
