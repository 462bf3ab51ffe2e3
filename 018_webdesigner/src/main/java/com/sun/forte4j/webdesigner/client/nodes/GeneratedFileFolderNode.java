/*
 * Builds a folder node that shows the files found in a folder derived from the client's package
 * and simple name, with one GeneratedFileNode for each file that Util.getOriginalNode resolves.
 * Unlike the class and file folders, it skips unresolved files silently and changes nothing in the
 * client. A listener destroys this folder once its children are gone, and any IOException from
 * that is shown in an error dialog.
 */
package com.sun.forte4j.webdesigner.client.nodes;

import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.ArrayList;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class GeneratedFileFolderNode extends AbstractNode {
    private WebServiceClient myClient;
    private WebServiceClientDataNode topNode;
    
    public GeneratedFileFolderNode(WebServiceClient wsc, Children children, WebServiceClientDataNode topNode) {
	super(children );
	myClient = wsc;
	this.topNode = topNode;
	// The label is looked up through FileFolderNode.class. Both classes share a package, so the
	// same Bundle supplies it.
	setDisplayName(NbBundle.getMessage(FileFolderNode.class, "LBL_Generated_Files"));
	setIconBase("/com/sun/forte4j/webdesigner/client/resources/GeneratedFileFolderIcon");
        // Children are added before the listener is attached, so this first fill never triggers
        // the empty-folder check.
        addChildren(children);
        
	addNodeListener(new NodeListener() {
                public void nodeDestroyed(NodeEvent ev) {
                }

                public void childrenAdded(NodeMemberEvent ev) {
                }

                // Runs after each removal. When no child is left, the folder node destroys itself
                // instead of staying empty.
                public void childrenRemoved(NodeMemberEvent ev) {
                    Children children = getChildren();
                    if (children == null || children.getNodesCount() == 0) {
                        try {
                            destroy();
                        } catch (IOException ex) {
                            NotifyDescriptor d = new NotifyDescriptor.Message(
                                ex.getMessage(),
                                NotifyDescriptor.ERROR_MESSAGE
                            );
                            TopManager.getDefault().notify (d);
                        }
                    }
                }
                
                public void childrenReordered(NodeReorderEvent ev) {
                }
                    
                public void propertyChange(PropertyChangeEvent ev) {
                    
                }
        });
    }

    public void addChildren(Children children) {
        
        // If the client's package is "p" and Util.getDocumentsFolderName returns "docs", then
        // folderName is "p.docs".
        String wrapperFolderName = Util.getDocumentsFolderName(myClient.getSimpleName());
	String folderName = myClient.getPackageName()+
            "."+wrapperFolderName;
        
	// find is called with a null name and extension, so the dotted name is resolved as a folder in
	// the repository.
	FileObject docFolder = TopManager.getDefault().getRepository().find(folderName, null, null);
	// When no such folder exists, nothing is added and the folder node has no children.
	if(docFolder != null) {
	    ArrayList listChildren = new ArrayList();
	    FileObject[] documentRefs = docFolder.getChildren();
	    FileObject fileObject = null;
	    for (int i = 0; i < documentRefs.length; i++) {
		fileObject = documentRefs[i];
		// Each file's package is its parent folder's dotted package name. That lets the same
		// lookup used for document references find its node.
		Node nd = Util.getOriginalNode(fileObject.getParent().getPackageName('.'), fileObject.getName(), fileObject.getExt());
		if (nd != null){
		    listChildren.add(new GeneratedFileNode(nd, fileObject, topNode));
		}
	    }
            
	    // Files without a node are left out, so the array may be shorter than the folder's
	    // listing.
	    Node[] nodesForFolder = new Node[listChildren.size()];
	    listChildren.toArray(nodesForFolder);
	    children.add(nodesForFolder);
	}
    }

    public SystemAction[] getActions() {
	return new SystemAction[] {};
    }

    public void updateNode() {
	Node[] nodes = getChildren().getNodes();
	for (int i = 0; i < nodes.length; i++) {
	}
    }
}
