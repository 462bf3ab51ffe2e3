/*
 * Wraps the node of a service's J2EE application as a FilterNode, naming it "-> " plus the
 * reference's package and simple name and renaming it on each property change. Removing it clears
 * the service's single J2EE application reference, writes the service, then destroys the node. Cut
 * and delete are offered only while the nearest XMLServiceDataNode ancestor is not read-only, and
 * a cookie lookup for J2eeAppNode.class returns the node itself.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.J2eeAppRef;

import java.beans.PropertyChangeEvent;
import java.io.IOException;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

public class J2eeAppNode extends FilterNode implements Node.Cookie {
	
	private J2eeAppRef j2eeAppRef;
	
	private XMLServiceDataNode topNode;
	
	public J2eeAppNode(Node original) {
		super(original);
	}
	
	public J2eeAppNode(Node original, J2eeAppRef j2eeApp, XMLServiceDataNode topNode) {
		super(original, new FilterNode.Children(original));
		this.j2eeAppRef = j2eeApp;
		this.topNode = topNode;
		
		disableDelegation(124);
		setText();
		
		// Unlike the file and library nodes, destruction triggers no empty-folder check here.
		addNodeListener(new NodeListener() {
			public void nodeDestroyed(NodeEvent p1) {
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
	
	/** Clears the j2ee application reference of the service and deletes the node.
	*/
	public void delete() {
		// Setting the reference to null is how the service drops its application. The write comes
		// first, so the cleared state is saved even if destroying the node fails; in that case the
		// IOException is only printed.
		topNode.getXmlService().setJ2eeAppRef(null);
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
	
        
	private void setText() {
		// set display name
		String displayName = "-> ";
		// Package "app" and simple name "Shop" give "-> app.Shop"; an empty package yields just
		// "-> Shop".
		String packageName = j2eeAppRef.getPackageName();
		if (packageName != null && packageName.length() > 0) {
			displayName += packageName + ".";
		}
		String simpleName = j2eeAppRef.getSimpleName();
		if (simpleName != null) {
			displayName += simpleName;
		}
		super.setDisplayName(displayName);
	}

	public Node.Cookie getCookie(Class clazz) {
		// a request for a J2eeAppNode cookie is answered by this node
		if (clazz == J2eeAppNode.class) {
			return this;
		} else {
			// else delegate
			return super.getCookie(clazz);
		}
	}

	/**
	 * Climbs parent links until an XMLServiceDataNode is met; with none above, the node is treated
	 * as writable.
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
