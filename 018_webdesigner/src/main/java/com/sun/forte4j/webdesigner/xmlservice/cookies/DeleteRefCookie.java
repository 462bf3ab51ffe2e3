/*
 * Node cookie for deleting a reference, also giving its name and top XML service node.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;

import org.openide.nodes.Node;

public interface DeleteRefCookie extends Node.Cookie {
	public void delete();
	public String getName();
	public XMLServiceDataNode getTopNode();
}
