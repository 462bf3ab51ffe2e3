/*
 * Presents one library reference as a FilterNode over the library's own node, whose children are
 * shown through FilterNode.Children. Its name is "-> " plus package and simple name and is reset
 * on every property change. Deleting it removes the LibraryRef from the service, saves the service
 * and then destroys the node. When the node is reported destroyed, Util.checkEmptyLibraryFolder
 * receives the top node. Unlike FileNode, it does not act as a cookie.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef;

import java.beans.PropertyChangeEvent;
import java.io.IOException;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

public class LibraryNode extends FilterNode {
	private LibraryRef myLibrary;
	private XMLServiceDataNode topNode;

	public LibraryNode(Node original) {
		super(original);
	}

	public LibraryNode(Node original, LibraryRef lib, XMLServiceDataNode topNode) {
		super(original, new FilterNode.Children(original));
		myLibrary = lib;
		this.topNode = topNode;
		disableDelegation(124);

		setText();

		addNodeListener(new NodeListener() {
			public void nodeDestroyed(NodeEvent p1) {
				Util.checkEmptyLibraryFolder(LibraryNode.this.topNode);
			}

			public void propertyChange(PropertyChangeEvent p1) {
				setText();
			}

			public void childrenAdded(NodeMemberEvent p1) {}
			public void childrenRemoved(NodeMemberEvent p1) {}
			public void childrenReordered(NodeReorderEvent p1) {}
		});
	}

	public boolean canCut() {
		return !isReadOnly();
	}

	public boolean canRename() {
		return false;
	}

	public boolean canDestroy() {
		return !isReadOnly();
	}

	/** Deletes the node.
	*/
	public void destroy() throws IOException {
		delete();
	}

	/** Removes the library reference from the service and deletes the node.
	*/
	public void delete() {
		// The model change and save come before super.destroy; an IOException from destroying is
		// printed and not passed on.
		topNode.getXmlService().removeLibraryRef(myLibrary);
		Util.writeXMLService(topNode);
		try {
			super.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public XMLServiceDataNode getTopNode() {
		return this.topNode;
	}

	public LibraryRef getLibrary() {
		return this.myLibrary;
	}

	private void setText() {
		// set display name
		String displayName = "-> ";
		// Package "lib" and simple name "util" give "-> lib.util"; with an empty package it is "->
		// util".
		String packageName = myLibrary.getPackageName();
		if (packageName != null && packageName.length() > 0) {
			displayName += packageName + ".";
		}
		displayName += myLibrary.getSimpleName();
		super.setDisplayName(displayName);
	}

	/**
	 * Uses the read-only flag of the nearest XMLServiceDataNode ancestor, or false when there is
	 * none.
	 */
	public boolean isReadOnly() {
	  	Node n = this;
	  	while (n != null && ! (n instanceof XMLServiceDataNode)) {
			n = n.getParentNode();	  	
	  	}
	  	if (n != null) {
			XMLServiceDataNode xmlNode = (XMLServiceDataNode)n;
			return xmlNode.isReadOnly();
	  	} else {
			return false;
	  	}
	}
}
