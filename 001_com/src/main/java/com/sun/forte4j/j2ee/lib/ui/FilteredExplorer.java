package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeSelectionModel;

import org.openide.TopManager;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.TreeView;
import org.openide.explorer.view.Visualizer;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataShadow;
import org.openide.nodes.Children;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/** Panel displaying the repository tree of data objects,
 *  filtered by data and node filters.
 */
public class FilteredExplorer extends JPanel {


    private static final int DEFAULT_INSET = 10;
    private static final int TRACE_DEBUG_LEVEL = 100;


    /** Property name constant. */
    public static final String PROP_DATA_OBJECTS = "dataObjects";


    /** Property name constant. */
    public static final String PROP_NODES = "nodes";

    /**
     * Holds only valid DataObjects, never null entries, and is itself never null.
     */
    private Vector curDataObjects = new Vector();

    /**
     * Null until a node is given or selected, and again after an empty selection.
     */
    private Node[] curNodes;
    private ExplorerPanel expPanel;
    private FilteredBeanTreeView reposTree;
    private FilteredTreeWillExpandListener treeListener;
    private transient PropertyChangeSupport propertySupport;
    private String subNodeName;
    private Object subNodeObj;
    private Class subNodeCls;
    /**
     * Cleared after the first addNotify so the tree is built only once.
     */
    private boolean firstTimeAdded = true;
    /**
     * if expandDataObject is true, then any object is expandable;
     * otherwise,  only folders can expand.
     */
    protected boolean expandDataObject = false;
    /** if expandNode is true, then the initially selected nodes will be expanded
     *  when the component is first added.
     */
    protected boolean expandNode;
    /** if displayLinks is true, then DataShadow objects are filtered
     *  by their original objects.
     */
    protected boolean displayLinks = false;
    /** This Acceptor will be used when user makes a new selection of nodes. */
    protected NodeAcceptor nAcceptor;
    private DataFilter folderFilter;
    private DataFilter dataFilter;
    private NodeAcceptor nodeFolderFilter;
    private NodeAcceptor nodeFilter;
    private Insets insets;
    private String subTitle;
    private char subTitleMnemonic;
    private DataObject rootObject;


    /** Creates new form FilteredExplorer with default settings.
     */
    public FilteredExplorer() {
		initComponent();
		// Must follow initComponent, which creates the expPanel and reposTree used there. The
		// casts hold because ExplorerPanel is a TopComponent and the tree view is a JScrollPane.
		initAccessibility();
    }

    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     *  @param dObject If dObject is not null, which dObject is the active
     *  dataObject.
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     * @param rNode If rNode is not null, rNode is the initially selected node
     * @param inset inset is used to set the inset area of the component.
     * @param nAcceptor If nAcceptor is not null, it is used as node filter
     *	for the repository catalogue.
     * @param rootObject If rootObject is not null, which DataObject is the root object. rootObject is displayed as the
     *	root object in the repository catalogue with all the content (folders, objects,...) underneath.
     * @param subTitleMnemonic the character naming the mnemonic associated with
     *   <code>subTitle</code>. If it is ' ', the first character of
     *   <code>subTitle</code> is used.
     */
    public FilteredExplorer(DataFilter dataFilter, DataObject dObject,
						    String subTitle, Node rNode, int inset, NodeAcceptor nAcceptor,
						    DataObject rootObject, char subTitleMnemonic) {
		// The default constructor builds the view first. The remaining fields are only stored here
		// and are read at the first addNotify.
		this();
		this.dataFilter = dataFilter;
		// Null and invalid objects are dropped, so the initial list holds at most one valid
		// DataObject.
		if (dObject != null && dObject.isValid()) {
			curDataObjects.add(dObject);
		}
		this.subTitle = subTitle;
		this.subTitleMnemonic = subTitleMnemonic;
		// A space asks for the first letter of the subtitle. A null or empty subtitle keeps the
		// space, which later means no mnemonic.
		if (this.subTitleMnemonic == ' ' && subTitle != null &&
			subTitle.length() > 0)
			this.subTitleMnemonic = subTitle.charAt(0);
		if (rNode != null) {
			curNodes = new Node[1];
			curNodes[0] = rNode;
		}
		insets = new Insets(inset, inset, inset, inset);
		this.nodeFilter = nAcceptor;
		this.rootObject = rootObject;
    }


