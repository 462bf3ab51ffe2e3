/*
 * A read-write property that shows and edits the import policy of a web module's descriptor inside
 * an ear. It reaches the policy through the owner node's ear and module URI, shows a default when
 * none is set, and marks the ear modified after each write.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class WebModuleDDImportPolicyProperty extends PropertySupport.ReadWrite {
    
    private final EarChildren.WebModuleNode	owner;
    
    WebModuleDDImportPolicyProperty (EarChildren.WebModuleNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.ear.getModuleImport(owner.moduleUri).getDd().getImportPolicy();
        // A null policy shows as ImportPolicyHelper.DEFAULT_POLICY; the descriptor keeps its null
        // until a value is set.
        return (ret!=null ? ret : ImportPolicyHelper.DEFAULT_POLICY);
    }

    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            owner.ear.getModuleImport(owner.moduleUri).getDd().setImportPolicy((String)obj);
            // Reached only when the write returned normally, so a failed write does not mark the
            // ear modified.
            owner.ear.setModified (true);
        } catch (Exception exc) {
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        return owner.editor;
    }

}
