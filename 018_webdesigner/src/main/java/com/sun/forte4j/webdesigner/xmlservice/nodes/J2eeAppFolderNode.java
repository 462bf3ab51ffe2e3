/*
 * Builds a folder node holding at most one child, a J2eeAppNode for the service's J2EE application
 * reference. The reference is looked up with the extension fixed to "appasm". When no node is
 * found, the folder stays empty and nothing is reported, unlike the file and library folders.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.J2eeAppRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.util.ArrayList;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class J2eeAppFolderNode extends AbstractNode {

	private WebService myXmlService;

	private XMLServiceDataNode topNode;

	public J2eeAppFolderNode(WebService xmlService, Children ch, XMLServiceDataNode topNode) {
		super(ch);

		myXmlService = xmlService;
		this.topNode = topNode;

		setDisplayName(NbBundle.getMessage(LibraryFolderNode.class, "LBL_J2eeApps"));
															                                          
		setIconBase("/com/sun/forte4j/webdesigner/xmlservice/resources/LibraryFolderIcon");                                          
		
		// add the j2ee application node
		ArrayList children = new ArrayList();
		
		J2eeAppRef j2eeApp = xmlService.getJ2eeAppRef();
		// The lookup ignores any extension on the reference and always uses this one.
		String extension = "appasm";
		
		Node original = Util.getOriginalNode(j2eeApp.getPackageName(), j2eeApp.getSimpleName(), extension);
		if (original != null) {
			children.add(new J2eeAppNode(original, j2eeApp, this.topNode));
		}
		
		Node[] list = new Node[children.size()];
		children.toArray(list);
		
		ch.add(list);
	}

	/**
	 * No actions are offered on the folder itself.
	 */
	public SystemAction[] getActions() {
		return new SystemAction[] {};
	}

	public void updateNode() {
		Node[] oldChildren = getChildren().getNodes();
		for (int i = 0; i < oldChildren.length; i++) {
		}
	}
}
