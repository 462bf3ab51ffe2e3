/*
 * Reflection-based property for adding XML libraries. The getter and setter passed in do the
 * reading and writing. This class supplies the bundle's LBL_Add_Xml_Libs label and refuses writes
 * while the node is read-only.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Add and get the XML Libraries
 */
class xmlLibProperty extends PropertySupport.Reflection {
    
    private final XMLServiceDataNode node;
    
    
    xmlLibProperty(XMLServiceDataNode n,Object obj, Class valueType, 
                   Method getter, Method setter) {
        super(obj, valueType, getter, setter);  
        node = n;
    }
    
    public String getName () {
        return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_Add_Xml_Libs");
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