    /**
     * Accessible texts come from this class's bundle.
     */
    private void initAccessibility() {
        ((TopComponent) expPanel).getAccessibleContext().setAccessibleDescription(NbBundle.getMessage( FilteredExplorer.class, "ACS_filteredExplorerPanel"));

        // Either scroll bar may be null, so each one is named only when it is present.
        JScrollBar hBar = ((JScrollPane)reposTree).getHorizontalScrollBar();
        if (hBar != null) {
            hBar.getAccessibleContext().setAccessibleName( NbBundle.getMessage(FilteredExplorer.class,  "ACS_HorizScrollBar_Name"));
        }

        JScrollBar vBar = ((JScrollPane)reposTree).getVerticalScrollBar();
        if (vBar != null) {
            vBar.getAccessibleContext().setAccessibleName( NbBundle.getMessage(FilteredExplorer.class, "ACS_VertScrollBar_Name"));
        }

    }

    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     *  @param dObject If dObject is not null, which dObject is the active
     *  dataObject.
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     * @param rNode If rNode is not null, rNode is the initially selected node
     * @param inset inset is used to set the inset area of the component.
     * @param nAcceptor If nAcceptor is not null, it is used as node filter
     *	for the repository catalogue.
     * @param rootObject If rootObject is not null, which DataObject is the root object. rootObject is displayed as
     * the root object in the repository catalogue with all the content (folders, objects,...) underneath.
     */
    public FilteredExplorer(DataFilter dataFilter, DataObject dObject,
					    String subTitle, Node rNode, int inset, NodeAcceptor nAcceptor, DataObject rootObject) {
		this(dataFilter, dObject, subTitle, rNode, inset, nAcceptor,
		rootObject, ' ');
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     *  @param dObject If dObject is not null, which dObject is the active
     *  dataObject.
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     * @param rNode If rNode is not null, rNode is the initially selected node
     */
    public FilteredExplorer(DataFilter dataFilter, DataObject dObject,
					    String subTitle, Node rNode) {
		this(dataFilter, dObject, subTitle, rNode, DEFAULT_INSET,
		null, null);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     *  @param dObject If dObject is not null, which dObject is the active
     *  dataObject.
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     */
    public FilteredExplorer(DataFilter dataFilter, DataObject dObject,
					    String subTitle) {
		this(dataFilter, dObject, subTitle, null, DEFAULT_INSET,
		null, null);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     *  @param dObject If dObject is not null, which dObject is the active
     *  dataObject.
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     * @param subTitleMnemonic the character naming the mnemonic associated with
     *   <code>subTitle</code>.
     */
    public FilteredExplorer(DataFilter dataFilter, DataObject dObject,
					    String subTitle, char subTitleMnemonic) {
		this(dataFilter, dObject, subTitle, null, DEFAULT_INSET,
		null, null, subTitleMnemonic);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     * @param rootObject If rootObject is not null, which DataObject is the root object. rootObject is displayed as
     * the root object in the repository catalogue with all the content (folders, objects,...) underneath.
     *  @param dObject If dObject is not null, which dObject is the active
     *  dataObject.
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     * @param subTitleMnemonic the character naming the mnemonic associated with
     *   <code>subTitle</code>.
     */
    public FilteredExplorer(DataFilter dataFilter, DataObject rootObject,
					    DataObject dObject, String subTitle, char subTitleMnemonic) {
		this(dataFilter, dObject, subTitle, null, DEFAULT_INSET,
		null, rootObject, subTitleMnemonic);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     * @param rootObject If rootObject is not null, which DataObject is the root object. rootObject is displayed as
     * the root object in the repository catalogue with all the content (folders, objects,...) underneath.
     *  @param dObject If dObject is not null, which dObject is the active
     *  dataObject.
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     */
    public FilteredExplorer(DataFilter dataFilter, DataObject rootObject,
					    DataObject dObject, String subTitle) {
		this(dataFilter, dObject, subTitle, null, DEFAULT_INSET,
		null, rootObject);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     *  @param dObject If dObject is not null, which dObject is the active
     *  dataObject.
     */
    public FilteredExplorer(DataFilter dataFilter, DataObject dObject) {
		this(dataFilter, dObject, null, null, DEFAULT_INSET,
		null, null);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     * @param rNode If rNode is not null, rNode is the initially selected node
     */
    public FilteredExplorer(DataFilter dataFilter, Node rNode) {
		this(dataFilter, null, null, rNode, DEFAULT_INSET,
		null, null);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     * @param rNode If rNode is not null, rNode is the initially selected node
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     */
    public FilteredExplorer(DataFilter dataFilter, Node rNode,
					    String subTitle) {
		this(dataFilter, null, subTitle, rNode, DEFAULT_INSET,
		null, null);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     *  @param subTitle If subTitle is not null, subTitle is displayed
     *  above the repository catalogue. Otherwise, no subTitle is displayed.
     */
    public FilteredExplorer(DataFilter dataFilter, String subTitle) {
		this(dataFilter, null, subTitle, null, DEFAULT_INSET,
		null, null);
    }

    /** Like {@link #FilteredExplorer(DataFilter, String)}, with the mnemonic of the subtitle. */
    public FilteredExplorer(DataFilter dataFilter, String subTitle, char subTitleMnemonic) {
		this(dataFilter, null, subTitle, null, DEFAULT_INSET,
		null, null, subTitleMnemonic);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     */
    public FilteredExplorer(DataFilter dataFilter) {
		this(dataFilter, null, null, null, DEFAULT_INSET,
		null, null);
    }


    /** Creates new form FilteredExplorer
     *  @param dataFilter If dataFilter is not null, only DataObjects accepted
     *	by the filter will be shown in the repository catalogue.
     *	Otherwise, all DataObjects are shown in the respository
     *	catalogue.
     * @param nAcceptor If nAcceptor is not null, it is used as node filter
     *	for the repository catalogue.
     * @param inset inset is used to set the inset area of the component.
     */
    public FilteredExplorer(DataFilter dataFilter, NodeAcceptor nAcceptor, int inset) {
		this(dataFilter, null, null, null, inset,
		nAcceptor, null);
    }



    public void addNotify() {
        super.addNotify();
		// Building the tree is put off until the first addNotify, so filters, insets, subtitle,
		// root object, selection mode and link setting given after construction still take effect.
		// Later calls to those setters do not rebuild the tree, and removing and re-adding the
		// panel does not run this again.
		if (firstTimeAdded) {
			completeInitialization();
			firstTimeAdded = false;
		}
    }

    private void initComponent() {
        expPanel = new ExplorerPanel();
        ((Container) expPanel).setLayout(new BorderLayout());
        reposTree = new FilteredBeanTreeView();
        // The popup menu and the default action are never used in this tree.
        ((TreeView)reposTree).setPopupAllowed(false);
        ((TreeView)reposTree).setDefaultActionAllowed(false);
        treeListener = new FilteredTreeWillExpandListener();
        // The veto listener is installed from the start, so by default only folders can expand.
        // setExpandTree(true) removes it.
        reposTree.addTreeWillExpandListener(treeListener);
        ((Container) expPanel).add(reposTree, BorderLayout.CENTER);
    }

    /** Sets the accessible name of the tree.
     */
    public void setTreeAccessibleName(String name) {
        ((JScrollPane)reposTree).getAccessibleContext().setAccessibleName(name);
    }

    /** Sets the accessible description of the tree.
     */
    public void setTreeAccessibleDescription(String desc) {
        ((JScrollPane)reposTree).getAccessibleContext().setAccessibleDescription(desc);
    }

    private void completeInitialization() {
		int y = 0;
		if (insets != null) {
			setBorder(new EmptyBorder(insets));
		}
		setLayout(new GridBagLayout());
		if (subTitle != null) {
			JLabel l = new JLabel(subTitle);
			// A space means no mnemonic, the same convention the constructor uses.
			if (subTitleMnemonic != ' ') {
				l.setDisplayedMnemonic(subTitleMnemonic);
			}
			java.awt.GridBagConstraints grIth = new java.awt.GridBagConstraints();
			grIth.gridx = 0;
			grIth.gridy = y++;
			grIth.gridwidth = GridBagConstraints.REMAINDER;
			grIth.anchor = GridBagConstraints.NORTHWEST;
			// 6 pixels separate the label from the tree below it.
			grIth.insets = new java.awt.Insets(0, 0, 6, 0);
			add(l, grIth);
			// Links the label to the tree, so pressing the mnemonic moves focus to the tree.
			l.setLabelFor(reposTree);
		}
		DataFilter cdFilter = null;
		Node rNode;
		if (dataFilter != null) {
			if (folderFilter != null) {
				// A folder accepted by folderFilter is shown whatever dataFilter says. Only the
				// dataFilter side looks through a shadow to its original, and only when
				// displayLinks is set.
				cdFilter = new DataFilter() {
							public boolean acceptDataObject(DataObject dObject) {
							if (folderFilter.acceptDataObject(dObject)) {
								return true;
							} else {
								DataObject d = dObject;
								if (displayLinks && (dObject instanceof DataShadow)) {
									d = ((DataShadow) dObject).getOriginal();
								}
								return (dataFilter.acceptDataObject(d));
							}
							}
							};
				rNode = TopManager.getDefault().getPlaces().nodes().
					repository(cdFilter);
			} else if (displayLinks) {
				cdFilter = new DataFilter() {
							public boolean acceptDataObject(DataObject dObject) {
							DataObject d = dObject;
							if (dObject instanceof DataShadow) {
								d = ((DataShadow) dObject).getOriginal();
							}
							return (dataFilter.acceptDataObject(d));
							}
							};
				rNode = TopManager.getDefault().getPlaces().nodes().
					repository(cdFilter);
			} else {
				cdFilter = dataFilter;
				rNode = TopManager.getDefault().getPlaces().nodes().
					repository(dataFilter);
			}
		} else if (folderFilter != null) {
			cdFilter = folderFilter;
			rNode = TopManager.getDefault().getPlaces().nodes().
				repository(folderFilter);
		} else {
			rNode = TopManager.getDefault().getPlaces().nodes().
				repository();
		}
		NodeAcceptor cnAcceptor = null;
		if (nodeFilter != null) {
			if (nodeFolderFilter != null) {
				// The folder acceptor is tried first; the node filter is asked only when it
				// rejects.
				cnAcceptor = new NodeAcceptor() {
							 public boolean acceptNodes(Node[] nodes) {
							 if (nodeFolderFilter.acceptNodes(nodes)) {
								 return true;
							 } else {
								 return nodeFilter.acceptNodes(nodes);
							 }
							 }
							 };
			} else {
				cnAcceptor = nodeFilter;
			}
		} else if (nodeFolderFilter != null) {
			cnAcceptor = nodeFolderFilter;
		}
		// The repository node is wrapped only when a node acceptor exists. cdFilter is passed
		// along so that objects it accepts are kept without asking the acceptor.
		if (cnAcceptor != null) {
			FilteredChildren filteredCh = new FilteredChildren(rNode,
			cnAcceptor,
			cdFilter);
			rNode = new FilterNode(rNode, filteredCh);
		}
		Node nd = rNode;
		if (rootObject != null) {
			nd = findNodeForObj(rNode, rootObject);
			if (nd != null) {
				// With no node acceptor, a reject-all acceptor is used because FilteredChildren
				// calls its acceptor for every child. Children under the root object then pass
				// only through cdFilter; with no data filter either, the root object shows no
				// children.
				NodeAcceptor finalNAcceptor = cnAcceptor;
				if (finalNAcceptor == null) {
					finalNAcceptor = new NodeAcceptor() {
									 public boolean acceptNodes(Node[] nodes) {
									 return false;
									 }
									 };
				}
				FilteredChildren chs = new FilteredChildren(nd, finalNAcceptor, cdFilter);
				nd = new FilterNode(nd, chs);
			} else {
				// When the root object is not found under the filtered repository, the whole
				// filtered repository stays the root.
				nd = rNode;
			}
		}
		expPanel.getExplorerManager().setRootContext(nd);
		expPanel.getExplorerManager().addPropertyChangeListener(
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals(
					ExplorerManager.PROP_SELECTED_NODES)) {
					// The event's new value is the new selection; a null value is treated as an
					// empty selection.
					Node[] oldSel = (Node[]) evt.getNewValue();
					Node[] prevNodes = curNodes;
					Vector prevDataObjects = getDataObjectsVector();
					Vector v = new Vector();
					if (oldSel == null) {
						oldSel = new Node[0];
					}
					// call nodeAcceptor
					if (nAcceptor != null) {
						// The acceptor's return value is ignored. It only learns of the new
						// selection and cannot change it.
						nAcceptor.acceptNodes(oldSel);
					}
					// update the selected DataObjects
					for (int i = 0; i < oldSel.length; i++) {
						DataObject dObj = (DataObject)
							oldSel[i].getCookie(DataObject.class);
						// Selected nodes without a DataObject cookie stay in the node list but add
						// nothing to the data objects, so the two lists can differ in length.
						if (dObj != null) {
							v.addElement(dObj);
						}
					}
					if (oldSel.length > 0) {
						setNodes(oldSel);
						setDataObjects(v);
					} else {
						// An empty selection stores null nodes, not an empty array, so getNodes()
						// can return null.
						setNodes(null);
						setDataObjects(new Vector());
					}
					if (propertySupport != null) {
						propertySupport.firePropertyChange(PROP_NODES, prevNodes, curNodes);
						propertySupport.firePropertyChange(PROP_DATA_OBJECTS, prevDataObjects, getDataObjectsVector());
					}
				}
				}

			});

		// The initial node rNode wins over the initial DataObject, and only the first DataObject
		// is looked up here.
		Node curSelNode = null;
		if (curNodes != null && curNodes.length > 0) {
			curSelNode = curNodes[0];
		} else if (curDataObjects.size() > 0) {
			if (LogFlags.debug) {
				LogFlags.lgr.putLine(7, LogFlags.module,
				7, TRACE_DEBUG_LEVEL,
				"FilteredExplorer: opening outline to show initial object: " +
				curDataObjects.elementAt(0));
			}
			curSelNode = findNodeForObj(nd, (DataObject)
			curDataObjects.elementAt(0));
		}
		if (curSelNode != null) {
			// select the subnode, if subNodeObj/subNodeCls are not null
			if (subNodeObj != null && subNodeCls != null) {
				Node subNode = findNode(curSelNode, subNodeName, subNodeObj, subNodeCls, true);
				if (subNode != null) {
					curSelNode = subNode;
				}
			}
			// In single-selection mode only curSelNode is selected. Otherwise every stored
			// DataObject is located and selected, and curSelNode, including any subnode found, is
			// not selected.
			if (reposTree.getSelectionMode() ==
			TreeSelectionModel.SINGLE_TREE_SELECTION) {
				try {
					expPanel.getExplorerManager().setSelectedNodes(new Node[] {curSelNode});
				} catch (PropertyVetoException e) {
					if (Boolean.getBoolean("netbeans.debug.exceptions")) {
						e.printStackTrace();
					}
				} catch (IllegalArgumentException e) {
					if (Boolean.getBoolean("netbeans.debug.exceptions")) {
						e.printStackTrace();
					}
				}
			} else {
				selectDataObjects();
			}
			if (curSelNode != null) {
				// This overwrites whatever the selection listener stored with the single starting
				// node, even when several DataObjects were selected.
				curNodes = new Node[] {curSelNode};
			}
			if (expandNode) {
				// The tree view is not displayed yet because expPanel is added only at the end.
				// FilteredBeanTreeView remembers these nodes and expands them again in its
				// addNotify.
				reposTree.expandNodes(curNodes);
			}
		}
		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
		c.gridx = 0;
		// y is 1 when the subtitle label took row 0, otherwise 0, so the tree fills the rows below
		// the label.
		c.gridy = y;
		c.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		c.gridheight = java.awt.GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = java.awt.GridBagConstraints.NORTHWEST;
		c.insets = new java.awt.Insets(0,0,0,0);
		c.fill=java.awt.GridBagConstraints.BOTH;

		// Adding expPanel to this already displayable panel runs the tree view's addNotify, which
		// replays the expansion recorded above.
		add(expPanel, c);
    }


    /** Set the option to allow links (shadow objects) to be displayed.
     *  @param fol Must be <code>true</code> to enable, <code>false</code>
     *  to disable the feature.  This property has to be changed before the
     *  component is opened the first time.
     */
    public void setDisplayLinks(boolean fol) {
		displayLinks = fol;
    }

    /** Set a dataFilter to display repository catalog of a particular type of data object.
     *  set the filter to the repository catalogue.
     *  @param dFilter The dFilter to display the repository catalogue
     */
    public void setDataFilter(DataFilter dFilter) {
		dataFilter = dFilter;
    }

    /** Set a nodeFilter to display repository catalog of a particular type of data object.
     *  set the nodefilter to the repository catalogue.
     *  @param nFilter The nFilter to display the repository catalogue
     */
    public void setNodeFilter(NodeAcceptor nFilter) {
		nodeFilter = nFilter;
    }

    /** Set the inset area of the panel.
     *  @param inset The inset area to be used for this panel
     */
    public void setInsets(Insets inset) {
		insets = inset;
    }

    /** Set the inset value (top, left, bottom and right) of the panel.
     *  @param inset The inset area to be used for this panel
     */
    public void setInsetValue(int inset) {
		insets = new Insets(inset, inset, inset, inset);
    }

    /** Set the String title of the panel.
     *  @param subTitle The String to be displayed.
     */
    public void setText(String subTitle) {
		this.subTitle = subTitle;
    }

    /** Set the DataObject to show as the root object in the repository catalogue
     *  @param rootObject The rootObject to display as the root object
     *  in the repository catalogue.
     */
    public void setRootObject(DataObject rootObject) {
		this.rootObject = rootObject;
    }


    /** Set to display the root node or not.
     *  @param visible <code>true</code> to display the root node.
     *  <code>false</code> not display the root node.
     */
    public void setRootVisible(boolean visible) {
		((TreeView)reposTree).setRootVisible(visible);
    }

    /** Whether to accept all folders or not.
     */
    public void setAcceptAllFolders() {
		setAcceptFolders(true);
    }

    /** Whether to accept all writeable folders or not.
     */
    public void setAcceptWriteableFolders() {
		setAcceptFolders(false);
    }

    /** Set acceptAll or acceptWriteable.
     */
    protected void setAcceptFolders(boolean acceptAll) {
		// "All folders" sets only folderFilter. "Writeable" sets a folderFilter that accepts only
		// folders whose primary file is not read-only, and also sets nodeFolderFilter.
		if (acceptAll) {
			// create a DataFilter to show all folders
			folderFilter = new DataFilter() {
						   public boolean acceptDataObject(DataObject dObject) {
						   if (dObject instanceof DataFolder) {
							   return true;
						   } else {
							   return false;
						   }
						   }
						   };
		} else {
			// create a DataFilter to show all writeable folders
			folderFilter = new DataFilter() {
						   public boolean acceptDataObject(DataObject dObject) {
						   if ((dObject instanceof DataFolder) &&
					   (!((DataFolder) dObject).getPrimaryFile().isReadOnly())) {
							   return true;
						   } else {
							   return false;
						   }
						   }
						   };
			// create a NodeAcceptor to show all writeable folders
			nodeFolderFilter = new NodeAcceptor() {
							   public boolean acceptNodes(Node[] nodes) {
							   // Rejects the whole array if any node is a read-only folder. Nodes
							   // without a folder cookie, and an empty array, pass.
							   for (int i = 0; i < nodes.length; i++) {
								   DataFolder dFolder = (DataFolder)
									   nodes[i].getCookie(DataFolder.class);
								   if (dFolder != null &&
								   dFolder.getPrimaryFile().isReadOnly()) {
									   return false;
								   }
							   }
							   return true;
							   }
							   };
		}
    }

    /** Expand the tree node under the current selected node(s)
     */
    public void expandCurrentNodes() {
		// With nothing selected yet, the request is kept, so completeInitialization expands the
		// starting node on first display.
		if (curNodes == null || curNodes.length == 0) {
			expandNode = true;
		} else {
			reposTree.expandNodes(curNodes);
		}
    }


    /** Set if nodeAcceptor is used and when it is called
     * @param nAcceptor The nAcceptor to be used and called by this FilteredExplorer
     * passing in the current selected nodes when the selection of nodes changes
     * in the repository catalogue.
     */
    public void setNodeAcceptor(NodeAcceptor nAcceptor) {
		this.nAcceptor = nAcceptor;
    }


    /** Add a PropertyChangeListener.
     *  @param listener The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Created lazily; transient, so it is not serialized with the panel.
		if (propertySupport == null) {
			propertySupport = new PropertyChangeSupport(this);
		}
		propertySupport.addPropertyChangeListener(listener);
		super.addPropertyChangeListener(listener);
    }

    /** Remove a PropertyChangeListener.
     *  @param listener The PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (propertySupport != null) {
			propertySupport.removePropertyChangeListener(listener);
		}
		super.removePropertyChangeListener(listener);
    }


    /** Set if the navigator supports SINGLE_TREE_SELECTION or DISCONTIGUOUS_TREE_SELECTION
     * @param mode The SELECTION_MODE of this FilteredExplorer is to be set
     */
    public void setSelectionMode(int mode) {
		reposTree.setSelectionMode(mode);
    }


    /** Set the active DataObject.
     * @param dObject The active DataObject is set and displayed
     * in the repository catalogue.
     */
    public void setDataObject(DataObject dObject) {
		// A null or invalid object leaves the list empty. Only the stored list changes; the tree
		// selection is not updated.
		curDataObjects.removeAllElements();
		if (dObject != null && dObject.isValid()) {
			curDataObjects.addElement(dObject);
		}
    }

    /** Set the active object of a subnode.
     * @param name subnode name to be set.
     * @param obj object to be set.
     * @param classobject Class of the object to be set.
     */
    public void setSubNodeObject(String name, Object obj, Class classobject) {
    subNodeName = name;
    subNodeObj = obj;
	subNodeCls = classobject;
	}

	/** Set the selected Nodes.
    * @param curNodes The selected Nodes.
	*/
   protected void setNodes(Node[] curNodes) {
		this.curNodes = curNodes;
   }

    /** Set all currently selected DataObjects in the repository catalogue
     * and display them.
     * @param vect All currently selected DataObjects in the repository catalogue
     * and to be displayed.
     */
    public void setDataObjects(Vector vect) {
		curDataObjects.removeAllElements();
		// Null, non-DataObject and invalid entries are skipped, and duplicates are kept. vect must
		// not be null.
		for (int i = 0; i < vect.size(); i++) {
			Object o = vect.elementAt(i);
			if (o != null && o instanceof DataObject &&
				((DataObject) o).isValid()) {
					curDataObjects.add(o);
			}
		}
    }

    /** Set all currently selected DataObjects in the repository catalogue
     * and display them.
     * @param objArray All currently selected Objects in the repository catalogue
     * and to be displayed.
     */
    public void setDataObjects(Object[] objArray) {
		curDataObjects.removeAllElements();
		for (int i = 0; i < objArray.length; i++) {
			if (objArray[i] != null && objArray[i] instanceof DataObject &&
				((DataObject) objArray[i]).isValid()) {
					curDataObjects.add(objArray[i]);
			}
		}
    }

    /** Expand any node in the navigator.
    * @param expand boolean to expand the tree or not
    */
   public void setExpandTree(boolean expand) {
		// true removes the veto listener so any node can expand. false installs a fresh listener,
		// whose expandDataObject starts as false.
		if (expand) {
			if (treeListener != null) {
				reposTree.removeTreeWillExpandListener(treeListener);
				treeListener = null;
			}
		} else {
			if (treeListener == null) {
				treeListener = new FilteredTreeWillExpandListener();
				reposTree.addTreeWillExpandListener(treeListener);
			}
		}
   }

    /** Set the Expand the dataobject or only folder node in the navigator.
    * @param expand boolean to expand the dataobject or only folder in the tree
    */
   public void setExpandDataObject(boolean expand) {
		// The listener is updated after setExpandTree. With expand true there is no listener and
		// every node expands; with false the new listener lets only folders expand.
		setExpandTree(expand);
		expandDataObject = expand;
		if (treeListener != null) {
			treeListener.setExpandDataObject(expand);
		}
   }


    /** Find a node under a given root node
     * @param rNode root node to start searching
     * @param name name of subnode to look for
     * @param obj object of subnode to look for
     * @param cls the class of subnode to look for
     * @param findAll true if looking through all subnodes
     */
    private static Node findNode(Node rNode, String name, Object obj, Class cls, boolean findAll) {
		Children children = rNode.getChildren();
		Node foundNode = null;
		// A child whose name matches is returned without checking its cookie against obj.
		if (name != null) {
			foundNode = children.findChild(name);
		}
		if (foundNode == null) {
			Node[] nodes = children.getNodes();
			if (nodes != null && nodes.length > 0) {
				foundNode = null;
				// Stops at the first match. With findAll, each non-matching child's subtree is
				// searched before the next sibling, depth first.
				for (int i = 0; (i < nodes.length) && (foundNode == null); i++) {
					Node.Cookie c = (Node.Cookie) nodes[i].getCookie(cls);
					// The cookie of class cls is compared with obj using equals.
					if (c != null && c.equals(obj)) {
						foundNode = nodes[i];
					} else {
						if (findAll) {
							foundNode = findNode(nodes[i], name, obj, cls, findAll);
						}
					}
				}
			}
		}
		return foundNode;
	}

/** Find a node for a particular DataObject under a given root node
 * @param rNode root node to start searching
 * @param dobj dataobjet which you are searching
 *
 */
public static Node findNodeForObj(Node rNode, DataObject dobj) {
    DataFolder curDFolder = null;
    DataObject dataObj = dobj;
    curDFolder = dataObj.getFolder();
    // keep all its parent folder names
    Vector parentFolder = new Vector();
    // Collects the enclosing folders, innermost first. For X in folder b inside a, with a directly
    // under root folder r, the vector is [b, a, r].
    while(curDFolder != null) {
		parentFolder.addElement(curDFolder);
		curDFolder = curDFolder.getFolder();
    }
    Node foundNode = null;
    if (!parentFolder.isEmpty()) {
    	// if found parentNode, use it
		Node parentNode = findParentNode(parentFolder, rNode.getChildren());
		// Both calls pass false for findAll. If the folder node was found, only that folder's
		// direct children are searched; otherwise only the direct children of rNode.
		if (parentNode != null) {
			// use the parent node
			foundNode = findNode(parentNode, dataObj.getName(), dataObj,
			DataObject.class,
			false);
		} else {
			foundNode = findNode(rNode, dataObj.getName(), dataObj,
					 DataObject.class,
					 false);
		}
    } else {
		// search directly under the root node
		foundNode = findNode(rNode, dataObj.getName(), dataObj,
					 DataObject.class,
					 false);
    }
    if (LogFlags.debug) {
		   LogFlags.lgr.putLine(7, LogFlags.module,
								7, TRACE_DEBUG_LEVEL,
								"FilteredExplorer.findNodeForObj(): found node=" + foundNode);
	}
    return foundNode;

}

/** Find a node for a particular DataObject under a given children
 * @param parentFolder the vector of parent folder of the DataObject
 * @param children children object that has this parentFolder as nodes
 */

private static Node findParentNode(Vector parentFolder, Children children) {
    // The last element is the outermost folder still to be matched at this level.
    DataFolder dFolder = (DataFolder)
		parentFolder.lastElement();
    // First tries the child named like the folder's node delegate. A name match is taken without
    // comparing the folder.
    Node nextNode = children.findChild(((FeatureDescriptor)
					dFolder.getNodeDelegate()).getName());
    // If can't find the node by name, brute search for it
    if (nextNode == null) {
		Node[] nodes = children.getNodes();
		for (int i = 0; (i < nodes.length) && (nextNode == null); i++) {
			DataFolder fd = (DataFolder)
				nodes[i].getCookie(DataFolder.class);
			// The fallback compares the folder cookie by identity.
			if (fd != null && fd == dFolder) {
				nextNode = nodes[i];
			}
		}
    }
    // While deeper folders remain, this one is removed and the search goes on below the matched
    // node. If no node matched, the same children are searched for the next folder, so a level
    // hidden by the filters is skipped instead of ending the search.
    if (parentFolder.size() > 1 ) {
		parentFolder.removeElement(dFolder);
		if (nextNode != null) {
			nextNode = findParentNode(parentFolder,
			nextNode.getChildren());
		} else {
			nextNode = findParentNode(parentFolder,
			children);
		}
    return nextNode;
    }
    // With one folder left, the result is its node, or null.
    return nextNode;
}

    /** Returns first selected DataObject in the component's navigator.
     * @return first selected DataObject in the repository catalogue if any.
     * Otherwise, return null.
     */
    public DataObject getDataObject() {
		if (curDataObjects.size() > 0) {
			return (DataObject) curDataObjects.elementAt(0);
		} else {
			return null;
		}
    }

    /** Returns all selected DataObjects in the component's navigator.
     * @return all selected DataObjects in the component's navigator if any.
     * Otherwise, return an empty DataObject array.
     */
    public DataObject[] getDataObjects() {
		// A new array on each call; it is empty, never null, when nothing is selected.
		DataObject[] da = new DataObject[curDataObjects.size()];
		curDataObjects.copyInto(da);
		return da;
    }

    /** Returns content of nodes vector as a vector of DataObjects of selected
     *  nodes.
     * @return all selected DataObjects in the component's navigator if any.
     * Otherwise, return an empty Vector.
     */
    public Vector getDataObjectsVector() {
		// A shallow copy: the caller can change the vector without affecting this panel, but the
		// DataObjects themselves are shared.
		Vector newV = (Vector) curDataObjects.clone();
		return newV;
    }

    /** Returns first selected node in the component's navigator.
     * @return first selected Node in the repository catalogue if any.
     * Otherwise, return null.
     */
    public Node getNode() {
		if (curNodes == null || curNodes.length == 0) {
			return null;
		} else {
			return curNodes[0];
		}
    }

    /** Returns the Nodes that are currently selected in the navigator.
     */
	public Node[] getNodes() {
		// Returns the stored array itself, which is null before any selection and after an empty
		// one.
		return curNodes;
	}

    /** Selects all DataObjects in the navigator
     */
    private void selectDataObjects() {
		// With nothing to select, the current tree selection is left as it is.
		if (curDataObjects.size() < 1) {
			return;
		}
		int i = 0;
		ArrayList nodes = new ArrayList();
		Node rNode = expPanel.getExplorerManager().getRootContext();
		while (i < curDataObjects.size()) {
			Node node = null;
			node = findNodeForObj(rNode, (DataObject) curDataObjects.elementAt(i));
			if (LogFlags.debug) {
				LogFlags.lgr.putLine(7, LogFlags.module,
				7, 1,
				"FilteredExplorer.selectDataObjects():  " +
				 i + ": DataObject " +
				((DataObject) curDataObjects.elementAt(i)).getName() +
				  ", curDataObjects.size = " + curDataObjects.size());
			}
			if (node != null) {
				nodes.add(node);
				if (LogFlags.debug) {
					LogFlags.lgr.putLine(7, LogFlags.module,
					7, 1,
					"FilteredExplorer.selectDataObjects():   node = " +
					node.getDisplayName());
				}
			} else {
				if (LogFlags.debug) {
					LogFlags.lgr.putLine(7, LogFlags.module,
					7, 1,
					"FilteredExplorer.selectDataObjects():   node is null.");
				}
			}
			++i;
		}
		// When none of the objects is found, the selection is left unchanged rather than cleared.
		if (nodes.size() < 1) {
			return;
		}
		try {
			Node[] na = new Node[nodes.size()];
			expPanel.getExplorerManager().setSelectedNodes((Node[]) nodes.toArray(na));
		} catch (PropertyVetoException e) {
			if (Boolean.getBoolean("netbeans.debug.exceptions")) {
				e.printStackTrace();
			}
		} catch (IllegalArgumentException e) {
			if (Boolean.getBoolean("netbeans.debug.exceptions")) {
				e.printStackTrace();
			}
		}
    }

    /** Sets whether the tree is enabled. An enabled component can respond to user input and generate events.
     @param state true if the tree should be enabled, false otherwise
     */
    public void setTreeEnabled(boolean state) {
      ((org.openide.explorer.view.BeanTreeView)reposTree).setEnabled(state);
    }

    /** FilteredChildren creates the children
     *  The constructor has two additional parameters nAcceptor and dataFilter
     *  to filter the objects
     * @see FilterNode.Children
     *
     */
    static class FilteredChildren extends FilterNode.Children {
		private NodeAcceptor nodeAcceptor;
		private DataFilter dFilter;

		/** Create a FilteredChildren
		 * @param rNode root node of which FilteredChildren is created for
		 * @param nAcceptor nodeAcceptor used by FilteredChildren
		 * @param dFilter dataFilter to filter out the DataObjects
		 */
		FilteredChildren(Node rNode, NodeAcceptor nAcceptor, DataFilter dFilter) {
			super(rNode);
			nodeAcceptor = nAcceptor;
			this.dFilter = dFilter;
		}

		/** Make Filter Node from a given node
		 * @param node the node that the filter node is to be constructed from
		 */
		private Node[] makeFilterNode(Node node) {
			// Each kept child gets its own FilteredChildren with the same acceptor and filter, so
			// filtering applies at every depth of the tree, not just the first level.
			FilteredChildren ch2 = new FilteredChildren(node, nodeAcceptor, dFilter);
			return new Node[] {new FilterNode(node, ch2)};
		}

		/** 
		 * @param key original child Node
		 */
		protected Node[] createNodes(Object key) {
			if (key != null && key instanceof Node) {
				Node[] nd = new Node[1];
				nd[0] = (Node) key;
				if (dFilter != null) {
					DataObject d = (DataObject) nd[0].getCookie(DataObject.class);
					if (d != null && dFilter.acceptDataObject(d)) {
						return makeFilterNode(nd[0]);
					}
				}
				// The node acceptor is called without a null check, so it must never be null. A
				// child whose DataObject passes dFilter is kept without asking the acceptor, so a
				// child shows when either of them accepts it.
				if (nodeAcceptor.acceptNodes(nd)) {
					return makeFilterNode(nd[0]);
				}
			}
			// An empty array hides the child together with its whole subtree.
			return new Node[] {};
		}

    }


    /** FilteredTreeWillExpandListener prevents DataObject in the tree folder
     *  from being expandable. Only folders are expandable.
     * @see TreeWillExpandListener
     * @see ExpandVetoException
     * @see DataObject
     * @see DataFolder
     * @see Node
     */
    static class FilteredTreeWillExpandListener implements TreeWillExpandListener {
	private boolean expandDataObject = false;

	/** Set whether or not DataObject can be expandable
	 * @param expand is true only when DataObject can be expanded
	 */
	public void setExpandDataObject(boolean expand) {
	    expandDataObject = expand;
	}

	public void treeWillCollapse(TreeExpansionEvent tee) throws ExpandVetoException {
	}


	/** This is for expanding the node in the navigator (tree).
	 * @param tee tree expand event
	 */
	public void treeWillExpand(TreeExpansionEvent tee) throws ExpandVetoException {
	    // Maps the Swing tree element back to the Node it shows.
	    Node n = Visualizer.findNode(
					 tee.getPath().getLastPathComponent());
	    // has to be a DataObject
	    DataObject dObj = (DataObject) n.getCookie(DataObject.class);
	    // While this listener is installed, nodes without a DataObject cookie never expand.
	    // Folders always expand; other objects expand only when expandDataObject is set.
	    if (dObj == null || (!expandDataObject &&
			    (!(dObj instanceof DataFolder)))) {
		throw new ExpandVetoException(tee);
	    }
	}

    }


    /** FilteredBeanTreeView is needed to change the selection mode and prevent
     *  the edit action of the tree
     */
    static class FilteredBeanTreeView extends BeanTreeView {
		private Node[] expandedNodes;


		/**
		 * Constructs FilteredBeanTreeView
		 */
		public FilteredBeanTreeView() {
			// Single selection is the default, and completeInitialization reads the mode to decide
			// between selecting one node or all DataObjects. Enter is rebound to the action key
			// "foo", replacing the tree's own Enter binding.
			super();
			((TreeView)this).tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			((TreeView)this).tree.setEditable(false);
			((TreeView)this).tree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "foo");
		}


		/** Expands the nodes remembered by expandNodes() once the view is shown.
		 */
		public void addNotify() {
			super.addNotify();
			// Repeats the expansion requested before the view was displayable, then forgets it so
			// later re-adds do not expand again.
			if (expandedNodes != null) {
				expandNodes(expandedNodes);
			}
			expandedNodes = null;
		}

		/** Expand all nodes
		 *
		 */
		public void expandNodes(Node[] nodes) {
			if (LogFlags.debug) {
				LogFlags.lgr.putLine(7, LogFlags.module,
				7, TRACE_DEBUG_LEVEL,
				"FilteredBeanTreeView: expanding tree for nodes=" + nodes);
			}
			for (int i = 0; i < nodes.length; i++) {
				expandNode(nodes[i]);
			}
			// Remembered for addNotify. nodes must not be null, since its length is read above.
			expandedNodes = nodes;
		}

		/** Set selection mode -- SINGLE SELECTION mode (a user can select only one node)
		 *	or DISCONTIGUOUS SELECTION  mode (a user can select more than one nodes)
		 */
		public void setSelectionMode(int mode) {
			((TreeView)this).tree.getSelectionModel().setSelectionMode(mode);
		}

		/** Returns the selection mode of the tree.
		 */
		public int getSelectionMode() {
			return ((TreeView)this).tree.getSelectionModel().getSelectionMode();
		}

		/** Adds a TreeWillExpandListener to the tree.
		 */
		public void addTreeWillExpandListener(TreeWillExpandListener listener) {
			((TreeView)this).tree.addTreeWillExpandListener(listener);
		}

		public void removeTreeWillExpandListener(TreeWillExpandListener listener) {
			((TreeView)this).tree.removeTreeWillExpandListener(listener);
		}
    }

}
