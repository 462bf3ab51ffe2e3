package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

/**
 * Provides a custom way of viewing the Web module deployment descriptor. 
 *
 */
public interface ViewWebDDCookie extends Node.Cookie {

	/**
	 * Opens the Web module deployment descriptor for viewing.
	 */
	public void viewDD();
	
} // ViewWebDDCookie
