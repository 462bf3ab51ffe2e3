package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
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
import org.openide.util.NbBundle;
import org.openide.util.UserCancelException;

/**
 * Panel used for selecting instances of DataObjects.
 *
 */
public class DataObjectSelectorPanel extends JPanel
	implements PropertyChangeListener, VetoableChangeListener, EnhancedCustomPropertyEditor {

    private DataObject _selectedObject;
    private ExplorerManager explorerManager;

    private Class dataObjectTemplate = null;

    private static final ResourceBundle bundle = NbBundle.getBundle(DataObjectSelectorPanel.class);

    /**
     * Construct the dialog panel.
     * Parameter is used to restrict the DataObject subclasses
     * that can be selected.
     *
     */
    public DataObjectSelectorPanel(Class dataObjectTemplate) {
	this.dataObjectTemplate = dataObjectTemplate;
        initComponents();
        initListeners();
    }

    private void initComponents() {
        ExplorerPanel explorer = new ExplorerPanel();
        TreeView treeView = new SingleSelectionBeanTreeView();
        treeView.setDefaultActionAllowed(false);
        treeView.setPopupAllowed(false);
        explorer.setLayout(new BorderLayout());
        explorer.add(treeView, BorderLayout.CENTER);
        this.setLayout(new BorderLayout());
        this.add(explorer, BorderLayout.CENTER);
        this.explorerManager = explorer.getExplorerManager();
    }

    private void initListeners() {
        explorerManager.setRootContext(getRootContextNode());
        explorerManager.addVetoableChangeListener(this);
        explorerManager.addPropertyChangeListener(this);
    }

    /**
     * Return the root node in the explorer view.
     *
     */
    protected Node getRootContextNode() {
        DataFilter template = new DataFilter() {
            public boolean acceptDataObject(DataObject dataObject) {
                // Folders are always accepted so the tree can be navigated down to matching
                // objects; everything else must be an instance of the template class or a subclass
                // of it.
                return ((dataObject instanceof DataFolder) ||
		        dataObjectTemplate.isAssignableFrom(dataObject.getClass()));
            }
        };
        Node repository = TopManager.getDefault().getPlaces().nodes().repository(template);
	// Wrapping the root makes every node in the tree refuse renaming, since the wrapper's children
	// are wrapped the same way.
	return new NoRenameFilterNode(repository);
    }


    /**
     * Return the DataObject that corresponds to the node provided.
     * <i>null</i> is returned if no DataObject could be found.
     *
     */
    private DataObject getDataObject(Node node) {
	Node temp = null;
	DataObject dataObject = null;
	if (node != null) {
	    temp = node.getParentNode();
	    dataObject = (DataObject)node.getCookie(dataObjectTemplate);
	    // Climb from the node through its ancestors until a match is found, stopping at the first
	    // folder, so a node inside a matching object resolves to that object while a folder never
	    // borrows a match from its own parents.
	    while (dataObject == null && temp != null &&
		   ((DataFolder)temp.getCookie(DataFolder.class)) == null) {
		dataObject = (DataObject)temp.getCookie(dataObjectTemplate);
		temp = temp.getParentNode();
	    }
	}
	return dataObject;
    }


    /**
     * Handle node changes in the explorer view.
     * An update if made to the selected DataObject.
     *
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
            Node[] nodes = (Node[]) evt.getNewValue();
	    Node node = null;
	    // An empty or null selection clears the selected object.
	    if (nodes != null && nodes.length > 0) {
		node = nodes[0];
	    }
	    DataObject dataObject = getDataObject(node);
	    setSelectedObject(dataObject);
        }
    }

    /*************************************************************
     * Disallow any node selections on nodes corresponding to
     * objects that are not to be selected.
     *
     */
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
	    Node[] nodes = (Node[]) evt.getNewValue();
	    if (nodes != null && nodes.length == 0) {
		// allow deselections
		return;
	    }
	    // A null array is not treated as a deselection here and reaches this index, so callers
	    // must pass a non-empty array. Any node at or under a non-folder node whose cookie matches
	    // the template passes.
	    DataObject dataObject = getDataObject(nodes[0]);
	    if (dataObject == null) { // only allow selection of DataObjects of the given class.
		MessageFormat mf = new MessageFormat(bundle.getString("MSG_InvalidSelection"));
		throw new PropertyVetoException(mf.format(new Object[] { dataObjectTemplate }), evt);
	    }
        }
    }

    public Object getDefaultValue() {
        return null;
    }


    /**
     * Launches a modal window that can be used to display the provided panel
     * within a standard NotifyDescriptor dialog.
     *
     */
    public static Object launchWindow(String title, DataObjectSelectorPanel panel) throws UserCancelException {
        if (panel != null) {
            DialogDescriptor dd = new DialogDescriptor(panel, title);
            dd.setHelpCtx(HelpCtx.findHelp(panel));
            Dialog dlg = TopManager.getDefault().createDialog (dd);
            dlg.setVisible(true);
            Object value = dd.getValue();
            // OK returns the current selection, which may be null; cancelling or closing throws so
            // callers can tell a cancel apart from an empty choice.
            if (value == NotifyDescriptor.OK_OPTION) {
                try {
                    return panel.getPropertyValue();
                } catch (IllegalStateException ise) {}
            } else if (value == NotifyDescriptor.CANCEL_OPTION || value == NotifyDescriptor.CLOSED_OPTION) {
		throw new UserCancelException();
	    }
        }
        return null;
    }

    /**
     * Return the currently selected DataObject.
     *
     */
    public DataObject getSelectedObject() {
	return _selectedObject;
    }

    /**
     * Set the DataObject that is currently selected.
     *
     */
    public void setSelectedObject(DataObject dataObject) {
	_selectedObject = dataObject;
    }

    /**
     * Return the Explorer manager node used by the panel.
     *
     */
    protected ExplorerManager getManager() {
	return explorerManager;
    }

    /**
     * Sets the initial panel state using the Object passed in.
     * <i>name</i> represents the name of the DataObject to be selected. It is possible
     * that this name does not fully resolve to a unique DataObject.
     *
     */
    public void setInitialState(Object nameOrObject) {
	// A null argument falls back to getDefaultValue, which is null here, so nothing gets selected.
	setInitialState(findDataObject((nameOrObject != null) ? nameOrObject : getDefaultValue()));
    }

    /**
     * Sets the initial panel state using the DataObject passed in.
     * The DataObject will be initially selected within the tree view.
     *
     */
    public void setInitialState(DataObject dataObject) {
	setInitialState(findNode(dataObject));
    }

    /**
     * Sets the initial panel state using the node passed in.
     * The Node will be initially selected within the tree view.
     *
     */
    public void setInitialState(Node node) {
	selectNode(node);
    }

    /**
     * Sets the initial panel context using the Object passed in.
     * The DataObject will be <i>visible</i> within the tree view.
     * <i>name</i> represents the name of the DataObject to be made visible. It is possible
     * that this name does not fully resolve to a unique DataObject.
     *
     */
    public void setInitialContext(Object nameOrObject) {
	setInitialContext(findDataObject(nameOrObject));
    }

    /**
     * Sets the initial panel context using the DataObject passed in.
     * The DataObject will be <i>visible</i> within the tree view.
     *
     */
    public void setInitialContext(DataObject dataObject) {
	setInitialContext(findNode(dataObject));
    }

    /**
     * Sets the initial panel context using the Node passed in.
     * The Node will be <i>visible</i> within the tree view.
     *
     */
    public void setInitialContext(Node node) {
	exploreNode(node);
    }

    /**
     * Expand the path to the Node provided.
     *
     */
    protected void exploreNode(Node node) {
	if (node != null) {
	    getManager().setExploredContext(node);
	}
    }

    /**
     * Select the node provided.
     *
     */
    protected void selectNode(Node node) {
	try {
	    if (node != null) {
		// A veto from vetoableChange is ignored, so an unselectable initial node just leaves the
		// selection unchanged.
		getManager().setSelectedNodes(new Node[] { node });
	    }
	} catch (PropertyVetoException pve) {}
    }

    /**
     * Return the corresponding node for the DataObject provided.
     *
     */
    protected Node findNode(DataObject dataObject) {
	Node node = null;
	if (dataObject != null) {
	    Node rootNode = getManager().getRootContext();
	    Node delegate = dataObject.getNodeDelegate();
	    if (delegate != null &&	
		NodeOp.findRoot(delegate).equals(rootNode)) {  // check the node delegate
		node = delegate;
	    } else {
		// Fall back to rebuilding the path from the root, then discard a result that does not
		// belong to this panel's root.
		node = findNode(dataObject, null);
		if (node != null && !NodeOp.findRoot(node).equals(rootNode)) {
		    node = null;
		}
	    }
	}
	return node;
    }

    /**
     * Return the corresponding node for the DataObject provided.
     * The node will be a child of the Node passed in.
     *
     */
    protected Node findNode(DataObject dataObject, DataFolder rootFolder) {
	Node node = null;
	Node rootNode = getManager().getRootContext();
	Stack nodeStack = new Stack();

	// create a stack of parents
	DataObject temp = dataObject;
	// With a null rootFolder this climbs to the top folder, so the stack holds the whole folder
	// chain with the object itself at the bottom.
	while (temp != null && temp != rootFolder) {
	    nodeStack.push(temp);
	    temp = temp.getFolder();
	}
	// reassemble the tree nodes
	node = rootNode;
	// Popping goes from the outermost folder down to the object, matching one tree level per step;
	// a null result at any level ends the search with null.
	while (!nodeStack.isEmpty() && node != null) {
	    temp = (DataObject)nodeStack.pop();
	    node = findDataObject(node, temp);
	}
	return node;
    }

    /**
     * Find the DataObject <i>dataObject</i> contained in the Node <i>parent</i>.
     * Note that no recursion is provided, ie: only the immediate children are searched.
     *
     */
    private static Node findDataObject(Node parent, DataObject dataObject) {
	Node node = null;
        // A quick lookup by the delegate's name is tried first; if that misses, the children are
        // scanned for the identical DataObject.
        node = parent.getChildren().findChild(dataObject.getNodeDelegate().getName());
	if (node == null) {
	    Node[] children = parent.getChildren().getNodes();
	    int count = (children != null) ? children.length : 0;
	    for (int i = 0; i < count; i++) {
		if (dataObject == children[i].getCookie(DataObject.class)) {
		    node = children[i];
		    break;
		}
	    }
	}
	return node;
    }

    /**
     * Return the DataObject associated with the Object passed in.
     *
     */
    protected DataObject findDataObject(Object nameOrObject) {
	// A DataObject is used as given; anything else is resolved through a FileObject, and lookup
	// failures are swallowed so the result is just null.
	DataObject dataObject = (nameOrObject != null && nameOrObject instanceof DataObject) ? (DataObject) nameOrObject : null;
	if (dataObject == null) {
	    FileObject fileObject = findFileObject(nameOrObject);
	    if (fileObject != null) {
		try {
		    DataObject obj = DataObject.find(fileObject);
		    if (obj != null) {
			dataObject = obj;
		    }
		} catch (Exception e) {
		}
	    }
	}
	return dataObject;
    }

    /**
     * Return the FileObject associated with the name passed in.
     * If the Object passed in is a FileObject itself, it is returned directly.
     *
     */
    protected FileObject findFileObject(Object nameOrObject) {
	FileObject fileObject = null;
	if (nameOrObject != null) {
	    if (nameOrObject instanceof FileObject) {
		fileObject = (FileObject) nameOrObject;
	    } else if (nameOrObject instanceof String) {
		String dataObjectName = (String) nameOrObject;
		String fileOnly = null;
		// The part before the last dot is the package and the rest is the file name, e.g. "pkg.Foo"
		// finds Foo in pkg; with no dot the default package is searched.
		int index = dataObjectName.lastIndexOf('.');
		fileOnly = (index == -1) ? dataObjectName : dataObjectName.substring(index + 1);
		String packageOnly = (index == -1) ? "" : dataObjectName.substring(0, index);
		fileObject = TopManager.getDefault().getRepository().find(packageOnly, fileOnly, null);
	    }
	}
	return fileObject;
    } 

    /**
     * Returns a structured value from the custom property editor.
     *
     */
    public Object getPropertyValue() throws IllegalStateException {
	return getSelectedObject();
    }


    // Nested classes
    static class SingleSelectionBeanTreeView extends BeanTreeView {
	SingleSelectionBeanTreeView() {
	    super();
	    // Only one node can be selected at once, which matches propertyChange using just the first
	    // node.
	    TreeSelectionModel m = tree.getSelectionModel();
	    m.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}
    }



    static class NoRenameFilterChildren extends FilterNode.Children {
	NoRenameFilterChildren(Node orig) {
	    super(orig);
	}
	protected Node[] createNodes(Object o) {
	    return new Node[] {
		new NoRenameFilterNode ((Node) o)
	    };
	}
    }

    static class NoRenameFilterNode extends FilterNode {
	NoRenameFilterNode(Node orig) {
	    super(orig, orig.isLeaf() ? Children.LEAF : (Children) new NoRenameFilterChildren(orig));
	}
	public boolean canRename() {
            return false;
        }
    }
}
