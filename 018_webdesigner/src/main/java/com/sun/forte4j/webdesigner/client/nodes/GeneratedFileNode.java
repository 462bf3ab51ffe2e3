/*
 * Wraps a generated file's node in a filter node that keeps the FileObject it came from and labels
 * itself with a dot plus the file's base name. It cannot be cut, renamed or destroyed. It answers
 * a cookie request for its own class with itself, so code holding a Node can reach the FileObject
 * through getFile.
 */
package com.sun.forte4j.webdesigner.client.nodes;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;

import java.beans.PropertyChangeEvent;

import org.openide.filesystems.FileObject;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

public class GeneratedFileNode extends FilterNode implements Node.Cookie {
    private FileObject myFile;
    private WebServiceClientDataNode topNode;
    
    /**
     * Leaves myFile and topNode null, and only the three-argument constructor sets them.
     */
    public GeneratedFileNode(Node file) {
        super(file);
    }
    
    public GeneratedFileNode(Node original, FileObject file, WebServiceClientDataNode topNode) {
        super(original, new FilterNode.Children(original));
	myFile = file;
        this.topNode = topNode;
    
	// This mask of FilterNode delegation flags differs from the 124 that ClassNode and FileNode
	// use, so a different set of operations stays local here.
	disableDelegation(60);
	setText();
	addNodeListener(new NodeListener() {
		public void nodeDestroyed(NodeEvent ev) {
		}
		
		public void childrenAdded(NodeMemberEvent ev) {
		}
		
		public void childrenRemoved(NodeMemberEvent ev) {
		}
		
		public void childrenReordered(NodeReorderEvent ev) {
		}
		
		// Each property change rebuilds the label from the FileObject's name.
		public void propertyChange(PropertyChangeEvent ev) {
		    setText();
		}
	    });
    }

    public boolean canCut() {
	return false;
    }
    
    public boolean canRename() {
	return false;
    }
    
    public boolean canDestroy() {
	return false;
    }
    
    public WebServiceClientDataNode getTopNode() {
	return topNode;
    }

    public FileObject getFile() {
	return myFile;
    }

    /**
     * A file named Foo.java has the name "Foo" and gets the label ".Foo". The extension is not
     * shown.
     */
    private void setText() {
	String name = "";
	String simple = myFile.getName();
	if(simple != null)
	    name += "."+simple;
	setDisplayName(name);
    }
    
    /**
     * Returning this for its own class lets callers fetch the node, and with it the FileObject,
     * through the cookie lookup.
     */
    public Node.Cookie getCookie(Class klass) {
        if(klass == GeneratedFileNode.class)
	    return this;
        
	return super.getCookie(klass);
    }
    
  /**
   * Determines if the Entity represented by this Node is in the ReadOnly
   * state
   *
   * @return a <code>boolean</code> value
   */
   public boolean isReadOnly() {
      // Walks up to the first WebServiceClientDataNode ancestor and returns its read-only state,
      // or false when there is none.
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
