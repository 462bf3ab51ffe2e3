/*
 * Property for the service name. Reads come from the service model held by the node, but writes go
 * through the node's own setName rather than through the model. Writes are blocked while the node
 * is read-only.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Set and get the XML Service name.
 */
class nameProperty extends PropertySupport.ReadWrite {
    private final XMLServiceDataNode node;
    
    nameProperty(XMLServiceDataNode n,String f, Class c,String name, String description) {
        super(f, c, name, description);
        node = n;
    }
    
    public Object getValue() {
        return node.getXmlService().getName();
    }
    
    public void setValue(Object val) 
    throws IllegalArgumentException, 
    IllegalAccessException, 
    InvocationTargetException {
        // Null and non-string values raise IllegalArgumentException before the node is renamed.
        if (!(val instanceof String))
            throw new IllegalArgumentException();
        
        node.setName((String)val);
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
