/*
 * Builds a folder node that lists the document references of a web service client, with one
 * FileNode for each reference that Util.getOriginalNode resolves. An unresolved reference shows an
 * error when the top node is read-only. Otherwise it asks whether to delete, and a yes removes the
 * DocumentRef from the client and saves it with Util.writeClient. All children are collected in
 * the constructor and added in one call to the Children object passed in.
 */
package com.sun.forte4j.webdesigner.client.nodes;

import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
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

public class FileFolderNode extends AbstractNode {
    private WebServiceClient myClient;
    private WebServiceClientDataNode topNode;
    
    public FileFolderNode(WebServiceClient wsc, Children children, WebServiceClientDataNode topNode) {
	super(children );
	myClient = wsc;
	this.topNode = topNode;
	// The label bundle is found by this class's package.
	setDisplayName(NbBundle.getMessage(FileFolderNode.class, "LBL_Files"));
	setIconBase("/com/sun/forte4j/webdesigner/client/resources/FileFolderIcon");
	ArrayList listChildren = new ArrayList();
	DocumentRef[] documentRefs = myClient.getDocumentRef();
	for (int i = 0; i < documentRefs.length; i++) {
	    DocumentRef dref = documentRefs[i];
	    // A null node means nothing matched the package, simple name and extension, so this
	    // reference takes the dialog path below.
	    Node nd = Util.getOriginalNode(dref.getPackageName(), dref.getSimpleName(), dref.getExtension());
	    if (nd != null) {
		FileNode refnode = new FileNode(nd, dref, this.topNode);
		listChildren.add(refnode);
            } else {
		String msg;
		Object[] params = new Object[1];
		// Null simple names and extensions are skipped: package "x", name "doc" and extension
		// "xml" give "x.doc.xml", and a null extension gives "x.doc". The package itself is used
		// even when null.
		String fname = dref.getPackageName();
		String sname = dref.getSimpleName();
		if (sname != null) {
		    fname += "."+sname;
		}
		String ext = dref.getExtension();
		if (ext != null) {
		    fname += "."+ext;
		}
		params[0] = fname;
                
		// A read-only client never changes here; the user only sees the error.
		if (this.topNode.isReadOnly()) {
		    msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_file"), params);
		    NotifyDescriptor d = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
		    TopManager.getDefault().notify(d);
		} else {
		    msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_file_Do_you_want_to_delete"), params);
		    NotifyDescriptor.Confirmation nd2 = new NotifyDescriptor.Confirmation(msg, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.ERROR_MESSAGE);
		    Object ret = TopManager.getDefault().notify(nd2);
		    // Only a yes answer changes the model, and the client is written straight away so the
		    // removal persists.
		    if (ret == NotifyDescriptor.YES_OPTION) {
			this.myClient.removeDocumentRef(dref);
			Util.writeClient(this.topNode);
		    }
		}
	    }
	}
	// Unresolved references add nothing, so the array can be shorter than documentRefs, or empty.
	Node[] nodesForFolder = new Node[listChildren.size()];
	listChildren.toArray(nodesForFolder);
	children.add(nodesForFolder);
    }
    
    
    /**
     * An empty array gives the folder no context actions.
     */
    public SystemAction[] getActions() {
	return new SystemAction[] {};
    }

    public void updateNode() {
	Node[] nodes = getChildren().getNodes();
	for (int i = 0; i < nodes.length; i++) {
	}
    }
}
