/*
 * Node cookie exposing a single security() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface SecurityCookie extends Node.Cookie {
	public void security();
}
