/*
 * Node cookie whose generateWSDL() may throw KomodoException or IOException.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;

import java.io.IOException;

import org.openide.nodes.Node;

public interface GenerateWSDLCookie extends Node.Cookie {
	public void generateWSDL() throws KomodoException, IOException;
}
