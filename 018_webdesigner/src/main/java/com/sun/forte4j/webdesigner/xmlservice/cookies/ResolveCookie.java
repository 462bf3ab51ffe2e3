/*
 * Node cookie exposing a single resolve() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface ResolveCookie extends Node.Cookie {
	public void resolve();
}
