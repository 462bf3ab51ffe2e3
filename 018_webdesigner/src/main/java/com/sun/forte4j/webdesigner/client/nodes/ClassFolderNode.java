/*
 * Builds a folder node that lists the class references stored in a web service client, with one
 * ClassNode for each reference that Util.getOriginalNode can resolve. Each unresolved reference
 * opens a dialog. If the top node is read-only, the dialog only reports the error. Otherwise it
 * asks yes or no, and a yes removes the reference from the client and writes the client back
 * through Util.writeClient. Children are built once, in the constructor, into the Children object
 * the caller passes.
 */
package com.sun.forte4j.webdesigner.client.nodes;

import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class ClassFolderNode extends AbstractNode {
    private WebServiceClient myClient;
    private WebServiceClientDataNode topNode;

    /**
     * children should be the Children this node wraps, because the resolved ClassNodes are
     * appended to it at the end of construction.
     */
    public ClassFolderNode(WebServiceClient wsc, Children children, WebServiceClientDataNode topNode) {
	super(children);
	myClient = wsc;
	this.topNode = topNode;
	// NbBundle picks the bundle by the class's package, so this label comes from this package's
	// Bundle.
	setDisplayName(NbBundle.getMessage(LibraryFolderNode.class, "LBL_Classes"));
	setIconBase("/com/sun/forte4j/webdesigner/client/resources/ClassFolderIcon");
	ArrayList listChildren = new ArrayList();
	ClassRef[] classRefs = myClient.getClassRef();
	for (int i=0; i < classRefs.length; i++) {
	    ClassRef cref = classRefs[i];
	    // A null result means no node was found for this package, simple name and extension, so
	    // the reference goes through the dialog below and gets no child.
	    Node nd = Util.getOriginalNode(cref.getPackageName(), cref.getSimpleName(),cref.getExtension());
	    if (nd != null) {
		ClassNode refnode = new ClassNode(nd, cref, this.topNode);
		listChildren.add(refnode);
            } else {
		String msg;
		Object[] params= new Object[1];
		// Joins the three parts with dots: package a.b, name C and extension class give
		// "a.b.C.class". A null part prints as "null".
		params[0] = cref.getPackageName()+"."+ cref.getSimpleName()+"."+ cref.getExtension();
		if (this.topNode.isReadOnly()) {
		    msg = MessageFormat.format
			(NbBundle.getMessage
			 (FileFolderNode.class,"MSG_Cannot_open_class"),
			 params);
		    NotifyDescriptor d = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
		    TopManager.getDefault().notify(d);
		} else {
		    msg = MessageFormat.format
			(NbBundle.getMessage
			 (FileFolderNode.class,"MSG_Cannot_open_class_Do_you_want_to_delete"),
			 params);
		    NotifyDescriptor.Confirmation nd2 = new NotifyDescriptor.Confirmation(msg, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.ERROR_MESSAGE);
		    Object ret = TopManager.getDefault().notify(nd2);
		    // Only an explicit yes removes the reference. Answering no or closing the dialog
		    // leaves the client unchanged, and the reference just gets no child node.
		    if (ret == NotifyDescriptor.YES_OPTION) {
			this.myClient.removeClassRef(cref);
			Util.writeClient(this.topNode);
		    }
		}
	    }
	}
	Node[] nodesForFolder = new Node[listChildren.size()];
	listChildren.toArray(nodesForFolder);
	children.add(nodesForFolder);
    }


    /**
     * Returning an empty array gives the folder no context actions.
     */
    public SystemAction[] getActions() {
	return new SystemAction[] {};
    }

    public void updateNode() {
	Node[] nodes = getChildren().getNodes();
	for (int i=0; i < nodes.length; i++) {

	}
    }

    
}
