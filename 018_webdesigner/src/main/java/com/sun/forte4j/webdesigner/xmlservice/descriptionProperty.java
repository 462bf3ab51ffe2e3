/*
 * Node property for the web service description text. Reads come from the service model held by
 * the node, and each accepted write first updates the model and then saves it through
 * Util.writeXMLService. Writes are allowed only while the node is not read-only.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Set and get the web service description.
 */
class descriptionProperty extends PropertySupport.ReadWrite {
    private final XMLServiceDataNode node;
    
    
    descriptionProperty(XMLServiceDataNode n,String f, Class c,String name, String description) {
        super(f, c, name, description);
        node = n;
    }
    
    public Object getValue() {
        return node.getXmlService().getWsDescription();
    }
    
    public void setValue(Object val) 
    throws IllegalArgumentException, 
    IllegalAccessException, 
    InvocationTargetException {
        // Null and non-string values are rejected before the model is touched, so nothing is saved
        // for them.
        if (!(val instanceof String))
            throw new IllegalArgumentException();
        
        node.getXmlService().setWsDescription((String)val);
        //update the model for the node
        Util.writeXMLService(node);
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
