/*
 * Shows one file reference of a web service as a FilterNode over the file's own node, so the
 * wrapped node's children appear beneath it through FilterNode.Children. The display name is
 * rebuilt from the FileRef whenever a property change is heard. Deleting the node removes the
 * reference from the service model and saves it before the node is destroyed. Cut and delete are
 * allowed only when the nearest XMLServiceDataNode ancestor is writable, and a cookie lookup for
 * FileNode.class returns the node itself.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;

import java.beans.PropertyChangeEvent;
import java.io.IOException;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

public class FileNode extends FilterNode implements Node.Cookie {
	private FileRef myFile;
	private XMLServiceDataNode topNode;

	public FileNode(Node original) {
		super(original);
	}

	public FileNode(Node original, FileRef file, XMLServiceDataNode topNode) {
		super(original, new FilterNode.Children(original));
		myFile = file;
		this.topNode = topNode;
		disableDelegation(124);
		setText();

		// When the node is reported destroyed, Util.checkEmptyFileFolder is handed the top node;
		// any property change rewrites the display name from the FileRef.
		addNodeListener(new NodeListener() {
			public void nodeDestroyed(NodeEvent p1) {
				Util.checkEmptyFileFolder(FileNode.this.topNode);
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

	/** Removes the file reference from the service and deletes the node.
	*/
	public void delete() {
		// The reference is removed and the service written before super.destroy, so the model is
		// saved even if destroying the node throws; that IOException is printed, not rethrown.
		topNode.getXmlService().removeFileRef(myFile);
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

	public FileRef getFile() {
		return myFile;
	}

	private void setText() {
		// set display name
		String displayName = "-> ";
		// For package "com.x" and simple name "Data" the name becomes "-> com.x.Data"; an empty or
		// null package drops the prefix and its dot, giving "-> Data".
		String packageName = myFile.getPackageName();
		if (packageName != null && packageName.length() > 0) {
			displayName += packageName + ".";
		}
		String simpleName = myFile.getSimpleName();
		if (simpleName != null) {
			displayName += simpleName;
		}
		super.setDisplayName(displayName);
	}

	public Node.Cookie getCookie(Class clazz) {
		// a request for a FileNode cookie is answered by this node
		if (clazz == FileNode.class) {
			return this;
		} else {
			// else delegate
			return super.getCookie(clazz);
		}
	}

  	  /**
  	   * Walks up parent links to the nearest XMLServiceDataNode and uses its flag; a node with no
  	   * such ancestor, such as one not yet placed in a tree, counts as writable.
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
