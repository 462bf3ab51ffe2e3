/*
 * Reflection-backed property for the client's use-DataHandler-only setting, labelled from the
 * WebServiceClientDataNode bundle and editable only while the client node is not read-only, which
 * is checked on every call.
 */
package com.sun.forte4j.webdesigner.client;

class ClientUseDataHandlerOnlyProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    ClientUseDataHandlerOnlyProperty(WebServiceClientDataNode node, java.lang.Object instance, java.lang.Class valueType, java.lang.reflect.Method getter, java.lang.reflect.Method setter) {
        super(instance, valueType, getter, setter);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        return org.openide.util.NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_UseDataHandlerOnly");
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
