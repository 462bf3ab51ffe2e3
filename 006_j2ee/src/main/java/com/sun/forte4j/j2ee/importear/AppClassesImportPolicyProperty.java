/*
 * Exposes the import policy for the archive's application classes as an editable string property
 * of an EAR application node. It reads and writes the policy through the owner's import settings
 * and marks the archive modified after each successful write.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class AppClassesImportPolicyProperty extends PropertySupport.ReadWrite {
    
    
    /**
     * Node whose ear field supplies the import settings this property reads and writes.
     */
    private final EarChildren.EarAppNode	owner;
    
    AppClassesImportPolicyProperty (EarChildren.EarAppNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.ear.getEarImport().getClasses().getImportPolicy();
        // An unset policy shows as the helper's default rather than null.
        return (ret!=null) ? ret : ImportPolicyHelper.DEFAULT_POLICY;
    }

    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            owner.ear.getEarImport().getClasses().setImportPolicy((String)obj);
            owner.ear.setModified (true);
        } catch (Exception exc) {
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        return ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.CLASSES_LIST);
    }
    
}
