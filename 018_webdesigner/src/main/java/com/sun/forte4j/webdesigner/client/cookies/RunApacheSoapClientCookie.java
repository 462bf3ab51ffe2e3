/*
 * Node cookie contract exposing a single no-argument runClient action.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import org.openide.nodes.Node;

public interface RunApacheSoapClientCookie extends Node.Cookie {
    
    public void runClient();

}
