/*
 * Node cookie exposing a createNewClient() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface NewClientCookie extends Node.Cookie {
	public void createNewClient();
}
