/*
 * Exposes the classes import policy as an editable string property on an EAR application client
 * module node. It reads and writes the archive-wide classes settings, not settings looked up by
 * the module's URI, and flags the archive modified after a write.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class AppClientClassesImportPolicyProperty extends PropertySupport.ReadWrite {
    
    private final EarChildren.EarAppClientModuleNode	owner;
    
    AppClientClassesImportPolicyProperty (EarChildren.EarAppClientModuleNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.ear.getEarImport().getClasses().getImportPolicy();
        // Null means no policy was set, so the default policy is shown.
        return (ret!=null) ? ret : ImportPolicyHelper.DEFAULT_POLICY;
    }

    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            // Any exception here or in setModified becomes an IllegalArgumentException, and the
            // modified flag is set only if the setter returned normally.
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
