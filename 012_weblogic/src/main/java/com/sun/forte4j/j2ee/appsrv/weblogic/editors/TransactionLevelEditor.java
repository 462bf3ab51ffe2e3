/*
 * Provides a Swing custom property editor that shows an EJB's home and remote interface methods as
 * a tree and lets the user give each node a transaction isolation level and a description.
 * setValue builds a root bean node, one node per interface and one leaf per interface method, then
 * stamps each incoming TransactionIsolation entry onto the node whose signature matches. getValue
 * walks the same nodes in a fixed order and groups copies of their Method beans by level into new
 * TransactionIsolation entries, leaving out nodes whose level is none. The static displayLevels
 * and weblogicLevels tables share one index with the combo box and with every node's
 * isoLevelIndex, and explorer selection events drive the panel that edits the selected node.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.util.ArrayList;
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
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** An editor for the transaction isolation property
 *
 */
public class TransactionLevelEditor extends javax.swing.JPanel 
  implements WeblogicConstants, PropertyChangeListener, 
             java.beans.PropertyEditor, EnhancedCustomPropertyEditor {
    /**
     * Resource keys are looked up in the bundle found for CmpSqlEditor, not for this class.
     */
    private static ResourceBundle bundle = 
      NbBundle.getBundle(CmpSqlEditor.class);

    private static final ResourceBundle itemBundle = 
      NbBundle.getBundle(WeblogicEjbItem.class); 
  
    /**
     * Created on first use by support(), so listeners added before any value is set still get a
     * PropertyChangeSupport.
     */
    PropertyChangeSupport support;
 
    /**
     * Hosts the BeanTreeView; its ExplorerManager is the manager field, which reports selection
     * changes to propertyChange.
     */
    protected ExplorerPanel sourceExplorer;
  
    private WeblogicEjbJar ejbDD = null;
    private WeblogicEjbItem ejbItem = null;
     
    // Structures for holding the original and pending level values
    TransactionIsolation[] levels;
    /**
     * Root of the tree built by the last setValue; genTransactionIsolation reads every level from
     * it and its home and remote children, so setValue must run before getValue.
     */
    TransactionLevelBeanNode beanNode;

    ExplorerManager manager;
 
    // Holds the node being edited
    Node currentNode = null;
 
    // Holds the names of the transactions levels
    static String[] displayLevels;
    /**
     * Parallel tables sharing one index: 0 is none, which maps to an empty descriptor string, and
     * 1 to 5 are the real levels. The combo box is filled in this same order, so a combo index, a
     * table index and a node's isoLevelIndex all mean the same level.
     */
    static String[] weblogicLevels;

    // Array of pending edits
    ArrayList[] pendingMethods;

    // Count of specialized transaction levels
    int specCount = 0;

    private JPanel overridesPanel;
    private JLabel transactionLevelLabel;
    private JComboBox transactionLevel;
    private JLabel DescriptionLabel;
    private JTextArea descriptionText;
    protected JPanel sourcePanel;

    // Editor constructor
    // @param ejbItem The WeblogicEjbItem represented in the editor
    public TransactionLevelEditor(WeblogicEjbItem ejbItem) {
        // Runs first because the combo box items and every findIsoIndex lookup depend on the
        // static level tables.
        initLevelTags();
        
        this.ejbItem = ejbItem;
        // Builds sourcePanel and the edit widgets, which initExplorer and initPanels then use, so
        // this call must come before both.
        initComponents();
        initExplorer();
        initPanels();
    
        // Assign pertinent tooltips and titles
        descriptionText.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_DescriptionTip"));
        descriptionText.getAccessibleContext().setAccessibleName(bundle.getString("CTL_Description"));
        getAccessibleContext().setAccessibleName(itemBundle.getString("TTL_TransactionLevel"));
        getAccessibleContext().setAccessibleDescription(itemBundle.getString("TTL_TransactionLevel"));
        // Replaces the label text that initComponents set, so the item bundle's title is the one
        // shown.
        transactionLevelLabel.setText(itemBundle.getString("TTL_TransactionLevel"));
        DescriptionLabel.setText(bundle.getString("CTL_Description"));
        
		// Initialize data structures
		pendingMethods = new ArrayList[displayLevels.length];
        for (int i=0; i<displayLevels.length; i++) {
            // Adding the first item may fire an action event; currentNode is still null then, so
            // transactionLevelActionPerformed ignores it.
            transactionLevel.addItem(displayLevels[i]);
			pendingMethods[i] = new ArrayList();
		}
        // One empty list per level index, reused on every getValue call.
        HelpCtx.setHelpIDString(this, "weblogicplgn_transaction_isolation_prop_ed");
    }

    public String getJavaInitializationString() {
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

    public void paintValue(Graphics graphics, Rectangle rectangle) { }

    public String[] getTags() {
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support().removePropertyChangeListener(listener);
    }

    // Pass a value into the editor
    public void setValue(Object value) {
        // Validate value
        if (!(value instanceof TransactionIsolation[])) {
            // Anything other than a TransactionIsolation array is rejected, because the value can
            // only be edited through the tree.
            throw new IllegalArgumentException(value.toString());
        }
    
        // Assign transaction levels and explore
        initPanels();
        // The check compares references, not contents: passing the same array object again keeps
        // the existing tree and any edits made in it.
        if (levels != (TransactionIsolation[])value) {
            levels = (TransactionIsolation[])value;
            beanNode = new TransactionLevelBeanNode(ejbItem);
            manager.setRootContext(beanNode);
            resolveBeanLevels();
        }
    }

    // Phase through assigned levels, adding each
    // @see resolveNode
    public void resolveBeanLevels() {
        // If one method appears under several levels, the level processed last wins, because each
        // resolveNode call overwrites the node's level and description.
        int i, j;

        // For each isolation level
        for (i=0; i<levels.length; i++) {
            // For each method assigned this level
            Method method[] = levels[i].getMethod();
            for (j=0; j<method.length; j++) {
                resolveNode(method[j], levels[i].getIsolationLevel());
            }
        }
    }

    // Resolve the methods parameters and isolation level to a node
    public void resolveNode(Method method, String isoLevel) {
        // A method name of "*" addresses a whole interface, or the whole bean when the interface
        // is neither Home nor Remote. Any other name addresses the leaf with the same signature.
        // With no recognised interface, that leaf is updated under both Home and Remote.
        String methodName = method.getMethodName();
        String methodIntf = method.getMethodIntf();
        TransactionLevelNode t;

        if ("*".equals(methodName)) {
            if ("Home".equals(methodIntf)) {
                ((TransactionLevelNode)beanNode.home).
                   setDescription(method.getDescription());
                ((TransactionLevelNode)beanNode.home).
                   setIsoLevel(isoLevel);
            } else if ("Remote".equals(methodIntf)) {
                ((TransactionLevelNode)beanNode.remote).
                   setDescription(method.getDescription());
                ((TransactionLevelNode)beanNode.remote).
                   setIsoLevel(isoLevel);
           } else {
                ((TransactionLevelNode)beanNode).
                   setDescription(method.getDescription());
                ((TransactionLevelNode)beanNode).
                   setIsoLevel(isoLevel);
           }
        } else 
            if ("Home".equals(methodIntf)) {
                // findChild matches on node name, which TransactionLevelMethodNode sets to its
                // signature string, so getMethodSignature must build the same text. A method with
                // no matching leaf is skipped and so is absent from the next getValue.
                t = (TransactionLevelNode)((Node)beanNode.home).getChildren().
                   findChild(getMethodSignature(method));
                if (null != t) {
                   t.setDescription(method.getDescription());
                   t.setIsoLevel(isoLevel);
                }
            } else if ("Remote".equals(methodIntf)) {
                t = (TransactionLevelNode)((Node)beanNode.remote).getChildren().
                   findChild(getMethodSignature(method));
                if (null != t) {
                    t.setDescription(method.getDescription());
                    t.setIsoLevel(isoLevel);
                }
            } else {
                // With no Home or Remote interface given, the same signature is applied to both
                // interfaces, so a method present in each gets the level twice.
                t = (TransactionLevelNode)((Node)beanNode.home).getChildren().
                   findChild(getMethodSignature(method));
                if (null != t) {
                    t.setDescription(method.getDescription());
                    t.setIsoLevel(isoLevel);
                }
                t = (TransactionLevelNode)((Node)beanNode.remote).getChildren().
                   findChild(getMethodSignature(method));
                if (null != t) {
                    t.setDescription(method.getDescription());
                    t.setIsoLevel(isoLevel);
                }
            }
    }
  
    /**
     * Builds name(type,type), for example find with params java.lang.String and int gives
     * "find(java.lang.String,int)". The trailing comma is removed only when there was at least one
     * param. Missing MethodParams or an empty param list both give "find()".
     */
    public String getMethodSignature(Method method) {
        StringBuffer signature = new StringBuffer(method.getMethodName());
        signature.append("(");
        MethodParams methodParams = method.getMethodParams();
        if (methodParams != null) {
            String[] methodParam = methodParams.getMethodParam();
            for (int i = 0; i < methodParam.length; i++) {
                signature.append(methodParam[i]).append(",");
            }
            if (methodParam.length > 0) {
                signature.deleteCharAt(signature.length()-1);
            }
        }
        signature.append(")");
        return signature.toString();
    }

    // Return a value for assignment to the property
    public Object getValue() {
        // Builds a new array from the current tree on every call; no result is cached.
        return genTransactionIsolation();
    }

    /**
     * Fires an unnamed change with null old and new values before returning, so listeners are told
     * that the edited value may differ. PropertyChangeSupport still delivers an event whose old
     * and new values are both null.
     */
    public Object getPropertyValue() {
        support().firePropertyChange("", null, null);
        return getValue();
    }

    /**
     * Collects in a fixed order: bean, home interface, remote interface, home methods, remote
     * methods. Output entries follow level index order 1 to 5. Example: home interface at index 1
     * and remote method foo() at index 2 give two entries, SERIALIZABLE with the home "*" method
     * and READ_COMMITTED with foo(), and set specCount to 2.
     */
    public TransactionIsolation[] genTransactionIsolation() {
        specCount = 0;
        
        // Initialize and load the pending structures
        for (int i=0; i<weblogicLevels.length; i++) {
            pendingMethods[i].clear();
        }
        addPending(beanNode);
        addPending((TransactionLevelNode)beanNode.home);
        addPending((TransactionLevelNode)beanNode.remote);
        
        // Add Home methods
        Node[] nodes = ((Node)beanNode.home).getChildren().getNodes();
        for (int i=0; i < nodes.length ; i++) {
            addPending((TransactionLevelNode)nodes[i]);
        }

        // Add Remote methods
        nodes = ((Node)beanNode.remote).getChildren().getNodes();
        for (int i=0; i < nodes.length ; i++) {
            addPending((TransactionLevelNode)nodes[i]);
        }
    
        // Build array of TransactionIsolations and return as the output value
        ArrayList isoLevels = new ArrayList();
        // Starts at 1 so that nodes left at none are written to no entry, and levels with no nodes
        // produce no empty entry.
        for (int i=1; i<weblogicLevels.length; i++) {
            if (pendingMethods[i].size() > 0) {
                TransactionIsolation level = new TransactionIsolation();
                level.setIsolationLevel(weblogicLevels[i]);
                level.setMethod((Method[])pendingMethods[i].toArray(
                               new Method[0]));
                isoLevels.add(level);
            }
        }
        return (TransactionIsolation[])isoLevels.toArray(
             new TransactionIsolation[0]);
    }


    /**
     * The node's isoLevelIndex selects the pending list, so it must lie between 0 and 5. specCount
     * counts only nodes with a real level, not index 0.
     */
    public void addPending(TransactionLevelNode node) {
        // What level index
        int isoLevel = node.getIsoLevelIndex();
       
        // Get a copy because the original may be altered 
        Method method = (Method)((BaseBean)node.method).clone();
        pendingMethods[isoLevel].add(method);
        if (isoLevel > 0) {
            specCount++;
        }
    }

    /**
     * Text entry is not supported; the value can only be changed through the custom editor panel.
     */
    public void setAsText(String value) throws IllegalArgumentException {
        throw new IllegalArgumentException();
    }

    /**
     * Rebuilds the value first so that specCount is current, then returns it followed by a
     * localized message; for example, two nodes with levels give "2 " followed by that message.
     */
    public String getAsText() {
        getPropertyValue();
        return 
          (new StringBuffer()).append(Integer.toString(specCount))
                               .append(" ")
                               .append(bundle.getString("MSG_TransactionLevelCount"))
                               .toString();
    }

    public java.awt.Component getInPlaceCustomEditor() {
        return null;
    }

    public boolean hasInPlaceCustomEditor() {
        return false;
    }

    public boolean supportsEditingTaggedValues() {
        return false;
    }

    // Init the explorer window
    private void initExplorer() {
        // Initialize the container
        sourceExplorer = new ExplorerPanel();
        // This listener drives propertyChange on every selection change in the tree.
        manager = sourceExplorer.getExplorerManager();
        // Context menus are turned off in the tree, so the only way to edit is the panel beside
        // it.
        manager.addPropertyChangeListener(this);

        // Build the tree
        BeanTreeView btv = new BeanTreeView();
        btv.setPopupAllowed(false);
        btv.getAccessibleContext().setAccessibleDescription(
          bundle.getString("CTL_EjbMethodsExplorerTip"));
        btv.getAccessibleContext().setAccessibleName(
          bundle.getString("CTL_EjbMethodsExplorer"));

        // Add the tree to the container
        sourceExplorer.setLayout(new BorderLayout());
        sourceExplorer.add(btv, java.awt.BorderLayout.CENTER);

        // Dress up the explorer
        sourcePanel.setLayout(new BorderLayout());
        sourcePanel.add(sourceExplorer, java.awt.BorderLayout.CENTER);
    }

    /**
     * Also run by setValue, so replacing the tree never leaves the panel showing a node from the
     * old tree.
     */
    private void initPanels() {
        disablePanels();
        // The emptied panels belong to no node, so the next selection change writes nothing back.
        currentNode = null;
    }

    /**
     * Lazy creation means the editor can be constructed without any listeners registered.
     */
    private PropertyChangeSupport support () {
        if (support == null) {
            support = new PropertyChangeSupport(this);
        }
        return support;
    }

    /**
     * applyPendingEdits must run before updatePanels, while currentNode still points at the node
     * being left. Otherwise that node's description would be lost when the text area is
     * overwritten.
     */
    public void propertyChange (PropertyChangeEvent e) {
        // Need to check for property "selectedNodes"  
        if (e.getPropertyName().equals("selectedNodes")){
            applyPendingEdits();
            updatePanels();
        }
    }

    public void updatePanels() {
        // The panel changes only when exactly one node is selected. With zero or several nodes
        // selected, currentNode and the panel keep showing the previous node.
        Node[] host = sourceExplorer.getExplorerManager().getSelectedNodes();
    
        // Get the selected node
        if (host.length == 1) {
            currentNode = host[0];
            descriptionText.setText("");
            if (currentNode instanceof TransactionLevelNode) {
                TransactionLevelNode t = (TransactionLevelNode)currentNode;
                overridesPanel.setEnabled(true);
                descriptionText.setText(t.getDescription());
                descriptionText.setEnabled(true);
                DescriptionLabel.setEnabled(true);
                transactionLevel.setEnabled(true);
                transactionLevelLabel.setEnabled(true);
                // Selecting by display string moves the combo box, which fires
                // transactionLevelActionPerformed and writes the same index back to the node.
                transactionLevel.setSelectedItem(t.getIsoDisplay()); 
            } else {
                disablePanels();
            }
        }
    }

    /**
     * Clears the text too, so an empty description is what applyPendingEdits would later read if
     * it were called while no node is current.
     */
    public void disablePanels() {
        overridesPanel.setEnabled(false);
        descriptionText.setText("");
        descriptionText.setEnabled(false);
        transactionLevel.setEnabled(false);
        transactionLevelLabel.setEnabled(false);
    }

    // Remember the edits for later retrieval
    public void applyPendingEdits() {
        // Copies only the description; level changes are already applied to the node as soon as
        // the combo box changes.
        if (currentNode != null) {
            if (currentNode instanceof TransactionLevelNode) {
                TransactionLevelNode t = (TransactionLevelNode)currentNode;
                t.setDescription(descriptionText.getText());
            }
        }
    }

    // Initialize Level Tags
    public static void initLevelTags() {
        // Fills the shared static tables once; later calls and later editors reuse them.
        if (displayLevels == null) {
            displayLevels = new String[6];
            weblogicLevels = new String[6];

            displayLevels[0] = itemBundle.getString("LBL_None");
            weblogicLevels[0] = "";
            displayLevels[1] = itemBundle.getString("LBL_TransactionSerializable");
            weblogicLevels[1] = "TRANSACTION_SERIALIZABLE";
            displayLevels[2] = itemBundle.getString("LBL_TransactionReadCommitted");
            weblogicLevels[2] = "TRANSACTION_READ_COMMITTED";
            displayLevels[3] = itemBundle.getString("LBL_TransactionReadUncommitted");
            weblogicLevels[3] = "TRANSACTION_READ_UNCOMMITTED";
            displayLevels[4] = itemBundle.getString("LBL_TransactionRepeatableRead");
            weblogicLevels[4] = "TRANSACTION_REPEATABLE_READ";
            displayLevels[5] = itemBundle.getString("LBL_TransactionReadCommittedForUpdate");
            weblogicLevels[5] = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
        }
    }

    // Returns the weblogic index to a given isolation level
    // Returns 0 for "none"
    public static int findIsoIndex(String level) {
        // Needs initLevelTags to have run. An unknown or null level gives index 0; for example
        // "TRANSACTION_READ_COMMITTED" gives 2, while a misspelt value is treated as none and is
        // dropped on output.
        for (int i=0; i<weblogicLevels.length; i++) {
            if (weblogicLevels[i].equals(level)) {
                return i;
            }
        }
        return 0;
    }
    // UI
    private void initComponents() {
        sourcePanel = new JPanel();
        overridesPanel = new JPanel();
        descriptionText = new JTextArea();
        DescriptionLabel = new JLabel();
        transactionLevelLabel = new JLabel();
        transactionLevel = new JComboBox();

        //////////////////////////////////////////////////////////
        //  Build the outer container
        //////////////////////////////////////////////////////////
        setLayout(new GridBagLayout());
        // The outer panel uses a grid: the method tree in column 0 and the edit panel in column 1.
        setPreferredSize(new Dimension(700, 500));

        //////////////////////////////////////////////////////////
        //  Build the ejb method list panel
        //////////////////////////////////////////////////////////
        sourcePanel.setLayout(null);
        // The null layout is temporary; initExplorer replaces it with BorderLayout before adding
        // the tree.
        sourcePanel.setPreferredSize(new Dimension(150, 200));
        sourcePanel.setMinimumSize(new Dimension(100, 200));

        GridBagConstraints gbcon;

        gbcon = new GridBagConstraints();
        gbcon.gridx = 0;
        gbcon.gridy = 0;
        // A grid height of 0 is GridBagConstraints.REMAINDER, so the tree panel spans every row of
        // the outer grid.
        gbcon.gridheight = 0;
        gbcon.fill = GridBagConstraints.BOTH;
        gbcon.weightx = 1.0;
        gbcon.weighty = 1.0;
        gbcon.insets = new java.awt.Insets(20, 20, 20, 20);

        add(sourcePanel, gbcon);

        //////////////////////////////////////////////////////////
        // Set up the panel for editing the level
        //////////////////////////////////////////////////////////
        overridesPanel.setLayout(new GridBagLayout());
        overridesPanel.setEnabled(false);

        /////////////////////////////////////////////////////////
        // Description
        /////////////////////////////////////////////////////////
        descriptionText.setWrapStyleWord(true);
        descriptionText.setLineWrap(true);
        descriptionText.setPreferredSize(new Dimension(100, 200));
        descriptionText.setBorder(
            new EtchedBorder (java.awt.Color.white, java.awt.Color.black));
        descriptionText.setMinimumSize(new Dimension(100, 200));
        descriptionText.setEnabled(false);
        descriptionText.addFocusListener(new DescriptionTextFocusListener(this));

        descriptionText.addKeyListener(new DescriptionTextKeyListener(this));

        gbcon = new GridBagConstraints();
        gbcon.gridx = 0;
        gbcon.gridy = 2;
        // A grid width of 0 is REMAINDER, so the text area fills the rest of row 2 below the
        // label.
        gbcon.gridwidth = 0;
        gbcon.fill = GridBagConstraints.BOTH;
        gbcon.weightx = 1.0;
        gbcon.weighty = 1.0;
        gbcon.insets = new java.awt.Insets(0, 15, 15, 15);
        overridesPanel.add(descriptionText, gbcon);

        DescriptionLabel.setText(bundle.getString("CTL_Description"));
        DescriptionLabel.setLabelFor(descriptionText);
        DescriptionLabel.setEnabled(false);

        gbcon = new GridBagConstraints();
        gbcon.gridx = 0;
        gbcon.gridy = 1;
        gbcon.anchor = GridBagConstraints.WEST;
        gbcon.insets = new java.awt.Insets(5, 15, 5, 0);
        overridesPanel.add(DescriptionLabel, gbcon);

        ////////////////////////////////////////////////////////
        //  Isolation Level
        ////////////////////////////////////////////////////////
        transactionLevelLabel.setText(
          bundle.getString("CTL_TransactionLevel"));
        transactionLevelLabel.setLabelFor(transactionLevel);
        transactionLevelLabel.setEnabled(false);

        gbcon = new GridBagConstraints();
        gbcon.gridx = 0;
        gbcon.gridy = 0;
        gbcon.anchor = GridBagConstraints.WEST;
        gbcon.insets = new java.awt.Insets(0, 15, 15, 0);
        overridesPanel.add(transactionLevelLabel, gbcon);

        transactionLevel.setEnabled(false);
        // Each time the selection changes, the selected combo index is written straight to the
        // current node's level.
        transactionLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transactionLevelActionPerformed(evt);
            }
        });

        gbcon = new GridBagConstraints();
        gbcon.gridx = 1;
        gbcon.gridy = 0;
        gbcon.gridwidth = 0;
        gbcon.fill = GridBagConstraints.HORIZONTAL;
        gbcon.anchor = GridBagConstraints.WEST;
        gbcon.insets = new java.awt.Insets(0, 15, 15, 15);
        overridesPanel.add(transactionLevel, gbcon);

        /////////////////////////////////////////////////////////
        // Place the editing panel in the outer container
        ////////////////////////////////////////////////////////
        gbcon = new GridBagConstraints();
        gbcon.gridx = 1;
        gbcon.gridy = 1;
        gbcon.fill = GridBagConstraints.BOTH;
        gbcon.weightx = 1.0;
        gbcon.weighty = 1.0;
        gbcon.insets = new Insets(20, 20, 20, 20);

        add(overridesPanel, gbcon);
    }

    /////////////////////////////////////////////////////////
    // Handle changes to the isolation level drop-down
    ////////////////////////////////////////////////////////
    private void transactionLevelActionPerformed(ActionEvent evt) {
        // The instanceof test also fails on null, which covers combo events fired while no node is
        // being edited. The combo index equals the level table index because the items were added
        // in table order.
        if (currentNode instanceof TransactionLevelNode) {
            TransactionLevelNode t = (TransactionLevelNode)currentNode;
            t.setIsoLevelIndex(transactionLevel.getSelectedIndex());
        }
    }
    ////////////////////////////////////////////////////////
    // Handle Typing in the description text field
    ///////////////////////////////////////////////////////
    final void descriptionTextFocusLost(FocusEvent evt){
        // Copies the whole text area into the current node's Method description, overwriting what
        // was there.
        if (currentNode instanceof TransactionLevelNode) {
            TransactionLevelNode t = (TransactionLevelNode)currentNode;
            t.setDescription(descriptionText.getText());
        }
    }

    /**
     * Same copy as on focus loss, applied after each key release so the node stays in step while
     * typing.
     */
    final void descriptionTextKeyReleased(KeyEvent evt){
        if (currentNode instanceof TransactionLevelNode) {
            TransactionLevelNode t = (TransactionLevelNode)currentNode;
            t.setDescription(descriptionText.getText());
        }
    }

    /**
     * Called on key typed, which may run before the typed character reaches the text area, so the
     * text copied here can lag one key behind.
     */
    final void descriptionTextKeyTyped(KeyEvent evt){
        if (currentNode instanceof TransactionLevelNode) {
            TransactionLevelNode t = (TransactionLevelNode)currentNode;
            t.setDescription(descriptionText.getText());
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // Inner classes for the nodes
    //////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////
    // For the children representing the methods
    ////////////////////////////////////////////////////////////////////////
    public static class TransactionLevelMethodNode 
      extends TransactionLevelNode {
        /**
         * Source method shown by this leaf; createMethodRep reads its name and parameter types.
         */
        MethodElement element;
        boolean isHome;
        StringBuffer signature;

        /**
         * createMethodRep must run before the names are set, because it builds the signature field
         * used as both display name and node name.
         */
        public TransactionLevelMethodNode(
          MethodElement element,
          WeblogicEjbItem wlItem,
          boolean isHome
          ){
            super(org.openide.nodes.Children.LEAF);
            this.element = element;

            this.wlItem = wlItem;
            this.isHome = isHome;

            createMethodRep();

            setDisplayName(signature.toString());
            setName(signature.toString());
            setIconBase("com/sun/forte4j/j2ee/lib/resources/method");

        }

        /**
         * Builds a Method bean for this single method and, alongside it, a signature in the same
         * name(type,type) form as getMethodSignature. The two must agree so that resolveNode can
         * find this leaf. Method params are set only when the method has at least one parameter.
         */
        public void createMethodRep() {
            method = new Method();
            method.setDescription("");
            signature = new StringBuffer(
              element.getName().getName());
            method.setMethodName(element.getName().getName());

            if (isHome) {
                method.setMethodIntf("Home");
            } else {
                method.setMethodIntf("Remote");
            }

            MethodParams methodParams  = new MethodParams();
            MethodParameter[] items = element.getParameters();
            signature.append("(");
            // A null or empty parameter list gives "name()" and leaves method params unset on the
            // bean.
            if (items != null && items.length > 0) {
                String[] names = new String[items.length];
                for (int i = 0; i < items.length; i++) {
                    names[i] = items[i].getType().getFullString();
                    signature.append(names[i]).append(",");
                }
                methodParams.setMethodParam(names);
                if (items.length > 0) {
                    signature.deleteCharAt(signature.length()-1);
                    method.setMethodParams(methodParams);
                }
            }
            signature.append(')');
            // Every generated Method carries the bean's EJB name from the item's descriptor.
            method.setEjbName(wlItem.getEjbDD().getEjbName());
        }
    }

    //////////////////////////////////////////////////////////////////////
    // For the children representing the interfaces
    /////////////////////////////////////////////////////////////////////

    public static class TransactionLevelClassChildren 
      extends org.openide.nodes.Children.Array {
        /**
         * Both are kept for the children built in the constructor; a null interface gives no
         * children.
         */
        WeblogicEjbItem ejbItem;
        ClassElement iface;
      
        static java.util.Comparator myComp = java.text.Collator.getInstance();

        /**
         * Adds one leaf per method of the interface, in the order getMethods returns them, each
         * marked with the same home or remote flag.
         */
        public TransactionLevelClassChildren(
          ClassElement iface, 
          WeblogicEjbItem ejbItem,
          boolean isHome) {
            this.ejbItem = ejbItem;
            this.iface = iface;
       
            if (this.iface != null) {
                MethodElement methodList [] = this.iface.getMethods();
                for (int i = 0; i < methodList.length; i++) {
                    add(new Node[] {
                        new TransactionLevelMethodNode(
                          methodList[i], this.ejbItem, isHome)});
                }
            }
        }
    }
  
    ////////////////////////////////////////////////////////////////////////////
    // For nodes representing home and remote interface
    ////////////////////////////////////////////////////////////////////////////
    public static class TransactionLevelClassNode extends TransactionLevelNode {
        /**
         * The isHome flag is what TransactionLevelBeanNode reads to tell its two children apart.
         */
        public ClassElement iface;
        public boolean isHome;
      
        /**
         * The child list is built from the interface before the fields are assigned, so the
         * children get the interface and item directly from the constructor arguments.
         */
        public TransactionLevelClassNode(
          ClassElement iface, 
          boolean isHome,
          WeblogicEjbItem ejbItem){
            super(new TransactionLevelClassChildren(iface, ejbItem, isHome));
            this.isHome = isHome;
            this.iface = iface;
            wlItem = ejbItem;

            // A method name of "*" with interface Home or Remote is the form resolveNode maps onto
            // this node, so a level set here applies to the whole interface.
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

    //////////////////////////////////////////////////////////////////////////
    // For the EnterpriseBean node
    //////////////////////////////////////////////////////////////////////////
    public static class WeblogicBeanChildren extends 
                 org.openide.nodes.Children.Array {
        WeblogicEjbItem ejbItem;

        static java.util.Comparator myComp = java.text.Collator.getInstance();
    
        /**
         * Assumes the item's standard EJB data is a session or entity bean, since the cast fails
         * for any other type. Home is added before remote, so there are always exactly two
         * children.
         */
        public WeblogicBeanChildren (
          WeblogicEjbItem ejbItem) {
            this.ejbItem = ejbItem;
            EjbStandardData.SessionOrEntityEjb sessionOrEntityEjb = 
              (EjbStandardData.SessionOrEntityEjb)this.ejbItem.getStandardEjb();

            // Home Interface
            ClassElement iface = sessionOrEntityEjb.getHomeInterfaceElement();
            add(new Node[] {
                    new TransactionLevelClassNode(iface, true, this.ejbItem) });
            // Remote Interface
            iface = sessionOrEntityEjb.getRemoteInterfaceElement();
            add(new Node[] {
                    new TransactionLevelClassNode(iface, false, this.ejbItem)});
        }
    }

    // Root node
    public static class TransactionLevelBeanNode 
      extends TransactionLevelNode {
        public TransactionLevelClassNode home;
        public TransactionLevelClassNode remote;
     
        /**
         * The child list is built first; the constructor then names the node after the EJB and
         * picks out the home and remote children.
         */
        public TransactionLevelBeanNode(WeblogicEjbItem ejbItem){
            super(new WeblogicBeanChildren(ejbItem));
            wlItem = ejbItem;
            setDisplayName(
              NbBundle.getMessage(
                TransactionLevelEditor.class,
                "TTL_EnterpriseBean",
                wlItem.getEjbDD().getEjbName()));
            setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");

            // A "*" method with no interface is what resolveNode maps to this root node, meaning
            // the whole bean.
            method = new Method();
            method.setDescription("");
            method.setEjbName(wlItem.getEjbDD().getEjbName());
            method.setMethodName("*");

            // The home and remote fields are chosen by each child's isHome flag, not by position,
            // so genTransactionIsolation and resolveNode always reach the right interface.
            Node nodes[] = getChildren().getNodes();
            if (((TransactionLevelClassNode)nodes[0]).isHome) {
                home = (TransactionLevelClassNode)nodes[0];
                remote = (TransactionLevelClassNode)nodes[1];
            } else {
                home = (TransactionLevelClassNode)nodes[1];
                remote = (TransactionLevelClassNode)nodes[0];
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Superclass of other nodes providing isolation level editing facilities.
    ///////////////////////////////////////////////////////////////////////////
    public static class TransactionLevelNode extends AbstractNode {
        // Encapsulates persistent data
        public Method method;
        /**
         * isoLevel and isoLevelIndex are kept in step by both setters. A new node has index 0,
         * which is none, and a null level string.
         */
        String isoLevel;
        int isoLevelIndex = 0;

        // Host object
        WeblogicEjbItem wlItem;

        /**
         * The Method field is left null here, so each subclass must create its own Method before
         * getDescription or addPending is used.
         */
        public TransactionLevelNode(Children children) {
            super(children);
        }

        public String getDescription() {
            return method.getDescription();
        }

        public void setDescription(String d){
            method.setDescription(d);
        }

        public String getIsoLevel() {
            return isoLevel;
        }

        /**
         * Maps the descriptor string to its table index through findIsoIndex, so an unknown string
         * becomes index 0 and the node shows as none.
         */
        public void setIsoLevel(String isoLevel) {
            this.isoLevel = isoLevel;
            isoLevelIndex = findIsoIndex(this.isoLevel);
        }

        /**
         * Returns the display string that updatePanels selects in the combo box.
         */
        public String getIsoDisplay() {
            return displayLevels[isoLevelIndex];
        }

        /**
         * The index must lie between 0 and 5; the matching descriptor string is set with it, so
         * the two fields stay consistent.
         */
        public void setIsoLevelIndex(int index) { 
            isoLevelIndex = index;
            isoLevel = weblogicLevels[index];
        }
      
        public int getIsoLevelIndex() {
            return isoLevelIndex;
        }
    }
}
