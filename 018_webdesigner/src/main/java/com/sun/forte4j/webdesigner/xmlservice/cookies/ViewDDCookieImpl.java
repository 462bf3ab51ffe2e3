/*
 * Keeps the service node passed in, but viewDD has an empty body, so calling it changes nothing.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;

public class ViewDDCookieImpl implements ViewDDCookie {

	private XMLServiceDataNode node;
	
    public ViewDDCookieImpl( XMLServiceDataNode node ) {
		this.node = node;
	}
	
	public void viewDD() {
	}
	
} // ViewDDCookieImpl
