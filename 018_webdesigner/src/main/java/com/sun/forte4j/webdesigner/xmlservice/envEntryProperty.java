/*
 * Environment-entry property built on reflection. The target object and the getter and setter
 * methods passed in do the reading and writing. This class adds a localized name, a
 * KomodoEnvEntryEditor and the node's read-only check.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.editors.DDImpl;
import com.sun.forte4j.webdesigner.xmlservice.editors.KomodoEnvEntryEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Add and get the environment entries.
 */
class envEntryProperty extends PropertySupport.Reflection {
    
    private final XMLServiceDataNode node;
    
    
    envEntryProperty(XMLServiceDataNode n,Object obj, Class valueType,
                     Method getter, Method setter) {
        super(obj, valueType, getter, setter);
        node = n;
    }
    
    /**
     * Replaces the name from the superclass with the bundle's LBL_Env_Entry text.
     */
    public String getName () {
        return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_Env_Entry");
    }
    
    public PropertyEditor getPropertyEditor() {
        // Each call wraps the node's current service model in a new DDImpl, so the editor works
        // against that model.
        DDImpl utils = new DDImpl(node.getXmlService());
        return new KomodoEnvEntryEditor(utils,false);
    }
    
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
