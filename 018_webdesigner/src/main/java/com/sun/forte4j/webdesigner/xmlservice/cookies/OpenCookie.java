/*
 * Node cookie exposing a single open() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface OpenCookie extends Node.Cookie {
	public void open();
}
