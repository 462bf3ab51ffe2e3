/*
 * Builds a panel with a label and an explorer tree listing a web service's file references, from
 * which the user picks one document. The constructor lays out the label and an empty holder panel.
 * fillDocuments then creates the explorer panel, roots it at a FileFolderNode whose children are
 * sorted by display name, and places a single-selection tree view inside the holder. Callers read
 * the choice through OK or getSelectedNodes.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.nodes.FileFolderNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Panel that lets the user select a single document of the XML service.
 */
public class DocumentsPanel extends JPanel {

	private WebService xmlService;
	private XMLServiceDataNode topNode;
	private BeanTreeView dataSourceTree;
	private MyExplorerPanel expPanel;
	private JLabel documentsLabel;
	private JPanel documentsPanel;

	/** Creates new form DocumentsPanel */
	public DocumentsPanel(WebService wb, XMLServiceDataNode topNd) {
		xmlService = wb;
		topNode = topNd;
		initComponents();
		fillDocuments(); // load file references into tree
		// Must follow fillDocuments, because the tree view only exists once that method has run.
		documentsLabel.setLabelFor(dataSourceTree);
	}

	public boolean OK() {
		Node[] selected = expPanel.getExplorerManager().getSelectedNodes();
		// Zero or several selected nodes count as no valid choice, and a folder selection is
		// rejected too.
		if (selected.length == 1) {
			Object obj = selected[0].getCookie(DataObject.class);
			if ( (obj instanceof DataObject) && ! (obj instanceof DataFolder))
				return true;
		}
		return false;
	}
	public Node[] getSelectedNodes() {
		// Returns the raw selection without the checks that OK applies.
		return expPanel.getExplorerManager().getSelectedNodes();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		documentsLabel = new JLabel();
		documentsPanel = new JPanel();

		setLayout(new GridBagLayout());

		documentsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString("TITLE_SelectDocument"));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(6, 6, 0, 6);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(documentsLabel, gridBagConstraints1);

		documentsPanel.setLayout(new BorderLayout());

		// Gives the tree area a preferred size of 300 by 200; the minimum lets it shrink
		// vertically to nothing but not below 200 pixels wide.
		documentsPanel.setPreferredSize(new Dimension(300, 200));
		documentsPanel.setMinimumSize(new Dimension(200, 0));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.insets = new Insets(6, 6, 6, 6);
		gridBagConstraints2.weightx = 0.8;
		gridBagConstraints2.weighty = 0.5;
		add(documentsPanel, gridBagConstraints2);

	}
	private static class MyBeanTreeView extends BeanTreeView {
		private final DocumentsPanel owner;
		public MyBeanTreeView(DocumentsPanel come) {
			owner = come;
			// Restricts the tree to one selected node at a time.
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
	}
	private static class MyExplorerPanel extends ExplorerPanel {
		private final DocumentsPanel owner;
		private MyExplorerPanel(DocumentsPanel come) {
			owner = come;
		}
		// Necessary because the methods in the super class are protected.
		public void compActivated() {
			super.componentActivated();
		}
		public void compDeactivated() {
			super.componentDeactivated();
		}
	}
	public ExplorerPanel getExplorerPanel() {
		return expPanel;
	}

	private void fillDocuments() {
		expPanel = new MyExplorerPanel(this);
		FileRef[] fRfs = xmlService.getFileRef(); // get all the file references
		// With no file references the root context is left unset, though the tree view is still
		// added.
		if (fRfs != null && fRfs.length > 0) {
			Children.SortedArray ch = new Children.SortedArray();
			ch.setComparator(new AlphabeticalComparator());
			Node ffn = new FileFolderNode(xmlService, (org.openide.nodes.Children)ch, topNode);
			// Requests the child nodes once so the sorted list is filled before the node becomes
			// the explorer root.
			ch.getNodes();
			expPanel.getExplorerManager().setRootContext(ffn);
		}
		dataSourceTree = new MyBeanTreeView(this);
		expPanel.add(dataSourceTree);
		documentsPanel.add(expPanel, BorderLayout.CENTER);
	}

	/**
	 * Comparator used to sort the file objects
	 */
	private class AlphabeticalComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			// Uses case-sensitive String ordering, so a node named Zeta sorts before one named
			// alpha; a null display name would throw.
			return ((Node)o1).getDisplayName().compareTo(((Node)o2).getDisplayName());
		}
		public boolean equals(Object obj) {
			return super.equals(obj);
		}
	}
}
