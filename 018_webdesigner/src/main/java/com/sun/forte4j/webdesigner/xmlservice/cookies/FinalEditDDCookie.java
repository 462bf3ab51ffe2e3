/*
 * Node cookie for a final deployment descriptor edit, with a read-only check.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface FinalEditDDCookie extends Node.Cookie {
	public void finalEditDD();
	
	public boolean isReadOnly();
}
