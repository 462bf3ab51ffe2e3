/*
 * Swing property editor that assigns WebLogic transaction isolation levels and descriptions to an
 * EJB, to its home and remote interfaces, and to each of their methods. setValue takes an array of
 * TransactionIsolation entries and builds a node tree (bean, then home and remote interface, then
 * methods) shown in an explorer tree view. It then copies each entry's level and description onto
 * the matching node. Selecting a node loads its data into the right-hand panel, and edits there
 * write straight into that node's Method. getValue walks the tree again, clones each node's Method
 * into a per-level list, and emits one TransactionIsolation per non-empty level other than 'none';
 * the static displayLevels and weblogicLevels arrays share the level index used by nodes, combo
 * box and lists.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MethodParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Serves as the property editor and as its own custom editor component, and listens to its
 * explorer manager for selection changes.
 */
public class TransactionLevelEditor extends JPanel implements WeblogicConstants, 
						     PropertyChangeListener,
						     PropertyEditor,
						     EnhancedCustomPropertyEditor {
    
    /**
     * Widget and accessibility strings come from this bundle; the level labels and the editor
     * title come from installerBundle.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle (WeblogicConstants.class);
    private static final ResourceBundle installerBundle = NbBundle.getBundle (Installer.class);
    
    /**
     * Created on first use by support(), so every listener registers on one shared instance.
     */
    PropertyChangeSupport support;
    protected ExplorerPanel sourceExplorer;

    // member variables
    private WeblogicEjbJar ejbDD = null;
    private Wl70EjbItem ejbItem = null;
    /**
     * The array last passed to setValue; it is compared by reference, so passing the same array
     * again keeps the current tree and its edits.
     */
    TransactionIsolation[] levels;
    TransactionLevelBeanNode beanNode;
    ExplorerManager manager;
    /**
     * The node the right-hand panel shows and edits; null while the panels are emptied, so no
     * handler writes into any node.
     */
    Node currentNode = null;
    /**
     * Parallel arrays indexed by level: displayLevels holds the combo labels, weblogicLevels the
     * descriptor constants, and index 0 is the 'none' entry.
     */
    static String[] displayLevels;
    static String[] weblogicLevels;
    /**
     * One list per level index, refilled on each genTransactionIsolation call with cloned Method
     * entries.
     */
    ArrayList[] pendingMethods;
    /**
     * Count of nodes found at a level other than 'none' during the last genTransactionIsolation
     * call; getAsText shows it.
     */
    int specCount = 0;

    // UI components
    private JPanel overridesPanel;
    private JLabel transactionLevelLabel;
    private JComboBox transactionLevel;
    private JLabel DescriptionLabel;
    private JTextArea descriptionText;
    protected JPanel sourcePanel;
    
    /**
     * Order matters: initLevelTags fills the static arrays that size pendingMethods and the combo
     * items, initComponents creates sourcePanel before initExplorer puts the tree into it, and
     * initPanels then disables the widgets.
     */
    public TransactionLevelEditor(Wl70EjbItem ejbItem) {
	initLevelTags();
	this.ejbItem = ejbItem;
	initComponents();
	initExplorer();
	initPanels();
        
        // set accessibility properties 
        descriptionText.getAccessibleContext ().setAccessibleDescription (bundle.getString ("CTL_DescriptionTip"));
        descriptionText.getAccessibleContext ().setAccessibleName (bundle.getString ("CTL_Description"));
        this.getAccessibleContext ().setAccessibleName (installerBundle.getString ("TTL_TransactionLevel"));
        this.getAccessibleContext ().setAccessibleDescription (installerBundle.getString ("TTL_TransactionLevel"));
        
        // set internalized properties 
        transactionLevelLabel.setText (installerBundle.getString ("TTL_TransactionLevel"));
        DescriptionLabel.setText (bundle.getString ("CTL_Description"));
	
	// initialize transaction levels.
	pendingMethods = new ArrayList[displayLevels.length];
	for (int i = 0; i < displayLevels.length; i++) {
	    transactionLevel.addItem(displayLevels[i]);
	    pendingMethods[i] = new ArrayList();
	}
        
        HelpCtx.setHelpIDString(this, "weblogic7plgn_transaction_isolation_prop_ed");
    }
    
    
    // PropertyEditor implementation.
    
    public String getJavaInitializationString() {
	// The value has no Java source form, so no initialization string is offered.
	return null;
    }
    
    public boolean supportsCustomEditor() {
	return true;
    }
    
    public Component getCustomEditor() {
	return this;
    }	
    
    public boolean isPaintable() {
	return false;
    }

    public void paintValue (Graphics g, Rectangle r) {}
    
    /**
     * No tag list is offered, so the property sheet uses the custom editor instead of a drop-down.
     */
    public String[] getTags() {
	return null;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
	support().addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
	support().removePropertyChangeListener(listener);
    }
    
    /**
     * Anything but a TransactionIsolation array throws IllegalArgumentException; a null argument
     * reaches t.toString() and so raises NullPointerException instead.
     */
    public void setValue(Object t) {
	if (!(t instanceof TransactionIsolation[])) {
	    throw new IllegalArgumentException(t.toString());
	}
	// The panels are emptied first so they are not left bound to a node from a tree that may be
	// replaced below.
	initPanels();
	// A new array rebuilds the whole tree from the EJB's interfaces, each node starting at level
	// 'none' with an empty description, and only then reapplies the descriptor entries onto it.
	if (levels != (TransactionIsolation[])t) {
	    levels = (TransactionIsolation[])t;
	    beanNode = new TransactionLevelBeanNode(ejbItem);
	    manager.setRootContext(beanNode); 
	    resolveBeanLevels();	
	}
    }
    
    // Process deployment descriptor.  Create method nodes and set their properties
    public void resolveBeanLevels () {
	// For each isolation level in the deployment descriptor
	for (int i = 0; i < levels.length; i++) {
	    // For each method associated with this level in the deployment
	    // descriptor.
	    Method m[] = levels[i].getMethod();
	    // Entries are applied in array order, so a node named under two levels ends with the later
	    // one.
	    for (int j = 0; j < m.length; j++) {
		resolveNode(m[j], levels[i].getIsolationLevel());
	    }
	}
    }
    
    /**
     * A '*' method name targets a whole interface node, or the bean node when the interface is
     * neither Home nor Remote. A named method is matched by signature among that interface's
     * children, and with no Home or Remote interface both interfaces are searched. Entries that
     * match no node are dropped.
     */
    public void resolveNode(Method m, String isoLevel) {
	String methodName = m.getMethodName();
	String methodIntf = m.getMethodIntf();
	if ("*".equals(methodName)) {
	    if ("Home".equals(methodIntf)) {
		((TransactionLevelNode)beanNode.home).setDescription(m.getDescription());
		((TransactionLevelNode)beanNode.home).setIsoLevel(isoLevel);
	    } else if ("Remote".equals(methodIntf)) {
		((TransactionLevelNode)beanNode.remote).setDescription(m.getDescription());
		((TransactionLevelNode)beanNode.remote).setIsoLevel(isoLevel);
	    } else {
		((TransactionLevelNode)beanNode).setDescription(m.getDescription());
		((TransactionLevelNode)beanNode).setIsoLevel(isoLevel);
	    }
	} else {
	    if ("Home".equals(methodIntf)) {
		// Lookup works because each method node's name is its signature, built by createMethodRep
		// in the same 'name(type,type)' form as getMethodSignature.
		TransactionLevelNode tln = (TransactionLevelNode)((Node)beanNode.home).getChildren().findChild(getMethodSignature(m));
		if (tln != null) {
		    tln.setDescription(m.getDescription());
		    tln.setIsoLevel(isoLevel);
		}
	    } else if ("Remote".equals(methodIntf)) {
		TransactionLevelNode tln = (TransactionLevelNode)((Node)beanNode.remote).getChildren().findChild(getMethodSignature(m));
		if (tln != null) {
		    tln.setDescription(m.getDescription());
		    tln.setIsoLevel(isoLevel);
		}		
	    } else {
		TransactionLevelNode tln = (TransactionLevelNode)((Node)beanNode.home).getChildren().findChild(getMethodSignature(m));
		if (tln != null) {
		    tln.setDescription(m.getDescription());
		    tln.setIsoLevel(isoLevel);
		}
		tln = (TransactionLevelNode)((Node)beanNode.remote).getChildren().findChild(getMethodSignature(m));
		if (tln != null) {
		    tln.setDescription(m.getDescription());
		    tln.setIsoLevel(isoLevel);
		}		
	    }
	}
    }

    /**
     * Builds the lookup key from a descriptor entry: name create with params java.lang.String and
     * int gives 'create(java.lang.String,int)', and a missing or empty params element gives
     * 'create()'. It must match the node names made in createMethodRep, or findChild returns null.
     */
    public String getMethodSignature(Method m) {
	StringBuffer buffer = new StringBuffer(m.getMethodName());
	buffer.append("(");
	MethodParams params = m.getMethodParams();
	if (params != null) {
	    String p[] = params.getMethodParam();
	    for (int i = 0; i < p.length; i++) {
		buffer.append(p[i]);
		buffer.append(",");
	    }
	    // Removes the trailing comma left by the loop; an empty parameter list has none to remove.
	    if (p.length > 0) {
		// remove the last comma.
		buffer.deleteCharAt(buffer.length()-1);
	    }	
	}
	buffer.append(")");
	return buffer.toString();
    }
    
    public Object getValue() {
	// Regenerates the array on every call, so it always reflects the nodes' current levels and
	// descriptions.
	return genTransactionIsolation();
    }
    
    public Object getPropertyValue() {
	// Fires a change with an empty property name and null values, telling listeners something
	// changed without saying what, then returns the freshly built value.
	support().firePropertyChange("", null, null);
	return getValue();
    }
    
    public TransactionIsolation[] genTransactionIsolation() {
	// Reset because addPending increments it for each node at a real level.
	specCount = 0;
	// clear pending methods
	for (int i = 0; i < weblogicLevels.length; i++) {
	    // Both level arrays have six entries, so this loop empties every list in pendingMethods.
	    pendingMethods[i].clear();
	}
	
	// Resolve nodes.  There must always be a bean, home, remote and the
	// children of home and remote.
	addPending(beanNode);
	// Every node goes into some list, level 0 included, so each node's Method is cloned once per
	// call.
	addPending(beanNode.home);
	addPending(beanNode.remote);

	// For remote and home, resolve all of their children
	Node[] children = ((Node)beanNode.home).getChildren().getNodes();
	for (int i = 0; i < children.length; i++) {
	    addPending((TransactionLevelNode)children[i]);
	}
	children = ((Node)beanNode.remote).getChildren().getNodes();	
	for (int i = 0; i < children.length; i++) {
	    addPending((TransactionLevelNode)children[i]);
	}
			
	// Index 0 ('none') is skipped, so nodes left at none produce no entry, and empty levels are
	// skipped too; output follows level-index order.
	ArrayList tlist = new ArrayList();
	// For each Transaction Level except 'none', create a TransactionIsolation
	// entry in the deployment descriptor which represents the transaction level.
	for (int i = 1; i < weblogicLevels.length; i++) {
	    // if there is at least one method in here, create a T_I entry.
	    if (pendingMethods[i].size() > 0) {
		TransactionIsolation ti = new TransactionIsolation();
		ti.setIsolationLevel(weblogicLevels[i]);
		// Example: bean at none, home at index 2 and two remote methods at index 1 give two
		// entries, TRANSACTION_SERIALIZABLE with both methods, then TRANSACTION_READ_COMMITTED
		// with the home '*' entry.
		ti.setMethod((Method [])pendingMethods[i].toArray(new Method[0]));
		tlist.add(ti);
	    }
	}
	return (TransactionIsolation[])tlist.toArray(new TransactionIsolation[0]);
    }
    
    // Add a copy of the node's method to the pending list of its level.
    public void addPending(TransactionLevelNode tln) {
	// The node's level index selects the list its Method goes into.
	int level = tln.getIsoLevelIndex();
	// clone the method object because we are copying it for putting it
	// into the new deployment descriptor.
	Method m = (Method)((BaseBean)tln.method).clone();
	// The clone, not the node's own Method, goes into the output array.
	pendingMethods[level].add(m);
	    
	// Exclude the 'none' specification from the count.
	if (level > 0) {
	    // Example: bean at none and three methods at serializable give specCount 3.
	    specCount++;
	}
    }
    
    public void setAsText(String text) throws IllegalArgumentException {
	// Text input is refused; the value can only be changed through the custom editor.
	throw new IllegalArgumentException();
    }
    
    // The text shows how many levels were specified.
    public String getAsText() {
	// get the most recent data and count up how many specifiers we have.
	getPropertyValue();
	
	// getPropertyValue runs first to refresh specCount, so each text request also rebuilds the
	// value and fires a change event; the result is the count, a space, then the bundle message.
	return new StringBuffer().append(Integer.toString(specCount)).append(" ").append(bundle.getString("MSG_TransactionLevelCount")).toString();
    }
    
    public Component getInPlaceCustomEditor() {
	// No in-place editor; the property sheet opens the full custom editor instead.
	return null;
    }
    
    public boolean hasInPlaceCustomEditor() {
	return false;
    }
    
    public boolean supportsEditingTaggedValues() {
	return false;
    }
    
    /**
     * Registers this editor on the explorer manager so selection changes reach propertyChange;
     * sourcePanel must already exist from initComponents.
     */
    private void initExplorer() {
	sourceExplorer = new ExplorerPanel();
	manager = sourceExplorer.getExplorerManager();
	manager.addPropertyChangeListener(this);
	BeanTreeView treeView = new BeanTreeView();
	// Node context menus are turned off in the tree.
	treeView.setPopupAllowed(false);
	treeView.getAccessibleContext ().setAccessibleDescription (bundle.getString ("CTL_EjbMethodsExplorerTip"));
	treeView.getAccessibleContext ().setAccessibleName (bundle.getString ("CTL_EjbMethodsExplorer"));
	// The explorer panel itself hosts the tree view and fills sourcePanel.
	Container treeViewContainer = sourceExplorer;
	treeViewContainer.setLayout(new BorderLayout());
	treeViewContainer.add(treeView, BorderLayout.CENTER);
	sourcePanel.setLayout(new BorderLayout());
	sourcePanel.add(sourceExplorer, BorderLayout.CENTER);
    }
    
    private void initPanels() {
	disablePanels();
	// The emptied panels belong to no node, so the next selection change writes nothing back.
	currentNode = null;
    }
    
    private PropertyChangeSupport support() {
	if (support == null) {
	    support = new PropertyChangeSupport(this);
        }
	return support;
    }
    
    // Listener
    
    public void propertyChange(PropertyChangeEvent e) {
	// applyPendingEdits runs before updatePanels so the text area's contents are saved into the
	// previously selected node before the new node's description replaces them.
	if (e.getPropertyName().equals(ExplorerManager.PROP_SELECTED_NODES)) {
	    // apply changes to the node.
	    applyPendingEdits();	
	    // update new node.
	    updatePanels();
	}
    }
    
    // based on the new current node, adjust the properties displayed.
    public void updatePanels() {
	// Check if one item is selected.
	Node[] selected = sourceExplorer.getExplorerManager().getSelectedNodes();
	// With zero or several nodes selected, the panels and currentNode stay as they were.
	if (selected.length == 1) {
	    currentNode = selected[0];
	    descriptionText.setText("");
	    if (currentNode instanceof TransactionLevelNode) {
		overridesPanel.setEnabled(true);
		TransactionLevelNode tln = (TransactionLevelNode)currentNode;
		descriptionText.setText(tln.getDescription());
		descriptionText.setEnabled(true);
		DescriptionLabel.setEnabled(true);
		transactionLevel.setEnabled(true);
		transactionLevelLabel.setEnabled(true);
		// currentNode already points at this node, so any action event this selection fires writes
		// the node's own level back to it.
		transactionLevel.setSelectedItem(tln.getIsoDisplay());
	    } else {
		// if not an editable node, disable all the editor widgetry.
		disablePanels();
	    }
	}
    }
    
    /**
     * Clears and disables the text area and combo; the combo keeps its last selection, and
     * currentNode is left unchanged.
     */
    public void disablePanels() {
	overridesPanel.setEnabled(false);
	descriptionText.setText("");
	descriptionText.setEnabled(false);
	transactionLevel.setEnabled(false);
	transactionLevelLabel.setEnabled(false);
    }
    
    // copy data from the panels into the current node.
    public void applyPendingEdits() {
	// Only TransactionLevelNode holds an editable description, so other nodes are left alone.
	if (currentNode != null) {
	    if (currentNode instanceof TransactionLevelNode) {
		((TransactionLevelNode)currentNode).setDescription(descriptionText.getText());
	    }
	}
    }
    
    // helper method to represent the levels.
    public static void initLevelTags() {
	// Filled only once per class load; the order here defines each level's index in nodes, combo
	// items and pendingMethods.
	if (displayLevels == null) {
	    displayLevels = new String[6];
	    weblogicLevels = new String[6];
	    displayLevels[0] = installerBundle.getString("LBL_None");
	    weblogicLevels[0] = "";
	    displayLevels[1] = installerBundle.getString("LBL_TransactionSerializable");
	    weblogicLevels[1] = "TRANSACTION_SERIALIZABLE";
	    displayLevels[2] = installerBundle.getString("LBL_TransactionReadCommitted");
	    weblogicLevels[2] = "TRANSACTION_READ_COMMITTED";
	    displayLevels[3] = installerBundle.getString("LBL_TransactionReadUncommitted");
	    weblogicLevels[3] = "TRANSACTION_READ_UNCOMMITTED";
	    displayLevels[4] = installerBundle.getString("LBL_TransactionRepeatableRead");
	    weblogicLevels[4] = "TRANSACTION_REPEATABLE_READ";
	    displayLevels[5] = installerBundle.getString("LBL_TransactionReadCommittedForUpdate");
	    weblogicLevels[5] = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
	}
    }
    
    /**
     * Linear search over weblogicLevels, so initLevelTags must have run;
     * 'TRANSACTION_REPEATABLE_READ' gives 4, while null or any unmatched string gives 0.
     */
    public static int findIsoIndex(String isoLevel) {
	for (int i = 0; i < weblogicLevels.length; i++) {
	    if (weblogicLevels[i].equals(isoLevel)) {
		return i;
	    }
	}
	// if can't find match, go with none, a safe default.
	return 0;
    }

    private void initComponents() {
	sourcePanel = new JPanel();
	overridesPanel = new JPanel();
	descriptionText = new JTextArea();
	DescriptionLabel = new JLabel();
	transactionLevelLabel = new JLabel();
	transactionLevel = new JComboBox();

	setLayout(new GridBagLayout());
	setPreferredSize(new Dimension(700, 500));

	// The null layout is replaced by a BorderLayout in initExplorer once the tree view is added.
	sourcePanel.setLayout(null);
	sourcePanel.setPreferredSize(new Dimension(150, 200));
	sourcePanel.setMinimumSize(new Dimension(100, 200));
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	// The tree spans every row of the left column and takes extra space in both directions.
	gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new Insets(20, 20, 20, 20);
	add(sourcePanel, gridBagConstraints);

	overridesPanel.setLayout(new GridBagLayout());
	overridesPanel.setEnabled(false);

	descriptionText.setWrapStyleWord(true);
	descriptionText.setLineWrap(true);
	descriptionText.setPreferredSize(new Dimension(100, 200));
	descriptionText.setBorder(new EtchedBorder(Color.white, Color.black));
	descriptionText.setMinimumSize(new Dimension(100, 200));
	descriptionText.setEnabled(false);
	// Both adapters receive this editor and are expected to call the description handlers below.
	descriptionText.addFocusListener(new Wl70DescriptionFocusAdapter(this));
	descriptionText.addKeyListener(new Wl70DescriptionKeyAdapter(this));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new Insets(0, 15, 15, 15);
	overridesPanel.add(descriptionText, gridBagConstraints);

	DescriptionLabel.setText(bundle.getString("CTL_Description"));
	DescriptionLabel.setLabelFor(descriptionText);
	DescriptionLabel.setEnabled(false);
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(5, 15, 5, 0);
	overridesPanel.add(DescriptionLabel, gridBagConstraints);

	transactionLevelLabel.setText(bundle.getString("CTL_TransactionLevel"));
	transactionLevelLabel.setLabelFor(transactionLevel);
	transactionLevelLabel.setEnabled(false);
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(0, 15, 15, 0);
	overridesPanel.add(transactionLevelLabel, gridBagConstraints);

	transactionLevel.setEnabled(false);
	// A combo selection change is forwarded to transactionLevelActionPerformed, which updates the
	// current node.
	transactionLevel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		transactionLevelActionPerformed(evt);
	    }
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(0, 15, 15, 15);
	overridesPanel.add(transactionLevel, gridBagConstraints);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new Insets(20, 20, 20, 20);
	// The editing panel sits in column 1 beside the tree and also grows with the window.
	add(overridesPanel, gridBagConstraints);
    }

    private void transactionLevelActionPerformed(ActionEvent evt) {
	// The combo's selected index is used directly as the node's level index, since both follow
	// displayLevels order.
	if (currentNode instanceof TransactionLevelNode) {
	    ((TransactionLevelNode)currentNode).setIsoLevelIndex(transactionLevel.getSelectedIndex());
	}
    }

    final void descriptionTextFocusLost(FocusEvent evt) {
	// Writing the text on focus loss and on each key event keeps the node's Method current, so
	// getValue sees edits without a selection change.
	if (currentNode instanceof TransactionLevelNode) {
	    ((TransactionLevelNode)currentNode).setDescription(descriptionText.getText());
	}
    }

    final void descriptionTextKeyReleased(KeyEvent evt) {
	if (currentNode instanceof TransactionLevelNode) {
	    ((TransactionLevelNode)currentNode).setDescription(descriptionText.getText());
	}
    }

    final void descriptionTextKeyTyped(KeyEvent evt) {
	if (currentNode instanceof TransactionLevelNode) {
	    ((TransactionLevelNode)currentNode).setDescription(descriptionText.getText());
	}
    }

    
    // Explorer Nodes
    
    public static class TransactionLevelNode extends AbstractNode {
	Wl70EjbItem wlItem;
	/**
	 * The descriptor entry this node stands for; descriptions are stored in it directly and it is
	 * cloned into the output.
	 */
	public Method method;
	String isoLevel;
	/**
	 * The level is kept both as the descriptor string and as an index; both setters keep them in
	 * step, and a new node starts at index 0 with a null string.
	 */
	int isoLevelIndex = 0;
	
	public TransactionLevelNode(Children children) {
	    super(children);
	}
	
	public String getDescription() {
	    return method.getDescription();
	}
	
	public void setDescription(String description) {
	    method.setDescription(description);
	}
	
	public String getIsoLevel() {
	    return isoLevel;
	}
	
	public void setIsoLevel(String isoLevel) {
	    this.isoLevel = isoLevel;
	    // An unknown string maps to index 0 while isoLevel keeps the raw string, so it is written
	    // back only if the combo changes the index.
	    isoLevelIndex = findIsoIndex(this.isoLevel);
	}
	
	public String getIsoDisplay() {
	    // Reads the shared static labels, so initLevelTags must have run.
	    return TransactionLevelEditor.displayLevels[isoLevelIndex];	
	}
	
	public void setIsoLevelIndex(int level) {
	    isoLevelIndex = level;
	    // Looks up the descriptor constant for the index; an index outside 0 to 5 throws
	    // ArrayIndexOutOfBoundsException.
	    isoLevel = TransactionLevelEditor.weblogicLevels[isoLevelIndex];
	}
	
	public int getIsoLevelIndex() {
	    return isoLevelIndex;
	}
    }
    
    /**
     * Leaf node for one interface method; its name and display name are the signature built from
     * the method's parameters.
     */
    public static class TransactionLevelMethodNode extends TransactionLevelNode {
	MethodElement element;
	boolean isHome;
	StringBuffer signature;
	
	public TransactionLevelMethodNode(MethodElement method, Wl70EjbItem wlItem, boolean isHome) {
	    super(Children.LEAF);
	    this.element = method;
	    this.wlItem = wlItem;
	    this.isHome = isHome;
	    // Must run before the names are set, because it builds signature.
	    createMethodRep();
	    
	    setDisplayName(signature.toString());
	    // Node name equals the signature so resolveNode can find this node with findChild.
	    setName(signature.toString());
	    setIconBase("com/sun/forte4j/j2ee/lib/resources/method");
	}
	
	// helper method for converting the java element into a deployment descriptor
	// method.
	public void createMethodRep() {
	    // Builds a descriptor Method with empty description, method name, Home or Remote
	    // interface, fully qualified parameter types and the EJB's name, for example signature
	    // 'find(int,java.lang.String)'.
	    method = new Method();
	    method.setDescription("");
	    signature = new StringBuffer(element.getName().getName());
	    method.setMethodName(element.getName().getName());
	    if (isHome) {
		method.setMethodIntf("Home");
	    } else {
		method.setMethodIntf("Remote");
	    }
	    MethodParams mparams = new MethodParams();
	    MethodParameter[] params = ((ConstructorElement)element).getParameters();
	    signature.append("(");
	    // With no parameters no MethodParams is attached, matching the '()' that
	    // getMethodSignature gives for a missing params element.
	    if (params != null && params.length > 0) {
		String[] paramStrings = new String[params.length];
		for (int i = 0; i < params.length; i++) {
		    // Full type strings must match the parameter strings stored in the descriptor, or this
		    // node is not found when levels are resolved.
		    paramStrings[i] = params[i].getType().getFullString();
		    signature.append(paramStrings[i]);
		    signature.append(",");
		}
		mparams.setMethodParam(paramStrings);	
		// remove the last comma
		if (params.length > 0) {
		    signature.deleteCharAt(signature.length()-1);
		    method.setMethodParams(mparams);
		}	
	    }
	    signature.append(')');
	    method.setEjbName(wlItem.getEjbDD().getEjbName());
	}	
    }
    
    /**
     * Holds one method node per method of the given interface, in getMethods order; a null
     * interface gives no children.
     */
    public static class TransactionLevelClassChildren extends Children.Array {
	Wl70EjbItem ejbItem;
	ClassElement iface;
        static Comparator myComp = Collator.getInstance();
	
	public TransactionLevelClassChildren(ClassElement iface, Wl70EjbItem ejbItem, boolean isHome) {
	    super();
	    this.ejbItem = ejbItem;
	    this.iface = iface;  
	    if (this.iface != null) {
		MethodElement[] methods = this.iface.getMethods();
		for (int i = 0; i < methods.length; i++) {
		    add(new Node[] {
			new TransactionLevelMethodNode(methods[i], this.ejbItem, isHome) 
		    });
		}
	    }
	}
	
    }
    
    // Home or Remote class
    
    public static class TransactionLevelClassNode extends TransactionLevelNode {
	
	public ClassElement iface;
	public boolean isHome;

	/**
	 * Interface node whose Method uses name '*' and the Home or Remote interface, the same form
	 * resolveNode's '*' branch reads from the descriptor.
	 */
	public TransactionLevelClassNode(ClassElement iface, boolean isHome, Wl70EjbItem ejbItem) {
	    super(new TransactionLevelClassChildren(iface, ejbItem, isHome));
	    this.isHome = isHome;
	    this.iface = iface;
	    this.wlItem = ejbItem;
	    method = new Method();
	    method.setDescription("");
	    method.setEjbName(wlItem.getEjbDD().getEjbName());
	    method.setMethodName("*");
	    
	    if (this.isHome) {
		setDisplayName(bundle.getString("TTL_HomeIntf"));
		method.setMethodIntf("Home");
	    } else {
		setDisplayName(bundle.getString("TTL_RemoteIntf"));
		method.setMethodIntf("Remote");
	    }
	    setIconBase("org/netbeans/modules/clazz/resources/interfaceBr");
	}
	
    }
    
    // Enterprise Java Bean
    
    public static class TransactionLevelBeanNode extends TransactionLevelNode {
	/**
	 * Direct references to the two interface nodes, used by resolveNode and
	 * genTransactionIsolation.
	 */
	public TransactionLevelClassNode home, remote;
	
	public TransactionLevelBeanNode(Wl70EjbItem ejbItem) {
	    super(new WeblogicBeanChildren(ejbItem));
	    this.wlItem = ejbItem;
	    setDisplayName( NbBundle.getMessage(WeblogicConstants.class, "TTL_EnterpriseBean", wlItem.getEjbDD().getEjbName()));
	    setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");
	    method = new Method();
	    method.setDescription("");
	    method.setEjbName(wlItem.getEjbDD().getEjbName());
	    // The bean entry has method name '*' and no interface, the form resolveNode applies to the
	    // bean node.
	    method.setMethodName("*");	
	    
	    // Checks isHome instead of trusting position, so home and remote are found whichever child
	    // comes first; exactly two class children are expected.
	    Node[] nodes = getChildren().getNodes();
	    if (((TransactionLevelClassNode)nodes[0]).isHome) {
		home = (TransactionLevelClassNode)nodes[0];
		remote = (TransactionLevelClassNode)nodes[1];		
	    } else {
		home = (TransactionLevelClassNode)nodes[1];
		remote = (TransactionLevelClassNode)nodes[0];
	    }
	}
    }
    
    public static class WeblogicBeanChildren extends Children.Array {
	Wl70EjbItem ejbItem;
        static Comparator myComp = Collator.getInstance();

	public WeblogicBeanChildren(Wl70EjbItem ejbItem) {
	    super();
	    this.ejbItem = ejbItem;
	    // Requires a session or entity bean, as the cast shows; home is added first, then remote.
	    EjbStandardData.SessionOrEntityEjb standardEjb = (EjbStandardData.SessionOrEntityEjb)this.ejbItem.getStandardEjb();
	    ClassElement iface = standardEjb.getHomeInterfaceElement();
	    add(new Node[] { new TransactionLevelClassNode(iface, true, this.ejbItem) });
	    iface = standardEjb.getRemoteInterfaceElement();
	    add(new Node[] { new TransactionLevelClassNode(iface, false, this.ejbItem) });	
	}       
    }
}
