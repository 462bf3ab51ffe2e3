/*
 * Node cookie for importing an EJB, with a read-only check.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface ImportEJBCookie extends Node.Cookie {
	public void importEJB();
	
	public boolean isReadOnly();
}
