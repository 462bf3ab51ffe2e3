/*
 * Wraps a resolved node in a filter node for one DocumentRef of a web service client, labelled "->
 * package.Name" and sharing the original's children. delete removes the DocumentRef from the top
 * node's client, writes the client, and then destroys the node, whose listener calls
 * Util.checkEmptyFileFolder. Cut and delete depend on the read-only state of the nearest
 * WebServiceClientDataNode ancestor. The node also serves itself as a cookie, so the DocumentRef
 * can be reached from a plain Node.
 */
package com.sun.forte4j.webdesigner.client.nodes;

import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;

import java.beans.PropertyChangeEvent;
import java.io.IOException;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

public class FileNode extends FilterNode implements Node.Cookie {
    private DocumentRef myFile;
    private WebServiceClientDataNode topNode;
    
    /**
     * Leaves myFile and topNode null; only the three-argument constructor sets them.
     */
    public FileNode(Node file) {
        super(file);
    }
    
    public FileNode(Node original, DocumentRef file, WebServiceClientDataNode topNode) {
        super(original, new FilterNode.Children(original));
	myFile = file;
        this.topNode = topNode;
        
	// The argument is a mask of FilterNode delegation flags, and the operations it names are
	// handled by this node rather than by the original.
	disableDelegation(124);
	setText();
	// Each property change rebuilds the label from the DocumentRef.
	addNodeListener(new NodeListener() {
		public void nodeDestroyed(NodeEvent ev) {
                    Util.checkEmptyFileFolder(FileNode.this.topNode);
		}
		
		public void childrenAdded(NodeMemberEvent ev) {
		}
		
		public void childrenRemoved(NodeMemberEvent ev) {
		}
		
		public void childrenReordered(NodeReorderEvent ev) {
		}
		
		public void propertyChange(PropertyChangeEvent ev) {
		    setText();
		}
	    });
    }
    
    
    public boolean canCut() {
        return ! isReadOnly();
    }
    
    public boolean canRename() {
	return false;
    }
    
    public boolean canDestroy() {
        return ! isReadOnly();
    }
    
    /**
     * destroy goes through delete, so the client model is updated and written before the node is
     * removed.
     */
    public void destroy() throws IOException {
	delete();
    }
    
    public void delete() {
	topNode.getWebServiceClient().removeDocumentRef(myFile);
	Util.writeClient(topNode);
	// The node is destroyed after the reference is removed and saved. An IOException is only
	// printed and does not undo the removal.
	try {
	    super.destroy();
	} catch (IOException iox) {
	    iox.printStackTrace();
	}
    }
    
    public WebServiceClientDataNode getTopNode() {
	return topNode;
    }

    public DocumentRef getFile() {
	return myFile;
    }

    /**
     * Package "x" with simple name "doc" gives "-> x.doc". An empty or null package gives "->
     * .doc", and the extension is never shown.
     */
    private void setText() {
	String name = "-> ";
	String pkg = myFile.getPackageName();
	if (pkg != null)
	    if (pkg.length() > 0)
	        name += pkg;
	String simple = myFile.getSimpleName();
	if(simple != null)
	    name += "."+simple;
	setDisplayName(name);
    }

    /**
     * Asking for FileNode.class returns this node, so callers holding a Node can reach the
     * DocumentRef through getFile. Any other class goes to FilterNode's lookup.
     */
    public Node.Cookie getCookie(Class klass) {
	if (klass == FileNode.class) {
	    return this;
	}
	return super.getCookie(klass);
    }

    /**
     * Determines if the Entity represented by this Node is in the ReadOnly
     * state
     *
     * @return a <code>boolean</code> value
     */
    public boolean isReadOnly() {
        // Climbs parents to the first WebServiceClientDataNode and uses its state. With no such
        // ancestor the node counts as writable.
        Node n = this;
        while (n != null && (!(n instanceof WebServiceClientDataNode))) {
            n = n.getParentNode();
        }
        if (n != null) {
            WebServiceClientDataNode ejbNode = (WebServiceClientDataNode)n;
            return ejbNode.isReadOnly();
        }
        return false;
    }
}
