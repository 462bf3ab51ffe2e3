/*
 * Builds a Swing panel with a label and a tree of nodes rooted at the given top node, from which
 * the user picks one document. When the client has document references, a FileFolderNode is
 * created over a Children.SortedArray ordered by display name. The tree allows only single
 * selection, and OK() accepts the selection only when it is one data object that is not a folder.
 * Subclasses read the choice through getSelectedNodes() or the explorer panel.
 */
package com.sun.forte4j.webdesigner.client.editors;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.client.nodes.FileFolderNode;

import java.util.Comparator;

import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/** Panel with documents nodes.
 */
public class DocumentsPanel extends javax.swing.JPanel {
    
    private WebServiceClient wsc;
    private WebServiceClientDataNode topNode;

    private BeanTreeView dataSourceTree;
    private MyExplorerPanel expPanel;

    private javax.swing.JPanel documentsPanel;
    private javax.swing.JLabel documentsLabel;

    public DocumentsPanel(WebServiceClient wsc, WebServiceClientDataNode topNode) {
        this.wsc = wsc;
        this.topNode = topNode;
        // initComponents must run before fillDocuments, which adds the explorer panel into
        // documentsPanel; setLabelFor then needs dataSourceTree, which fillDocuments creates.
        initComponents ();
        fillDocuments();
        documentsLabel.setLabelFor(dataSourceTree);
        show();
    }


    /**
     * Returns true only for exactly one selected node whose DataObject cookie exists and is not a
     * DataFolder; an empty or multiple selection, a node without a DataObject, or a folder all
     * give false.
     */
    public boolean OK() {
        Node[] nodes = expPanel.getExplorerManager().getSelectedNodes();
        if (nodes.length == 1) {
            DataObject obj = (DataObject) nodes[0].getCookie(DataObject.class);
            if (obj != null && !(obj instanceof DataFolder))
                return true;
        }
        return false;
    }


    public Node[] getSelectedNodes() {
        return expPanel.getExplorerManager().getSelectedNodes();
    }

    
    private void initComponents() {//GEN-BEGIN:initComponents
        documentsLabel = new javax.swing.JLabel();
        documentsPanel = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        // The label text comes from the xmlservice editors bundle; a missing bundle or key throws
        // MissingResourceException while the panel is being built.
        documentsLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString("TITLE_SelectDocument"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(6, 6, 0, 6);
        add(documentsLabel, gridBagConstraints1);

        documentsPanel.setLayout(new java.awt.BorderLayout());

        // Prefers 300x200 but may shrink to 200 wide with no minimum height; row 1 fills the space
        // left under the label.
        documentsPanel.setPreferredSize(new java.awt.Dimension(300, 200));
        documentsPanel.setMinimumSize(new java.awt.Dimension(200, 0));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 0.8;
        gridBagConstraints2.weighty = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        add(documentsPanel, gridBagConstraints2);

    }//GEN-END:initComponents

    public ExplorerPanel getExplorerPanel() {
        return expPanel;
    }
    
    private void fillDocuments() {

        expPanel = new MyExplorerPanel(this);
        
		// With null or empty references no sorted children are built, and the tree still shows
		// topNode as its root.
		DocumentRef[] docref = wsc.getDocumentRef();
		if (docref != null && docref.length > 0) {
			Children.SortedArray children = new Children.SortedArray();
			children.setComparator( new AlphabeticalComparator() );

			// the folder node fills the sorted children
			new FileFolderNode(wsc, children, topNode);
			// Asks the sorted children for their nodes right after the folder node is built, so
			// they are computed at this point.
			children.getNodes();
		}
        
        // Rooting the explorer manager before the view is added lets the tree show topNode as soon
        // as it appears.
        expPanel.getExplorerManager().setRootContext(topNode);
        dataSourceTree = new MyBeanTreeView(this);
        expPanel.add(dataSourceTree);

        documentsPanel.add(expPanel, "Center");
    }
    

    /**
     * Orders nodes by String.compareTo on display names, which is case-sensitive: "Zeta" sorts
     * before "alpha".
     */
    private class AlphabeticalComparator implements Comparator {
		public int compare(Object o1, Object o2) {
				return ((Node) o1).getDisplayName().compareTo(((Node) o2).getDisplayName());
		}
		/**
		 * Keeps Object identity equality, so two comparator instances never count as equal.
		 */
		public boolean equals(Object o) {
				return super.equals(o);
		}
	}


    // extension of BeanTreeView allowing single selection only
    private static class MyBeanTreeView extends BeanTreeView {

        private final DocumentsPanel owner;
        
        public MyBeanTreeView(DocumentsPanel owner) {
            this.owner = owner;
            // tree is the JTree inside BeanTreeView; single selection means OK() normally sees at
            // most one node.
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        }
    }
    
    // extension of ExplorerPanel
    private static class MyExplorerPanel extends ExplorerPanel {
        
        private final DocumentsPanel owner;
        
        private MyExplorerPanel(DocumentsPanel owner) {
            this.owner = owner;
        }
        
        /**
         * Public wrappers that let callers trigger ExplorerPanel's protected activation callbacks.
         */
        public void compActivated() {
            componentActivated();
        }
        
        public void compDeactivated() {
            componentDeactivated();
        }
    }

}
