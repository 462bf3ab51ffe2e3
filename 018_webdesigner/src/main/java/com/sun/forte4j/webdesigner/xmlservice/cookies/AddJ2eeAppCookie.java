/*
 * Node cookie for adding a J2EE application, with a menu-enable check.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface AddJ2eeAppCookie extends Node.Cookie {
	public void addJ2eeApp();
	
	public boolean enableAddJ2eeAppMenuItem();
}
