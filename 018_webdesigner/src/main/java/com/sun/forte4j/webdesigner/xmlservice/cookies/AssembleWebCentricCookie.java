/*
 * Node cookie for web-centric assembly, with a menu-enable check.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface AssembleWebCentricCookie extends Node.Cookie {
	public void assembleWebCentric();

	public boolean enableAssembleWebCentricMenuItem();
}
