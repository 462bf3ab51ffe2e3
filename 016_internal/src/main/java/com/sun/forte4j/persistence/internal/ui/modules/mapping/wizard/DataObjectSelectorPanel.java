package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;

import java.awt.BorderLayout;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.text.MessageFormat;
import java.util.Stack;

import javax.swing.JPanel;
import javax.swing.tree.TreeSelectionModel;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.TreeView;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;
import org.openide.util.HelpCtx;
import org.openide.util.UserCancelException;

public class DataObjectSelectorPanel extends JPanel
										implements
			PropertyChangeListener, VetoableChangeListener, EnhancedCustomPropertyEditor {
	/** The associated ExplorerManager for this panel */
	private ExplorerManager explorerManager;
	/**
	 * Holds the last selection as resolved by getDataObject; it is null when nothing is selected
	 * or the node maps to no matching object.
	 */
	private DataObject _selectedObject;
	
	/** The template used to select for DataObjects that are interesting to the user.
	 *  DataFolders are always included
	 */
	private Class dataObjectTemplate;
	
	public DataObjectSelectorPanel(Class dataObjectTemplate) {
		super();
		this.dataObjectTemplate=dataObjectTemplate;
		initComponents();
		// Must run after initComponents, which is where explorerManager is assigned.
		initListeners();
		HelpCtx.setHelpIDString(this, HelpUtils.getHelpID(this));
	}
	
	/** Set the layout and create subcomponents for this panel
	 */
	private void initComponents() {
		ExplorerPanel tmpExPanel = new ExplorerPanel();
		TreeView tree = new SingleSelectionBeanTreeView();
		/* Don't allow a default action and don't create a popup on the tree */
		tree.setDefaultActionAllowed(false);
		tree.setPopupAllowed(false);
		tmpExPanel.setLayout(new BorderLayout());
		tmpExPanel.add(tree, BorderLayout.CENTER);
		this.setLayout(new BorderLayout());
		this.add(tmpExPanel, BorderLayout.CENTER);
		/* Now that the everything is set up, retrieve the explorer manager */
		explorerManager = tmpExPanel.getExplorerManager();
	}
	
	/** Set the initial state (rootcontext and listeners)
	 */
	private void initListeners() {
		// The root is set before the listeners are registered, so this first root change never
		// reaches vetoableChange or propertyChange.
		explorerManager.setRootContext(getRootContextNode());
		explorerManager.addVetoableChangeListener(this);
		explorerManager.addPropertyChangeListener(this);
	}
	/** Returns a filter rooted at a particular node depending on the template that was
	 * passed in. The template that was passed in represents the leaf nodes that should
	 * be acceptable to the user.
	 */
	protected Node getRootContextNode() {
		/* Start with a node to rootcontext */
		Node rootnode = TopManager.getDefault().getPlaces().nodes().repository(new DataFilter() {
																						public boolean acceptDataObject(DataObject obj) {
																							// Folders pass regardless of the template so the
																							// user can drill down to matching objects inside
																							// them.
																							return (obj instanceof org.openide.loaders.DataFolder)
																							|| (dataObjectTemplate.isAssignableFrom(obj.getClass()));
																						}
																					});
		/* Now pipe it through a NoRenameFilterNode so we don't allow renames */
		return new NoRenameFilterNode(rootnode);
	}
	
	/** Return the current dataobject selection when multiselection is not possible
	 */
	private DataObject getDataObject(Node node) {
		Node newnode, parent;
		parent = null;
		DataObject dob;
		Node.Cookie tempcookie;
		tempcookie=null;
		if (node!=null) {
			newnode = node;
			parent = node.getParentNode();
			tempcookie = newnode.getCookie(dataObjectTemplate);
			/* Work your way up the set of nodes looking for a matching DataObject,
			 * stopping below the first folder */
			while (tempcookie==null && parent!=null
					&& parent.getCookie(DataFolder.class) == null) {
				newnode = parent;
				tempcookie = newnode.getCookie(dataObjectTemplate);
				parent = newnode.getParentNode();
			}
		}
		dob = (DataObject) tempcookie;
		return dob;
	}
	
	/** When our selected node changes navigate through the setSelectedObject method */
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		if ("selectedNodes".equals(propertyChangeEvent.getPropertyName()) ) {
			Node selectedNode[], selected;
			selectedNode  = (Node[]) propertyChangeEvent.getNewValue();
			// Only the first node counts; the tree allows a single selection.
			selected = ((selectedNode!=null) && (selectedNode.length>0)) ? selectedNode[0] : null;
			setSelectedObject(getDataObject(selected));
		}
	}
	
	public void vetoableChange(PropertyChangeEvent event) throws java.beans.PropertyVetoException {
		if ("selectedNodes".equals(event.getPropertyName())) {
			Node[] selectedNode;
			selectedNode  = (Node[]) event.getNewValue();
			/* if they selected nothing then don't veto */
			if (selectedNode!=null && selectedNode.length==0) {
				return;
			} else if (getDataObject(selectedNode[0])==null) {
					MessageFormat format = new MessageFormat(Util.getString("MSG_Invalid_Selection"));
					// The message is formatted with the template class as its only argument.
					throw new PropertyVetoException(format.format(new Object[] {dataObjectTemplate}), event);
			}
		}
	}
	
	public java.lang.Object getDefaultValue() {
		return null;
	}
	/** Create and launch a dialog to hold this panel. Gets value after panel dialog by calling getPropertyValue
	 * after closing down the dialog and throws UserCancelException if cancel was pressed
	 */
	static public Object launchWindow(String windowTitle, DataObjectSelectorPanel panel) throws UserCancelException {
		if (panel != null) {
			DialogDescriptor dd = new DialogDescriptor(panel,windowTitle);
			dd.setHelpCtx(HelpCtx.findHelp(panel));
			(TopManager.getDefault().createDialog(dd)).setVisible(true);
			Object retval = ((NotifyDescriptor) dd).getValue();
			// On OK the result may still be null when nothing valid was selected.
			if (retval == NotifyDescriptor.OK_OPTION) {
				try {
					return panel.getPropertyValue();
				} catch (IllegalStateException ex) {
					/* No value is selected */
					return null;
				}
			} else if (retval == NotifyDescriptor.CANCEL_OPTION || retval == NotifyDescriptor.CLOSED_OPTION) {
				// Cancel and close are reported as UserCancelException; any other option value
				// returns null.
				throw new UserCancelException();
			}
			return null;
		} else {
			return null;
		}
	}
	/** Get the data object that is currently selected
	 */
	public DataObject getSelectedObject() {
		return _selectedObject;
	}
	/** Set the data object that is currently selected
	 */
	public void setSelectedObject(DataObject d) {
		_selectedObject=d;
	}
	/** Returns the explorer manager currently associated with this panel
	 */
	protected ExplorerManager getManager() {
		return explorerManager;
	}
	
	/** Set the initial state of the panel, i.e., which node should be selected.
	 * The selected node, if not null, is always child of the root context
	 * directly or indirectly.
	 */
	public void setInitialState(Object data) {
		/* Find the related dataobject from the input object */
		setInitialState(findDataObject((data!=null) ? data : getDefaultValue()));
	}
	
	public void setInitialState(DataObject selection) {
		setInitialState(findNode(selection));
	}
	
	public void setInitialState(Node selection) {
		selectNode(selection);
	}
	/** Set the initial context of the panel, i.e., which node should be explored.
	 */
	public void setInitialContext(Object data) {
		setInitialContext(findDataObject(data));
	}
	
	public void setInitialContext(DataObject selection) {
		setInitialContext(findNode(selection));
	}
	
	public void setInitialContext(Node selection) {
		exploreNode(selection);
	}
	
	/**
	 * Expands the context to the node specified.
	 * @param node which to show the contents
	 */
	protected void exploreNode(Node node) {
		if (node != null) {
			getManager().setExploredContext(node);
		}
	}
	
	/**
	 * Select the node provided by user.
	 * @param node which is selected
	 */
	protected void selectNode(Node node) {
		if (node != null) {
			try {
				// A veto from vetoableChange is swallowed, so an unsuitable initial node leaves
				// the selection unchanged.
				getManager().setSelectedNodes(new Node[] {node});
			} catch (PropertyVetoException ex) {
				/* Don't do this then */
			}
		}
	}
	
	/**
	 * Find a node by the data object specified.
	 * @param dob the data object which to find
	 * @return a node representing the data object or null if it cannot be found.
	 *         Note: conditions which inhibit returing non-null value are:
	 *               <ul>
	 *               <li>The input is null.</li>
	 *               <li>Node cannot be found in this hierarchy.</li>
	 *               </ul>
	 */
	protected Node findNode(DataObject dob) {
		Node node = null;
		if (dob != null) {
			Node root = getManager().getRootContext();
			Node nodeDelegate = dob.getNodeDelegate();
			// note: root found for node delegate and root for filtering node are different
			if (nodeDelegate != null && (((Object) NodeOp.findRoot(nodeDelegate)).equals(root))) {
				// found while getting node delegate on root
				node = nodeDelegate;
			} else {
				// search the filtered hierarchy
				node = findNode(dob, null);
				// The search result is accepted only when it also belongs to the current root.
				if (node != null && (((Object) NodeOp.findRoot(node)).equals(root))) {
					// found for filtering node
					node = node;
				} else {
					// not found in this hierarchy
					node = null;
				}
			}
		}
		return node;
	}
	
	/**
	 * Find a node by the data object specified.
	 * @param dob data object which to find
	 * @param stop the highest hierarchy level where search occurs or null if root must be
	 *             included to the test
	 * @return a node representing the data object or null if it cannot be found within a result
	 *         hierarchy
	 */
	protected Node findNode(DataObject dob, DataFolder stop) {
		Node result = null;
		Node root = getManager().getRootContext();
		Stack list = new Stack();
		/* Push all of the objects to be used as a search path for the root of the node structure onto the stack */
		while ((dob != null) && (dob != stop)) {
			list.push(dob);
			dob = dob.getFolder();
		}
		// result keeps the last node found. If any level fails, root becomes null and the method
		// returns null.
		while ((result = root) != null && !list.isEmpty()) {
			root = findDataObject(root, (org.openide.loaders.DataObject) list.pop());
		}
		return result;
	}
	
	/**
	 * Get node for specified DataObject.
	 * @param parent Node under which we need to find the macthing child
	 * @param dob which is used to find a node containing it
	 * @return the node for specified data object
	 */
	private static Node findDataObject(Node parent, DataObject dob) {
		// Tries a name match first. Filtered or renamed nodes may differ, so it falls back to
		// comparing cookies by identity.
		Node result = parent.getChildren().findChild(((FeatureDescriptor) dob.getNodeDelegate()).getName());
		if (result == null) {
			Node nodes[];
			int count, i;
			/* The node can still be found, but it is using a different name */
			nodes = parent.getChildren().getNodes();
			count = (nodes != null) ? nodes.length : 0;
			for (i = 0;i<count;i++) {
				if (dob == nodes[i].getCookie(DataObject.class)) {
					return nodes[i];
				}
			}
		}
		return result;
	}
	/** Returns the appropriate DataObject corresponding to the Object passed in or null
	 * if none could be found.
	 */
	protected DataObject findDataObject(Object data) {
		DataObject ob = null;
		// A DataObject is used as is; anything else goes through findFileObject.
		ob = ((data!=null) && (data instanceof DataObject)) ? (DataObject) data : null;
		if (ob == null) {
			/* Attempt to find a DataObject related to the data object passed in and use
			 * it as our starting point
			 */
			FileObject file = findFileObject(data);
			try {
				if (file != null) {
					// Any failure in DataObject.find is treated as not found.
					ob = DataObject.find(file);
				}
			} catch (Exception ex) {
				ob = null;
			}
		}
		return ob;
	}
	/** Returns the FileObject related to the Object passed in.
	 */
	protected FileObject findFileObject(Object data) {
		FileObject retval = null;
		if (data != null) {
			if (data instanceof FileObject) {
				retval = (FileObject) data;
			} else if (data instanceof String) {
				/* Name includes the package with dots between names unless there is no package */
				char separator='.';
				String name = (String) data;
				// A String is taken as a dotted class name and only its package part is looked up,
				// so "a.b.C" resolves the folder "a.b". A name with no dot uses an empty package
				// name.
				int dotIndex = name.lastIndexOf(separator);
				String packageName = (dotIndex == -1) ? "" : name.substring(0, dotIndex);
				retval = TopManager.getDefault().getRepository().find(packageName, null, null);
			}
		}
		return retval;
	}
	
	public java.lang.Object getPropertyValue() throws java.lang.IllegalStateException {
		return getSelectedObject();
	}
	
	/**innerclass to use single selection tree */
	static class SingleSelectionBeanTreeView extends BeanTreeView {
		SingleSelectionBeanTreeView() {
			super();
			// tree is the JTree inherited from TreeView; this limits the user to one node at a
			// time.
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
	}
	/**innerclass to use our filterchildren */
	static class NoRenameFilterChildren extends org.openide.nodes.FilterNode.Children {
		/** Construct a new children object to access orig's nodes */
		NoRenameFilterChildren(Node orig) {
			super(orig);
		}
		/** Create a filter for node. */
		@Override protected Node[] createNodes(Object object) {
			// Each child is wrapped again, so the no-rename rule reaches every level of the tree.
			return new Node[] {new NoRenameFilterNode((Node)object)};
		}
	}
	/**innerclass to handle our noRename rule in the child nodes */
	static class NoRenameFilterNode extends FilterNode {
		NoRenameFilterNode(Node node) {
			// Leaf nodes get Children.LEAF, so no expand handle is shown for them.
			super(node, node.isLeaf() ? org.openide.nodes.Children.LEAF : new NoRenameFilterChildren(node));
		}
		@Override public boolean canRename() {
			/* No renames anywhere in the tree */
			return false;
		}
	}
}
