/*
 * Implements BuildCookie for an XML service node. The constructor and build() have empty bodies,
 * so calling build() has no effect.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackager;

public class BuildCookieImpl implements BuildCookie {
	private XMLServiceDataNode node;
	private WebService xmls;
	private KomodoPackager packager;

	public BuildCookieImpl(XMLServiceDataNode node) {
	}
	public void build() {
	}	
}
