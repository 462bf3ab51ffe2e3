/*
 * Node cookie exposing a single registerService() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface RegisterServiceCookie extends Node.Cookie {
	public void registerService();
}
