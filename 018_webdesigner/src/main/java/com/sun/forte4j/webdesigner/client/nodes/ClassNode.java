/*
 * Wraps a resolved node in a filter node that stands for one ClassRef of a web service client,
 * with a "-> package.Name" label and the original node's children. Deleting it removes the
 * ClassRef from the client held by the top node, writes the client through Util.writeClient, and
 * then destroys the node. The node's destroy listener then calls Util.checkEmptyClassFolder. Cut
 * and delete are allowed only while the nearest WebServiceClientDataNode ancestor is not
 * read-only.
 */
package com.sun.forte4j.webdesigner.client.nodes;

import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;

import java.beans.PropertyChangeEvent;
import java.io.IOException;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

public class ClassNode extends FilterNode {
    private ClassRef myClassRef;
    private WebServiceClientDataNode topNode;
    
    /**
     * This constructor leaves myClassRef and topNode null; only the three-argument constructor
     * sets them.
     */
    public ClassNode(Node file) {
        super(file);
    }
    
    public ClassNode(Node original, ClassRef ref, WebServiceClientDataNode topNode) {
        super(original, new FilterNode.Children(original));
	myClassRef = ref;
        this.topNode = topNode;
        
	// The argument is a mask of FilterNode delegation flags. The operations it names are handled
	// by this node instead of being forwarded to the original.
	disableDelegation(124);
	setText();
	// Every property change event recomputes the label from the ClassRef.
	addNodeListener(new NodeListener() {
		public void nodeDestroyed(NodeEvent ev) {
                    Util.checkEmptyClassFolder(ClassNode.this.topNode);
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
     * Sends the node API's destroy into delete, so both paths update the client model before the
     * node goes away.
     */
    public void destroy() throws IOException {
	delete();
    }
    
    public void delete() {
	topNode.getWebServiceClient().removeClassRef(myClassRef);
	Util.writeClient(topNode);
	// super.destroy runs only after the reference has been removed and written. A failure here is
	// just printed, and the model change stays.
	try {
	    super.destroy();
	} catch (IOException iox) {
	    iox.printStackTrace();
	}
    }
    
    public WebServiceClientDataNode getTopNode() {
	return topNode;
    }

    public ClassRef getClassRef() {
	return myClassRef;
    }

    /**
     * Package "a.b" with simple name "C" gives "-> a.b.C". An empty or null package gives "-> .C",
     * and a null simple name leaves only the package.
     */
    private void setText() {
	String name = "-> ";
	String pkg = myClassRef.getPackageName();
	if (pkg != null)
	    if (pkg.length() > 0)
	        name += pkg;
	String simple = myClassRef.getSimpleName();
	if(simple != null)
	    name += "."+simple;
	setDisplayName(name);
    }

    /**
     * Determines if the Entity represented by this Node is in the ReadOnly
     * state
     *
     * @return a <code>boolean</code> value
     */
    public boolean isReadOnly() {
        // Walks up the parents to the first WebServiceClientDataNode. A node with no such ancestor
        // counts as writable.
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
