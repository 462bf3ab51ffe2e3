/*
 * Exposes a client's exception-page setting through reflection, naming it from the
 * WebServiceClientDataNode bundle and locking it while the node is read-only.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.editors.PageEditor;

/**
 * Exception-page property. It uses the same PageEditor as the welcome page in
 * UnusedClientWelcomePageProperty, with 2 instead of 1.
 */
class UnusedClientExceptionPageProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    UnusedClientExceptionPageProperty(WebServiceClientDataNode node, java.lang.Object param1, java.lang.Class param2, java.lang.reflect.Method param3, java.lang.reflect.Method param4) {
        super(param1, param2, param3, param4);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        return org.openide.util.NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_Exception_Page");
    }
    
    /**
     * A new PageEditor is built for each request, so each caller gets its own editor instance
     * bound to this node.
     */
    public java.beans.PropertyEditor getPropertyEditor() {
        return new PageEditor(node, 2);
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
