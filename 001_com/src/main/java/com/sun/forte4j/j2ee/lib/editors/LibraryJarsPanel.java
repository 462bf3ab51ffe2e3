/*
 * Provides a Swing panel for a custom property editor that lets the user pick mounted jar
 * filesystems from an explorer tree and collect their names in a one-column table. The constructor
 * converts the editor's current string value into a list, lays out the explorer, buttons and
 * table, and then wraps that same list in a LibraryJarsModel. Because the panel and the model
 * share one list object, every add, remove or clear is seen by getPropertyValue, which converts
 * the list back to a string. Selection changes in the explorer turn the add button on or off.
 * Selection changes in the table drive the remove and clear buttons. Each model change reaches the
 * panel through tableChanged, which fires an unnamed property change to listeners registered with
 * addPropertyChangeListener.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2EEJarFileSystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.JarFileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Panel for the <code>LibraryJarsEditor</code> that lets the user
 *  select mounted jars.
 *
 */
public class LibraryJarsPanel extends JPanel implements PropertyChangeListener,
	TableModelListener, org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor {

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    public LibraryJarsPanel(LibraryJarsEditor ed, String webModuleName, String helpId) {
	editor = ed;
	// The list must exist before initComponents, which reads its size to set the clear button, and
	// before initializeChosenContentTable, which wraps it in the model.
	jarArr = editor.convertToArray((String)editor.getValue());

	initComponents(webModuleName);
	// Runs after initComponents because it places the table into jScrollPane1, which
	// initComponents creates.
	initializeChosenContentTable();
        HelpCtx.setHelpIDString(this, helpId);
    }


    //------------------------------------------------------------------------
    // Property change listeners
    //-------------------------------------------------------------------------

    /** Adds a <code>PropertyChangeListener</code>.
     * @param l the listener
     */
    public void addPropertyChangeListener (PropertyChangeListener l){
	// Overrides the component method, so listeners go into the lazily created support object
	// rather than the one JComponent keeps.
	support().addPropertyChangeListener(l);
    }

     /** Removes a <code>PropertyChangeListener</code>.
     * @param l the listener
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
	support().removePropertyChangeListener(l);
    }

    /**
     * Creates the support object lazily on first use, so add, remove and fire calls all share one
     * instance.
     */
    protected PropertyChangeSupport support(){
	if(support == null)
	    support = new PropertyChangeSupport(this);
	return support;
    }


    //-------------------------------------------------------------------------
    // Implementation of javax.swing.TableModelListener
    //-------------------------------------------------------------------------

    /** Notifies listeners that the table contents changed.
     *
     */
    public void tableChanged( TableModelEvent evt ) {
	// The empty name and null old/new values carry no detail. PropertyChangeSupport still delivers
	// the event, because it suppresses events only when the old and new values are equal and
	// non-null.
	support().firePropertyChange("", null, null); // NOI18N
    }

    //-------------------------------------------------------------------------
    // Protected methods
    //-------------------------------------------------------------------------

    private void initComponents(final String webModuleName) { // NOI18N
        this.setBorder (new javax.swing.border.EmptyBorder (12, 12, 3, 12));
        buttonsPanel = new javax.swing.JPanel();
	addButton = new javax.swing.JButton();
	removeButton = new javax.swing.JButton();
	clearButton = new javax.swing.JButton();
	dummyPanel = new javax.swing.JPanel();
	jScrollPane1 = new javax.swing.JScrollPane();
	// Sets up a three-column grid. Row 0 holds the intro labels across all columns; row 1 holds
	// the explorer in column 0, the buttons in column 1 and the table in column 2.
	setLayout (new java.awt.GridBagLayout ());

	// Intro label
	introPanel = new JPanel();
	introPanel.setLayout (new GridLayout(2,1));
	introPanel.setPreferredSize(new Dimension (600, 30));

	// MessageFormat substitutes webModuleName for the {0} placeholder in the first intro pattern.
	JLabel label1 = new JLabel(java.text.MessageFormat.format (bundle.getString("LBL_LibraryJars_Intro1"), // NOI18N
		       new Object[] {webModuleName}));
	JLabel label2 = new JLabel(bundle.getString("LBL_LibraryJars_Intro2")); // NOI18N
	String accessStr = label1 + " " + label2;
	getAccessibleContext().setAccessibleDescription(accessStr);

	introPanel.add(label1);
	introPanel.add(label2);

	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 3;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.insets = new java.awt.Insets(3,3,10,3);
	add(introPanel, gridBagConstraints);

	sourceExplorer = new ExplorerPanel();

	sourceExplorer.setToolTipText(bundle.getString("LBL_SelectLibJars_Tip")); // NOI18N
	ExplorerManager em = sourceExplorer.getExplorerManager();
	// The root is built from the repository's mounted jar filesystems. When there are none, it
	// sets a tooltip on jScrollPane1, which already exists by this point.
	em.setRootContext(getMountedJarsRoot());
        // Selection changes in the explorer arrive in propertyChange, where they decide whether
        // the add button is enabled.
        em.addPropertyChangeListener (this);

	BeanTreeView btv = new BeanTreeView();
	btv.setPopupAllowed(false);
	btv.getAccessibleContext().setAccessibleName(bundle.getString("LBL_MountedJars")); // NOI18N
        sourceExplorer.setLayout (new java.awt.BorderLayout());
	sourceExplorer.add (btv, BorderLayout.CENTER);
	sourceExplorer.setPreferredSize (new java.awt.Dimension(300, 400));
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.gridwidth = 1;
	// The explorer and the table each take weight 0.5, so extra width is split evenly between
	// them. The buttons column has no weight and keeps its preferred size.
	gridBagConstraints.weightx = 0.5;
	gridBagConstraints.weighty = 0.5;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	add (sourceExplorer, gridBagConstraints);

	buttonsPanel.setLayout (new java.awt.GridBagLayout ());

	addButton.setToolTipText(bundle.getString("LBL_AddButtonTip")); // NOI18N
	addButton.setText (bundle.getString("LBL_AddButton")); // NOI18N
	// The mnemonic is the first character of the bundle string. An empty string would make
	// charAt(0) throw StringIndexOutOfBoundsException.
	addButton.setMnemonic(bundle.getString("LBL_AddButtonMnemonic").charAt(0)); // NOI18N
	addButton.addActionListener (new java.awt.event.ActionListener() {
	    public void actionPerformed (java.awt.event.ActionEvent evt) {
		addButtonActionPerformed (evt);
	    }
	}
	);

	gridBagConstraints = new java.awt.GridBagConstraints();
	// A gridwidth of REMAINDER ends the row after each button, so the buttons stack vertically in
	// a single column.
	gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new java.awt.Insets(30, 10, 8, 10);
	buttonsPanel.add (addButton, gridBagConstraints);

	removeButton.setToolTipText(bundle.getString("LBL_RemoveButtonTip")); // NOI18N
	removeButton.setText(bundle.getString("LBL_RemoveButton")); // NOI18N
	removeButton.setMnemonic(bundle.getString("LBL_RemoveButtonMnemonic").charAt(0)); // NOI18N
	removeButton.addActionListener (new java.awt.event.ActionListener() {
	    public void actionPerformed (java.awt.event.ActionEvent evt) {
		removeButtonActionPerformed (evt);
	    }
	}
	);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new java.awt.Insets(8, 8, 8, 8);
	buttonsPanel.add (removeButton, gridBagConstraints);

	clearButton.setToolTipText(bundle.getString("LBL_ClearButtonTip")); // NOI18N
	clearButton.setText(bundle.getString("LBL_ClearButton")); // NOI18N
	clearButton.setMnemonic(bundle.getString("LBL_ClearButtonMnemonic").charAt(0)); // NOI18N
	clearButton.addActionListener (new java.awt.event.ActionListener() {
	    public void actionPerformed (java.awt.event.ActionEvent evt) {
		clearButtonActionPerformed (evt);
	    }
	}
	);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new java.awt.Insets(8, 8, 8, 8);
	buttonsPanel.add (clearButton, gridBagConstraints);

	// The empty dummyPanel takes all leftover space with weight 1.0 in both directions, which
	// keeps the three buttons packed at the top.
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gridBagConstraints.gridheight = java.awt.GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	buttonsPanel.add (dummyPanel, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	add (buttonsPanel, gridBagConstraints);

	jScrollPane1.setPreferredSize (new java.awt.Dimension(300, 400));
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
	gridBagConstraints.weightx = 0.5;
	gridBagConstraints.weighty = 0.5;
	add (jScrollPane1, gridBagConstraints);

	// Nothing is selected in the explorer or the table yet, so add and remove start disabled.
	// Clear is enabled only if the initial value already held jars.
	removeButton.setEnabled(false);
	addButton.setEnabled(false);
	clearButton.setEnabled(jarArr.size() > 0);
    }

    // Implementation of
    // org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor

    public Object getPropertyValue() throws IllegalStateException {
	// Because jarArr is the same list the model edits, this returns the string form of the current
	// table contents.
	return editor.convertToString(jarArr);
    }

    public void propertyChange (PropertyChangeEvent evt) {
	// Other ExplorerManager properties, such as the root context, are ignored.
	if (evt.getPropertyName().equals (ExplorerManager.PROP_SELECTED_NODES)) {
            // Enable the add button only if every selected node can be added.
            Node[] nodes = sourceExplorer.getExplorerManager().getSelectedNodes();
	    // Starts as true, so an empty selection leaves the add button enabled. A single failing
	    // node, for example the root node, which has no DataObject cookie, disables it for the
	    // whole selection.
	    boolean enable = true;
	    for  (int i=0; i < nodes.length; i++) {
		DataObject dObj = (DataObject) nodes[i].getCookie(DataObject.class);
		if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
			"LibraryJarsPanel::propertyChange() - okToAdd? " + okToAdd(dObj)); // NOI18N
		if (!okToAdd(dObj)) {
		    enable = false;
		    break;
		}
	    }
	    addButton.setEnabled(enable);
	}
    }

    /**
     * A missing DataObject cookie (null) counts as not addable; otherwise the decision rests on
     * isJarFileSystem.
     */
    boolean okToAdd (DataObject dObj){
	if (dObj == null)
	    return false;
	else
	    return isJarFileSystem(dObj);
    }

    /** Set up the table containing the names of the selected mounted jars.
     *
     */
    public void initializeChosenContentTable() {
	chosenContent = new JTable();
	chosenContent.setBorder (new javax.swing.border.EmptyBorder (3, 3, 3, 3));
	chosenContent.setPreferredSize (new java.awt.Dimension(250, 400));
        // Fixes the row height at 14 pixels. The preferred, viewport and minimum sizes below give
        // the table a 500 by 400 area inside the scroll pane.
        chosenContent.setRowHeight(14);
	chosenContent.setPreferredScrollableViewportSize (new java.awt.Dimension(500, 400));
	chosenContent.setMinimumSize (new java.awt.Dimension(500, 400));
	chosenContent.getAccessibleContext().setAccessibleName(bundle.getString("LBL_Library_Jars_Column")); // NOI18N
	jScrollPane1.setViewportView (chosenContent);

	chosenContent.getSelectionModel().addListSelectionListener (
	    new javax.swing.event.ListSelectionListener() {
		public void valueChanged (javax.swing.event.ListSelectionEvent evt) {
		    chosenContentValueChanged (evt);
		}
	    }
	);

	// The model receives the panel's own jarArr reference, not a copy. Later edits made through
	// the model therefore change the list that getPropertyValue reads.
	model = new LibraryJarsModel (this, jarArr);
	if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		"LibraryJarsPanel::initializeChosenContentTable jarArr " + jarArr); // NOI18N
	chosenContent.setModel (model);
	// setModel already registered the table as a listener. This adds the panel as well, so each
	// fireTableChanged refreshes the table and then reaches tableChanged.
	model.addTableModelListener(this);
	TableColumnModel tcm = chosenContent.getColumnModel();
	ExcludedJarsHeaderRenderer dtcr = new ExcludedJarsHeaderRenderer(this);
	dtcr.setHorizontalAlignment(SwingConstants.CENTER);
	dtcr.setToolTipText(bundle.getString("LBL_ExcludedJarsTip")); // NOI18N
	// The table has exactly one column, so index 0 is the only header that needs the custom
	// renderer.
	tcm.getColumn(0).setHeaderRenderer(dtcr);
    }

    /** Construct explorer root populated with DataNodes representing
      * registered jars, if any.
      * @return explorer root node
      *
      */
    protected Node getMountedJarsRoot() {
	ArrayList nodeArr = new ArrayList();
	ArrayList nameArr = new ArrayList();
	JarFileSystem proto = new JarFileSystem();
	// Walks every filesystem in the default repository and keeps only mounted jars.
	Enumeration fsEnum = ((org.openide.TopManager.getDefault()).getRepository()).fileSystems();
	FileSystem fs;
	DataObject dObj;
	while (fsEnum.hasMoreElements()) {
	    fs = (FileSystem) fsEnum.nextElement();
	    String name = null;
	    Node node = null;
	    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		"LibraryJarsPanel::all filesystems class " + fs.getClass() + " name " + fs.getDisplayName()); // NOI18N

	    // Only want mounted Jars.
	    if ((fs instanceof JarFileSystem) && !(fs instanceof J2EEJarFileSystem)) {
		if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		    "LibraryJarsPanel filesystem super class " + fs.getClass().getSuperclass()); // NOI18N

		try {
		    dObj = DataObject.find(fs.getRoot());
		} catch (DataObjectNotFoundException dof) {
		    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
            		"LibraryJarsPanel DataObject.find is null"); // NOI18N
		    // A jar root with no DataObject is treated as unrecoverable, and an InternalError is
		    // thrown instead of skipping that filesystem.
		    throw new InternalError();
		}
		node = dObj.getNodeDelegate();
		if (node != null) {
		    // The label is the filesystem's display name. For a hidden filesystem a bundle suffix
		    // is added, so it shows as the name plus a space plus that suffix.
		    name = fs.getDisplayName();
		    if (fs.isHidden())
			name += (" " + bundle.getString("LBL_LibraryJars_Hidden")); // NOI18N
		    // nameArr and nodeArr are filled together, so index i in one matches index i in the
		    // other when the FilterNodes are built below.
		    nameArr.add(name);
		    nodeArr.add(node);
		}
	    }
	}

	addedNodes = new Node[nodeArr.size()];
	for (int i=0; i < nodeArr.size(); i++) {
	    // Each collected node is wrapped in a FilterNode and given the label built for it above.
	    // The wrapped nodes are kept in addedNodes.
	    addedNodes[i] = new FilterNode((Node)nodeArr.get(i));
	    addedNodes[i].setDisplayName((String)nameArr.get(i));
	}
	Children.Array children = new Children.Array();
	children.add (addedNodes);
	AbstractNode rootNode = new AbstractNode(children);
	rootNode.setIconBase(ICON_BASE_DFLT_FOLDER);

	// With no jars mounted, the root is labeled to say so and the table area gets an explanatory
	// tooltip; otherwise the root gets the mounted-jars label.
	if (addedNodes.length == 0) {
	    rootNode.setDisplayName (bundle.getString("LBL_NoMountedJars")); // NOI18N
	    jScrollPane1.setToolTipText(bundle.getString("LBL_NoMountedJarsTip")); // NOI18N
	} else
	    rootNode.setDisplayName (bundle.getString("LBL_MountedJars")); // NOI18N
	return rootNode;
    }

    /** For debugging.
     */
    protected void dumpJarList (java.util.ArrayList jars) {
	// Logs, for each Node in the list, its attribute names, its property set names and the
	// property names within each set.
	if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
	    "LibraryJarsFile::dumpJarLIst number of jars " + jars.size()); // NOI18N

	for (int i=0; i < jars.size(); i++) {
	    Node n = (Node) jars.get(i);
	    Enumeration e = n.attributeNames();
	    while (e.hasMoreElements()) {
		if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		    "LibraryJarsPanel::dumpJarList() - attributes " + e.nextElement()); // NOI18N
	    }

	    Node.PropertySet[] ps = n.getPropertySets();
	    for (int k=0; k < ps.length; k++) {
		if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		    "LibraryJarsFile::dumpJarLIst set " + ps[k].getName()); // NOI18N
		Node.Property[] prop = ps[k].getProperties();
		for (int l=0; l < prop.length; l++){
		    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
			"LibraryJarsPanel::dumpJarList -  " + ((Node)jars.get(i)).getName() + " " +  prop[l].getName()); // NOI18N
		}
	    }
	}
    }

    protected void addButtonActionPerformed (java.awt.event.ActionEvent evt) {
	ArrayList dObjs = new ArrayList();
	DataObject dObj;
	// Collects DataObjects first and adds their names in a second pass. Nodes without a DataObject
	// cookie are added immediately under their node name.
	Node[] nodes = sourceExplorer.getExplorerManager().getSelectedNodes();
	for  (int i=0; i < nodes.length; i++) {
	    dObj = (DataObject) nodes[i].getCookie(DataObject.class);
	    if (dObj != null) {
		dObjs.add(dObj);
	    } else {
		model.add(nodes[i].getName());
	    }
	}

	// Now add data objs for the mounted jars.
	String name;
	for (int i=0; i < dObjs.size(); i++) {
	    try {
		// Uses the filesystem display name, not the explorer label. A hidden jar shown as the name
		// plus the hidden suffix is therefore stored under the bare name.
		name = ((DataObject)dObjs.get(i)).getPrimaryFile().getFileSystem().getDisplayName();
	    } catch (org.openide.filesystems.FileStateInvalidException fsi) {
		throw new InternalError();
	    }
	    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		"LibraryJarsPanel::addButtonActionPerformed() - Jar Filename " + name); // NOI18N

	    // model.add ignores names already in the list, so adding the same jar twice leaves a
	    // single row.
	    model.add(name);
	}
	// Each successful add has already fired tableChanged, so support listeners hear about it
	// before the event fired below.
	if (model.getRowCount() > 0)
	    clearButton.setEnabled(true);
	// Fires on propChangeSupport, a separate object from support(). Listeners added through
	// addPropertyChangeListener do not receive this event.
	propChangeSupport().firePropertyChange("", null, null); // NOI18N
	repaint();
    }

    protected void removeButtonActionPerformed (java.awt.event.ActionEvent evt) {
	// Remove selected jar from the list.
	int rows[] = chosenContent.getSelectedRows();

	// Example of why the loop below runs downward: with rows {1,3}, it removes row 3 first and
	// then row 1. Going upward would remove row 1, shift the old row 3 to index 2, and then remove
	// the wrong row.
	if (rows.length <= 0)
	    // Button shouldn't be active if nothing is selected in table
	    return;

	// Remove from the highest index down so earlier removals don't shift later ones
	for (int i=rows.length - 1; i >= 0; i--)
	    model.remove(rows[i]);

	// Done with selection
	chosenContent.clearSelection();
	// The model's removals have already fired tableChanged through support(); this event goes to
	// propChangeSupport.
	propChangeSupport().firePropertyChange("", null, null); // NOI18N
	// jarArr is the model's list, so its size here reflects the removals just made. When it is
	// empty, remove and clear are both disabled.
	if (jarArr.size() < 1) {
	    removeButton.setEnabled(false);
	    clearButton.setEnabled(false);
	}
	repaint();
    }

    protected void chosenContentValueChanged (javax.swing.event.ListSelectionEvent evt) {
	// Called for every table selection change, including the one clearSelection causes. Remove
	// follows the selection and clear follows the row count.
	removeButton.setEnabled(chosenContent.getSelectedRows().length > 0);
	clearButton.setEnabled(model.getRowCount() > 0);
    }

    protected void clearButtonActionPerformed (java.awt.event.ActionEvent evt) {
	// model.clear fires a table change even when the list is already empty.
	model.clear();
	chosenContent.clearSelection();
	propChangeSupport().firePropertyChange("", null, null); // NOI18N
	// Clear is disabled directly, and remove is disabled by the selection event that
	// clearSelection triggers.
	clearButton.setEnabled(false);
	repaint();
    }

   /** Returns the lazily created
    * <code>PropertyChangeSupport</code> used by the button actions.
    */
    protected PropertyChangeSupport propChangeSupport(){
	// Created lazily in the same way as support(), but as its own instance. Only the button
	// handlers fire on it.
	if (propChangeSupport == null)
	    propChangeSupport = new PropertyChangeSupport(this);
	return propChangeSupport;
    }

    /** Test a data object to see if its filesystem is a jar filesystem.
     *  @param dObj  a data object
     *  @return boolean true if data object's filesystem is a JarFileSystem
     */
    protected boolean isJarFileSystem(DataObject dObj) {
	// Only folders qualify, such as a jar's root or a folder inside it. A plain file is rejected
	// even when it lives on a jar filesystem.
	if (dObj instanceof org.openide.loaders.DataFolder) {
	    FileSystem fs = null;
	    try {
		fs = dObj.getPrimaryFile().getFileSystem();
	    } catch (org.openide.filesystems.FileStateInvalidException fsi) {
		// An invalid file state is treated as fatal and raised as an InternalError instead of
		// returning false.
		throw new InternalError();
	    }
	    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		"LibraryJarsPanel::isJarFileSystem() - filesystem " + fs.getClass()); // NOI18N

	    // Any JarFileSystem passes here, including J2EEJarFileSystem, which getMountedJarsRoot
	    // leaves out of the tree.
	    if (fs instanceof org.openide.filesystems.JarFileSystem) {
		return true;
	    }
	}
	return false;
    }

    /** Provides data model for the library jars table. */
    static class LibraryJarsModel extends AbstractListModel implements javax.swing.table.TableModel {

	/**
	 * Extends AbstractListModel so that its inherited listenerList can also hold
	 * TableModelListeners, which are registered under their own class key.
	 */
	public LibraryJarsModel(LibraryJarsPanel wa, ArrayList jarArr) {
	    owner = wa;
	    // Keeps the caller's list itself, so changes made here show up in the panel's jarArr.
	    this.jarArr = jarArr;
	    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		    "LibraryJarsModel this.jarArr " + this.jarArr + " ,jarArr " + jarArr); // NOI18N
	}

	public int getRowCount() { return jarArr.size();}

	public int getColumnCount() { return 1;}

	/**
	 * Deliberately does nothing, consistent with isCellEditable always returning false.
	 */
	public void setValueAt( Object aValue, int rowIndex, int columnIndex ) {}
	public Object getValueAt( int rowIndex, int columnIndex ) {
	    // Ignores columnIndex, since the model has exactly one column.
	    return jarArr.get(rowIndex);
	}
	public Object getElementAt( int index ) {
	    return jarArr.get(index);
	}

	public int getSize() {
	    return jarArr.size();
	}

	public Class getColumnClass(int columnIndex) {
	    return java.lang.String.class;
	}

	public String getColumnName( int columnIndex ) {
	    // Every column index gets the same bundle label, and with a single column that is the only
	    // header.
	    return bundle.getString("LBL_Library_Jars_Column"); // NOI18N
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
	    return false;
	}

	public void removeTableModelListener(javax.swing.event.TableModelListener l) {
	    listenerList.remove(javax.swing.event.TableModelListener.class, l);
	}

	public void addTableModelListener(javax.swing.event.TableModelListener l){
	    listenerList.add(javax.swing.event.TableModelListener.class, l);
	}

	/**
	 * A duplicate name is dropped silently, with no event fired. A new name is appended at the end
	 * and then announced.
	 */
	protected void add(String str) {
	    if (isDuplicate(str) == false) {
		jarArr.add(str);
		fireTableChanged();
	    }
	    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 7, 1,
		"LibraryJarsModel::add() added: " +  str); // NOI18N
	}

	/**
	 * A linear scan using equals, so matching is exact and case-sensitive.
	 */
	protected boolean isDuplicate(String str) {
	    for (int i=0; i < jarArr.size(); i++) {
		if (jarArr.get(i).equals(str))
		    return true;
	    }
	    return false;
	}

	protected void remove(int index) {
	    // An index outside 0 to size-1 is ignored silently and fires no event.
	    if (index > -1 && index < jarArr.size()) { // Ensure not overremoving
		jarArr.remove(index);
		fireTableChanged();
	    }
	}

	protected void clear() {
	    jarArr.clear();
	    fireTableChanged();
	}

	/**
	 * Notifies only TableModelListeners. A TableModelEvent built from just the source marks every
	 * row as changed, so listeners refresh the whole table.
	 */
	private void fireTableChanged() {
	    TableModelEvent e = new TableModelEvent(this);
	    Object[] listeners = listenerList.getListenerList();
	    // EventListenerList stores entries as class/listener pairs. Stepping back by 2 from
	    // length-2 visits each pair's class, with the listener at i+1, from newest to oldest.
	    for (int i = listeners.length - 2; i >= 0; i -= 2) {
		if (listeners[i] == TableModelListener.class)
		    ((TableModelListener)listeners[i + 1]).tableChanged(e);
	    }
	}

	private final LibraryJarsPanel owner;
	/**
	 * The same list object as the panel's jarArr field.
	 */
	ArrayList jarArr;
    }

    //--------------------------------------------------------------------------------
    // Protected fields
    //--------------------------------------------------------------------------------

    protected LibraryJarsEditor editor;

    /**
     * Set once in the constructor from the editor's value, then shared with the model and
     * converted back by getPropertyValue.
     */
    protected ArrayList jarArr;

    protected javax.swing.JPanel buttonsPanel;
    protected javax.swing.JButton addButton;
    protected javax.swing.JButton removeButton;
    protected javax.swing.JButton clearButton;
    protected javax.swing.JPanel dummyPanel;
    protected javax.swing.JScrollPane jScrollPane1;
    protected javax.swing.JTable chosenContent;

    protected JPanel introPanel;

    protected PropertyChangeSupport support;
    protected LibraryJarsModel model;

    protected PropertyChangeSupport propChangeSupport;
    protected ExplorerPanel sourceExplorer;
    /**
     * The FilterNode children of the explorer root, filled by getMountedJarsRoot.
     */
    protected Node[] addedNodes = null;

    /**
     * Icon base for the explorer's root node.
     */
    private static final String ICON_BASE_DFLT_FOLDER = "org/openide/resources/defaultFolder"; // NOI18N
    /**
     * Package-level and static so the nested model can read column labels from the same bundle.
     */
    final static ResourceBundle bundle = NbBundle.getBundle(LibraryJarsPanel.class);
}
