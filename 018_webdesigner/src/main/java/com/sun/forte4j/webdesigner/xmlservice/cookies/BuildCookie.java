/*
 * Node cookie exposing a single build() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface BuildCookie extends Node.Cookie {
	public void build();
}
