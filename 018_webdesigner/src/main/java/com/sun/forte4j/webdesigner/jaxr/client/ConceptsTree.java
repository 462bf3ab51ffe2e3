package com.sun.forte4j.webdesigner.jaxr.client;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of the classification schemes and concepts of the default UDDI registry. The children of
 * a node's children are read from the registry when the node is about to be expanded, so each
 * shown node already knows whether it can be expanded.
 */
public class ConceptsTree extends JTree {

    /** @param loadOnCreate read the schemes from the registry now */
    public ConceptsTree(boolean loadOnCreate) {
	super(new ConceptsTreeModel(loadOnCreate));
	// Several unrelated nodes can be selected at once.
	getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	addTreeWillExpandListener(new TreeWillExpandListener() {
	    public void treeWillExpand(TreeExpansionEvent event) {
		Object last = event.getPath().getLastPathComponent();
		// Path components of any other type are left alone.
		if (last instanceof DefaultMutableTreeNode) {
		    ConceptsTreeModel model = (ConceptsTreeModel) getModel();
		    Enumeration en = ((DefaultMutableTreeNode) last).children();
		    while (en.hasMoreElements()) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) en.nextElement();
			int before = child.getChildCount();
			model.expandTree(child);
			// The event is fired only when expandTree actually added children, so unchanged nodes
			// cause no tree refresh.
			if (child.getChildCount() != before)
			    model.nodeStructureChanged(child);
		    }
		}
	    }

	    public void treeWillCollapse(TreeExpansionEvent event) {
	    }
	});
    }
}
