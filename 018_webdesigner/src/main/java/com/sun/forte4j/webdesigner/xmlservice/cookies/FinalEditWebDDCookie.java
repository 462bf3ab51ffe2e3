/*
 * Node cookie for a final web deployment descriptor edit, with a read-only check.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface FinalEditWebDDCookie extends Node.Cookie {
	public void finalEditDD();
	
	public boolean isReadOnly();
}
