/*
 * Node cookie whose generate() returns a boolean and may throw KomodoException.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;

import org.openide.nodes.Node;

public interface GenerateCookie extends Node.Cookie {
	public boolean generate() throws KomodoException;
}
