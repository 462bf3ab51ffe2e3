/*
 * Implements FinalEditDDCookie for an XML service node. finalEditDD() has an empty body, and the
 * read-only status comes straight from the node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;

public class FinalEditDDCookieImpl implements FinalEditDDCookie {
	private XMLServiceDataNode node;
	
	public FinalEditDDCookieImpl(XMLServiceDataNode node) {
		this.node = node;
	}

	public void finalEditDD() {
	}

	public boolean isReadOnly() {
		return node.isReadOnly();
	}

}
