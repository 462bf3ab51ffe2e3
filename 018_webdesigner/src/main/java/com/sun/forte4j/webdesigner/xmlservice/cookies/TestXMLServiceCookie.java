/*
 * Node cookie with two test modes: XML output only, or generated JSPs.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface TestXMLServiceCookie extends Node.Cookie {
	public void testAndOutputXMLOnly();
	
	public void testUsingGeneratedJSPs();
}
