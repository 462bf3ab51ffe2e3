/*
 * Node cookie exposing an add() action plus an isReadOnly() check.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface AddCookie extends Node.Cookie {
	public void add();
	
	public boolean isReadOnly();
}
