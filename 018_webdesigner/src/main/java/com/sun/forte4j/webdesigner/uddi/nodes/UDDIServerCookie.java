/*
 * Node cookie that hands out the UDDIServer associated with a node.
 */
package com.sun.forte4j.webdesigner.uddi.nodes;

import org.openide.nodes.Node;

public interface UDDIServerCookie extends Node.Cookie {
    public UDDIServer getServer();
}
