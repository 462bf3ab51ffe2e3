/*
 * Exposes the import policy of one connector module's deployment descriptor as an editable string
 * property. The module is resolved by the owner's moduleUri, and the default policy is shown when
 * none is set.
 */
package com.sun.forte4j.j2ee.importear;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class ConnectorDDImportPolicyProperty extends PropertySupport.ReadWrite {
    
    private final EarChildren.EarConnectorModuleNode	owner;
    
    ConnectorDDImportPolicyProperty (EarChildren.EarConnectorModuleNode owner, String name, Class type, String displayName, String shortDescription) {
        super (name, type, displayName, shortDescription);
        this.owner = owner;
    }
    
    
    public Object getValue () {
        String ret = owner.ear.getModuleImport(owner.moduleUri).getDd().getImportPolicy();
        return ret!=null ? ret : ImportPolicyHelper.DEFAULT_POLICY;
    }

    public void setValue (Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(obj instanceof String))
            throw new IllegalArgumentException();
        try {
            // The modified flag follows only a successful set, and any exception from either call
            // is rethrown as IllegalArgumentException.
            owner.ear.getModuleImport(owner.moduleUri).getDd().setImportPolicy((String)obj);
            owner.ear.setModified (true);
        } catch (Exception exc) {
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        // The editor is the owning node's editor field.
        return owner.editor;
    }
}
