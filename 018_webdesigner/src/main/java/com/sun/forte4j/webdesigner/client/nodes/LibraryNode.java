/*
 * Wraps the node of a library archive as a filter node whose label shows the referenced library's
 * name after an arrow, instead of the original's name. Destroying it removes the reference from
 * the owning client model and saves the client. Cut and destroy are allowed only when the nearest
 * WebServiceClientDataNode ancestor is not read-only. A listener refreshes the label on property
 * changes and, when the node is destroyed, asks Util to check whether the library folder has
 * become empty.
 */
package com.sun.forte4j.webdesigner.client.nodes;

import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;

import java.io.IOException;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeListener;

public class LibraryNode extends FilterNode {

    private LibraryRef myLibrary;
    private WebServiceClientDataNode topNode;
    
    public LibraryNode(Node Node) {
        super(Node);
    }
    
    public LibraryNode(Node Node, LibraryRef Lib, WebServiceClientDataNode WSClientDataNode) {
        super(Node, new FilterNode.Children(Node));
        myLibrary = Lib;
        topNode = WSClientDataNode;
        // With these delegations disabled, the label and the description belong to this node.
        // super.destroy() removes only this filter node rather than being forwarded to the wrapped
        // original.
        this.disableDelegation(DELEGATE_SET_DISPLAY_NAME | DELEGATE_GET_DISPLAY_NAME
                | DELEGATE_SET_SHORT_DESCRIPTION | DELEGATE_GET_SHORT_DESCRIPTION | DELEGATE_DESTROY);
        setText();
        addNodeListener(new NodeListener(){

            public void childrenAdded(org.openide.nodes.NodeMemberEvent ev) {
            }
            
            public void childrenRemoved(org.openide.nodes.NodeMemberEvent ev) {
            }
            
            public void childrenReordered(org.openide.nodes.NodeReorderEvent ev) {
            }
            
            public void nodeDestroyed(org.openide.nodes.NodeEvent ev) {
                com.sun.forte4j.webdesigner.client.Util.checkEmptyLibraryFolder(topNode);
            }
            
            public void propertyChange(java.beans.PropertyChangeEvent propChangeEvent) {
                setText();
            }
            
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

    public void destroy() throws IOException {
        delete();
    }

    /**
     * The reference is removed from the client model and the client is written before the node
     * itself is destroyed. An IOException from the node destruction is printed and not propagated,
     * so the model change stands either way.
     */
    public void delete() {
        topNode.getWebServiceClient().removeLibraryRef(myLibrary);
        Util.writeClient(topNode);
        try {
            super.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public WebServiceClientDataNode getTopNode() {
        return topNode;
    }
    
    public LibraryRef getLibrary() {
        return myLibrary;
    }

    private void setText() {
        // Example: package "lib" and simple name "foo" give "-> lib.foo". A null or empty package
        // gives "-> foo". The extension is never shown.
        String libraryName = "-> ";
        if(myLibrary.getPackageName() != null && myLibrary.getPackageName().length() >0)
            libraryName += (myLibrary.getPackageName() + ".");
        libraryName += myLibrary.getSimpleName();
        this.setDisplayName(libraryName);
    }
 
    /**
     * Walks up the parent chain to the first WebServiceClientDataNode. A node with no such
     * ancestor, such as one not yet attached, counts as writable.
     */
    public boolean isReadOnly() {
        Node node = this;
        while(node != null && !(node instanceof WebServiceClientDataNode)) {
            node = node.getParentNode();
        }
        if(node != null) {
            return ((WebServiceClientDataNode) node).isReadOnly();
        } else {
            return false;
        }
    }
}
