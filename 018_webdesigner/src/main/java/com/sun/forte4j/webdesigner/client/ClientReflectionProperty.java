/*
 * Generic reflection-backed client property whose only change is that it becomes read-only
 * whenever the owning client node reports itself read-only.
 */
package com.sun.forte4j.webdesigner.client;

class ClientReflectionProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    ClientReflectionProperty(WebServiceClientDataNode node, java.lang.Object param1, java.lang.Class param2, java.lang.reflect.Method param3, java.lang.reflect.Method param4) {
        super(param1, param2, param3, param4);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
