package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

/**
 * Provides a custom way of viewing the deployment descriptor of an XML Service.
 *
 */
public interface ViewDDCookie extends Node.Cookie {

	/**
	 * Opens the XML Service deployment descriptor for viewing.
	 */
	public void viewDD();
	
} // ViewDDCookie
