/*
 * Node cookie exposing a single publishService() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface PublishServiceCookie extends Node.Cookie {
	public void publishService();
}
