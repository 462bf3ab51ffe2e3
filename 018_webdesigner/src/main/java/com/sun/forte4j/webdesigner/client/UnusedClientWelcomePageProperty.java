package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.editors.PageEditor;

/**
 * Welcome-page property. It shares PageEditor with the exception-page property in
 * UnusedClientExceptionPageProperty, and the two differ only in the int passed to the editor.
 */
class UnusedClientWelcomePageProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    UnusedClientWelcomePageProperty(WebServiceClientDataNode node, java.lang.Object param1, java.lang.Class param2, java.lang.reflect.Method param3, java.lang.reflect.Method param4) {
        super(param1, param2, param3, param4);
        // Value access goes through the reflected getter and setter.
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        // Label from the bundle next to WebServiceClientDataNode.
        return org.openide.util.NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_Welcome_Page");
    }
    
    public java.beans.PropertyEditor getPropertyEditor() {
        // A new editor is created on each call.
        return new PageEditor(node, 1);
    }
    
    public boolean canWrite() {
        // Checked on each call against the node's current state.
        return !node.isReadOnly();
    }
}
