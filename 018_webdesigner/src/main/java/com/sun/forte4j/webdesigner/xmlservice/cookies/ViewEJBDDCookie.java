package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

/**
 * Provides a custom way of viewing the EJB module deployment descriptor. 
 *
 */
public interface ViewEJBDDCookie extends Node.Cookie {

	/**
	 * Opens the EJB module deployment descriptor for viewing.
	 */
	public void viewDD();
	
} // ViewEJBDDCookie
