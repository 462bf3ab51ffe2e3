/*
 * Implements UDDIServerCookie by returning the srvr field of the UDDIServerNode given to the
 * constructor, read on every call.
 */
package com.sun.forte4j.webdesigner.uddi.nodes;

public class UDDIServerCookieImpl implements UDDIServerCookie {
    
    private UDDIServerRegistryNode.UDDIServerNode node;
    
    public UDDIServerCookieImpl(UDDIServerRegistryNode.UDDIServerNode node) {
        this.node = node;                
    }

    public UDDIServer getServer() {
        return node.srvr;
    }
    
}
