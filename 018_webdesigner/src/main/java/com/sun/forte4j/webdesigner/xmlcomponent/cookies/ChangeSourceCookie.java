/*
 * Node cookie with a single changeSource action, looked up on a node by its interface type.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface ChangeSourceCookie extends Node.Cookie {

    public void changeSource();
    
}
