/*
 * Node cookie exposing a single publishToRegistry() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface PublishToRegistryCookie extends Node.Cookie {
	public void publishToRegistry();
}
