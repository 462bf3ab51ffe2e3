/*
 * Node property for the service's application type. Reads and writes go straight to the service
 * model held by the node, and editing happens through an ApplicationTypeEditor. Writing is refused
 * while the node is read-only.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Get Application type
 */
class applicationTypeProperty extends PropertySupport.ReadWrite {
    
    private final XMLServiceDataNode node;
    
    applicationTypeProperty(XMLServiceDataNode n, String f, Class c,
                            String displayName, String description) {
        super(f, c, displayName, description);
        node = n;
    }
    
    public Object getValue() {
        return node.getXmlService().getApplicationType();
    }
    
    public void setValue(Object val) {
        // A value that is not an ApplicationType fails the cast with ClassCastException.
        node.getXmlService().setApplicationType((ApplicationType)val);
    }
    
    public PropertyEditor getPropertyEditor() {
        // Each call creates a new editor instead of reusing one.
        return new ApplicationTypeEditor();
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
