/*
 * Presents the client's message handler as a node property that is edited through
 * MessageHandlerEditor and written back to the client model. Reads and the editor both fall back
 * to a fresh empty MessageHandler when the client has none, so they never work with null. setValue
 * stores a MessageHandler and then persists it with Util.writeClient.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.MessageHandler;
import com.sun.forte4j.webdesigner.xmlservice.editors.MessageHandlerEditor;

class ClientMessageHandlersProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    ClientMessageHandlersProperty(WebServiceClientDataNode node, java.lang.Object instance, java.lang.Class valueType, java.lang.reflect.Method getter, java.lang.reflect.Method setter) {
        super(instance, valueType, getter, setter);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public Object getValue() {
        MessageHandler mhandler = node.getWebServiceClient().getMessageHandler();
        if (mhandler == null)
            mhandler = new MessageHandler();
        return mhandler;
    }
    
    public java.lang.String getName() {
        return org.openide.util.NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode.class, "LBL_Message_Handlers");
    }
    
    /**
     * A new editor is built on each call, seeded with the current handler or a blank one.
     */
    public java.beans.PropertyEditor getPropertyEditor() {
        MessageHandler mh = node.getWebServiceClient().getMessageHandler();
        if (mh == null)
            mh = new MessageHandler();
        
        return new MessageHandlerEditor(node, mh);
    }
    
    /**
     * Values of any other type, null included, are ignored and nothing is persisted.
     */
    public void setValue(Object val) throws java.lang.IllegalAccessException, java.lang.reflect.InvocationTargetException {
        if (val instanceof MessageHandler) {
            node.getWebServiceClient().setMessageHandler((MessageHandler) val);
            Util.writeClient(node);
        }
    }

    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
