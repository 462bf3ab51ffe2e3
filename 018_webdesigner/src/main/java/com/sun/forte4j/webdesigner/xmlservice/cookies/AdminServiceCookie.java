/*
 * Node cookie exposing a single adminService() action on a node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface AdminServiceCookie extends Node.Cookie {
	public void adminService();
}
