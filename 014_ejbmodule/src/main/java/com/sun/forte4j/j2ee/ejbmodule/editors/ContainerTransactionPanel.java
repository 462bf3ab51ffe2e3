/*
 * Shows a tree of ContainerTransactionNode objects and lets the user pick a transaction attribute
 * and write a description for the selected node. The constructor wraps the given
 * ContainerTransactionTree in myDefaultMutableTreeNode wrappers, builds the Swing widgets and then
 * attaches listeners. Selecting a row refills the combo box from that node's drop-down values and
 * loads its description. Picking a combo item writes the attribute back through
 * UIsetTransactionType. Edited description text is written through UIsetDescription on focus loss
 * or when the selection moves. The userTriggered flag is shared by fixCBoxValues and the combo
 * item listener, so that refilling the combo in code is not taken as a user choice.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.properties.ContainerTransactionNode;
import com.sun.forte4j.j2ee.ejbmodule.properties.ContainerTransactionTree;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

class ContainerTransactionPanel extends JPanel implements EnhancedCustomPropertyEditor  {
//-------------------------------------------------------------------------------------
	
	private String [] transAttrValues1 = {"", "Mandatory", "Required", "RequiresNew" };
	private String [] transAttrValues2 = {"Never", "NotSupported", "Supports"};
	/**
	 * Index used to select the blank entry; fixCBoxValues inserts "" here only for S2 nodes, so
	 * for any other node type index 0 holds that node's first drop-down value.
	 */
	static final int BLANK_TRANSATTR_LOCATION = 0;
	/**
	 * Set by the document listener on every edit of desc, including setText calls made in code;
	 * cleared right after a node's description is loaded.
	 */
	private boolean descHasChanged = false;
	/**
	 * Read back from the JTree after initComponentsMore installs it; replaceNode and moveChildren
	 * insert and remove through it so the JTree receives the structure events.
	 */
	DefaultTreeModel model;
	myDefaultMutableTreeNode rootNode;
	// Note: userTriggered = false when fixing cbox when changing node selections;
	// set to false when cbox changes elements; set to true after user 
	// changes element, checked for in itemStateChanged listener		
	private boolean userTriggered;
	
	//GUI components
	private javax.swing.JLabel transAttrLabel;
	private javax.swing.JComboBox transAttrCBox;
	private javax.swing.JLabel descLabel;
	private javax.swing.JButton expandBtn;
	private javax.swing.JButton unexpandBtn;
	private javax.swing.JCheckBox showInheritToggle;
	private javax.swing.JScrollPane treeArea;
	private javax.swing.JTree tree;
	private javax.swing.JScrollPane descArea;
	private javax.swing.JTextArea desc;
	private javax.swing.JLabel introLabel1;
	private javax.swing.JLabel introLabel2;

	// Title for tree's column header
	private JLabel treeColumnHeader;

	// ====== CONSTRUCTORS & INITIALIZATION ===================================
	
	public ContainerTransactionPanel(ContainerTransactionTree tree) {
		// Starts true so the first SELECTED event is handled unless fixCBoxValues clears it first.
		userTriggered = true;
		// The root wrapper holds the whole tree object as its user object, and getPropertyValue
		// returns that object.
		rootNode = new myDefaultMutableTreeNode(this, tree);
		buildTreeNodes(rootNode, tree);
		initComponents();
		// Must follow initComponents, because it configures the widgets created there, installs
		// the model and attaches the listeners.
		initComponentsMore(rootNode);		// part of customizations
		
		//Set initial selection
		this.tree.setSelectionInterval(0,0);  
		this.tree.requestFocus();

		
		org.openide.util.HelpCtx.setHelpIDString(ContainerTransactionPanel.this, "propertyeditors_trans_setting_editor_html");
	}
		
	
    // <editor-fold defaultstate="" desc=" PUBLIC Public Methods ">//GEN-BEGIN:PUBLIC

    public Object getPropertyValue ()
        throws IllegalStateException
    {
       if (LogFlags.debug){
        LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                             "CTE.getPropertyValue" + rootNode.getUserObject());
       }
        
        // Returns the object passed to the constructor; the listeners record edits through UIset
        // calls on the node objects obtained from its getChildrenList.
        return rootNode.getUserObject();
    }

    // </editor-fold default=""> //GEN-END:PUBLIC

    
    // ===========================================
    // ===========================================

    public void buildTreeNodes(myDefaultMutableTreeNode tn, ContainerTransactionNode nodea){

        // Wraps each child in a myDefaultMutableTreeNode under tn and recurses depth-first, so the
        // Swing tree mirrors the node hierarchy. An S2 child with zero or one children is added
        // but not descended into and stays a leaf. For example, an S2 with two children gets two
        // leaf wrappers, and an S2 with one child gets none.
        ContainerTransactionNode.List childList = nodea.getChildrenList();
        for (int i=0; i< childList.size(); i++){
            myDefaultMutableTreeNode treeNodeWrapper =
                new myDefaultMutableTreeNode(this, childList.get(i));
            tn.add(treeNodeWrapper);
            treeNodeWrapper.setParent(tn);
            // don't ever expand S2 nodes with at most one S3 child
            if(childList.get(i) instanceof ContainerTransactionTree.S2
               && ((ContainerTransactionTree.S2)childList.get(i)).getChildCount() <= 1){
                continue;
            }
            buildTreeNodes(treeNodeWrapper, childList.get(i));
        }
    }
	
    private void initComponentsMore(myDefaultMutableTreeNode rootNode){
		initButtons();
		initFieldsAndLabels();
		
		// The model must wrap rootNode before any listener or selection runs, since the listeners
		// cast every row to myDefaultMutableTreeNode.
		tree.setModel(new DefaultTreeModel(rootNode));
		model = (DefaultTreeModel)tree.getModel();
		// Single selection lets getLastSelectedPathComponent stand for the one node being edited.
		tree.getSelectionModel().setSelectionMode (
											javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The root wrapper stays hidden, so its children appear as top-level rows; root handles
		// give those rows expand controls.
		tree.setRootVisible(false);
		tree.setCellRenderer (new EJBTreeCellRenderer(this));
		tree.setShowsRootHandles(true);
		tree.setVisibleRowCount(12);
		tree.getAccessibleContext().
			setAccessibleName(EJBModuleBundle.getString("LBL_Ejb_or_Method"));
		// Without registering the tree with the shared ToolTipManager, the per-cell tooltips set
		// by EJBTreeCellRenderer would not be shown.
		ToolTipManager.sharedInstance().registerComponent(tree);
		
		treeColumnHeader = new JLabel(EJBModuleBundle.getString("TRN_TreeTitle1")	+ 
									  EJBModuleBundle.getString("TRN_TitleSeparator")	+
									  EJBModuleBundle.getString("TRN_TreeTitle2"));
		treeColumnHeader.setBorder(new EtchedBorder());
		treeArea.setColumnHeaderView(treeColumnHeader);
		treeArea.setToolTipText(UtilityMethods.getToolTipWithTag(EJBModuleBundle.getString("LBL_EJB_Method_TransAttr_Tip"),
																 UtilityMethods.TAG_METHOD_NAME));

		// Nothing is selected yet, so desc and the combo start disabled until the first selection
		// reaches the listener.
		setWidgetState();
		addListeners();
	}

	/**
	 * Each mnemonic is the first character of its bundle string, so an empty string there would
	 * throw StringIndexOutOfBoundsException.
	 */
	private void initButtons(){
		expandBtn.setText(EJBModuleBundle.getString ("TRN_Text_ExpandAll"));
		expandBtn.setMnemonic(
			EJBModuleBundle.getString("TRN_Text_ExpandAll_Mnemonic").charAt(0));
		expandBtn.setToolTipText(EJBModuleBundle.getString ("LBL_Expand_Button_Tip"));

		unexpandBtn.setText(EJBModuleBundle.getString ("TRN_Text_UnexpandAll"));
		unexpandBtn.setMnemonic(
			EJBModuleBundle.getString("TRN_Text_UnexpandAll_Mnemonic").charAt(0));
		unexpandBtn.setToolTipText (EJBModuleBundle.getString ("LBL_UnExpand_Button_Tip"));

		
		showInheritToggle.setText (EJBModuleBundle.getString ("TRN_Text_ShowInheritedValue"));
		showInheritToggle.setMnemonic(
			EJBModuleBundle.getString("TRN_Text_ShowInheritedValue_Mnemonic").charAt(0));

		showInheritToggle.setToolTipText (EJBModuleBundle.getString ("LBL_Inherited_Tip"));
		// Gives the Expand All button the Unexpand All button's preferred size so the two match.
		expandBtn.setPreferredSize(unexpandBtn.getPreferredSize());

	}


	private void  initFieldsAndLabels(){

		introLabel1.setText(EJBModuleBundle.getString("TRN_Label_Intro1"));
		introLabel2.setText(EJBModuleBundle.getString("TRN_Label_Intro2"));
		
		descLabel.setText(EJBModuleBundle.getString("LBL_Description_Colon"));
		descLabel.setLabelFor(desc);
		descLabel.setDisplayedMnemonic(EJBModuleBundle.getString("LBL_Description_Mnemonic").charAt(0));

		transAttrLabel.setText(EJBModuleBundle.getString("TRN_Text_TransAttribute_Label"));
		transAttrLabel.setLabelFor(transAttrCBox);
		transAttrLabel.setDisplayedMnemonic(EJBModuleBundle.getString("TRN_Text_TransAttribute_Mnemonic").charAt(0));

		desc.setLineWrap(true);
		descArea.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		desc.setToolTipText(UtilityMethods.getToolTipWithTag(EJBModuleBundle.getString("LBL_TransAttr_Desc_Tip"),
													   UtilityMethods.TAG_DESCRIPTION));

		transAttrCBox.setEditable(false);
		transAttrCBox.setToolTipText(UtilityMethods.getToolTipWithTag(EJBModuleBundle.getString("LBL_TransAttr_Tip"),
																UtilityMethods.TAG_TRANS_ATTRIBUTE));
		// The empty first item lets the user represent no choice made.
		for(int i=0; i < transAttrValues1.length; i++){
			// Together with the next loop this gives seven entries: the blank at index 0, then the
			// three from the first array, then the three from the second.
			transAttrCBox.addItem(transAttrValues1[i]);
		}
		for(int i=0; i < transAttrValues2.length; i++){
			transAttrCBox.addItem(transAttrValues2[i]);
		}
	}
	
	private void setWidgetState(){
		// Desc and the combo are editable only while a row is selected; the selection listener
		// calls this only after it has found a selected node.
		boolean needEnable = ! tree.getSelectionModel().isSelectionEmpty();
		desc.setEnabled(needEnable);
		transAttrCBox.setEnabled(needEnable);
	}
	
    // <editor-fold defaultstate="" desc=" Generated Code ">//GEN-BEGIN:initComponents

    private void initComponents() {
        // Grid layout: the intro labels span five columns in rows 0 and 1; the tree covers columns
        // 0 to 2 and rows 2 to 4; the attribute label and combo sit in columns 3 and 4 of row 2;
        // the description label is in row 3 and its area spans columns 3 and 4 of row 4; the three
        // buttons occupy row 5.
        java.awt.GridBagConstraints gridBagConstraints;

transAttrLabel = new javax.swing.JLabel();
transAttrCBox = new javax.swing.JComboBox();
descLabel = new javax.swing.JLabel();
expandBtn = new javax.swing.JButton();
unexpandBtn = new javax.swing.JButton();
showInheritToggle = new javax.swing.JCheckBox();
treeArea = new javax.swing.JScrollPane();
tree = new javax.swing.JTree();
descArea = new javax.swing.JScrollPane();
desc = new javax.swing.JTextArea();
introLabel1 = new javax.swing.JLabel();
introLabel2 = new javax.swing.JLabel();

setLayout(new java.awt.GridBagLayout());

// The placeholder texts set in this method are replaced with bundle strings by
// initFieldsAndLabels.
introLabel1.setText("intoLabel1");
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 0;
gridBagConstraints.gridwidth = 5;
gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
add(introLabel1, gridBagConstraints);

introLabel2.setText("introLabel2");
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 1;
gridBagConstraints.gridwidth = 5;
gridBagConstraints.insets = new java.awt.Insets(0, 0, 6, 0);
gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
add(introLabel2, gridBagConstraints);

tree.setMinimumSize(new java.awt.Dimension(25, 25));
treeArea.setViewportView(tree);

gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 2;
gridBagConstraints.gridwidth = 3;
gridBagConstraints.gridheight = 3;
gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
gridBagConstraints.insets = new java.awt.Insets(6, 0, 6, 0);
gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
// Extra width is split 0.8 to 0.2 between the tree and the description area, so 100 spare pixels
// give the tree 80.
gridBagConstraints.weightx = 0.8;
gridBagConstraints.weighty = 1.0;
add(treeArea, gridBagConstraints);

setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));

transAttrLabel.setText("Trans-attribute:");
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 3;
gridBagConstraints.gridy = 2;
gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
add(transAttrLabel, gridBagConstraints);

gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 4;
gridBagConstraints.gridy = 2;
gridBagConstraints.insets = new java.awt.Insets(6, 0, 6, 0);
gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
add(transAttrCBox, gridBagConstraints);

descLabel.setText("Description:");
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 3;
gridBagConstraints.gridy = 3;
gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
add(descLabel, gridBagConstraints);

desc.setColumns(25);
desc.setRows(4);
desc.setName("desc");
desc.setMinimumSize(new java.awt.Dimension(210, 48));
descArea.setViewportView(desc);

gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 3;
gridBagConstraints.gridy = 4;
gridBagConstraints.gridwidth = 2;
gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
gridBagConstraints.insets = new java.awt.Insets(0, 6, 6, 0);
gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
gridBagConstraints.weightx = 0.2;
gridBagConstraints.weighty = 1.0;
add(descArea, gridBagConstraints);

expandBtn.setText("Expand All");
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 5;
gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
add(expandBtn, gridBagConstraints);

unexpandBtn.setText("Unexpand All");
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 1;
gridBagConstraints.gridy = 5;
gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
add(unexpandBtn, gridBagConstraints);

showInheritToggle.setText("Show Inherited Values");
showInheritToggle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 2;
gridBagConstraints.gridy = 5;
add(showInheritToggle, gridBagConstraints);

String accStr = introLabel1 + " " + introLabel2;
getAccessibleContext().setAccessibleDescription(accStr);

}

    // </editor-fold default=""> //GEN-END:initComponents

        
	
	// ===========================================================
	
	private ContainerTransactionNode getSelectedTreeObject(){
		// Returns null when no row is selected, and callers check for this before using the node.
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		if(dmtn != null){
			return (ContainerTransactionNode)dmtn.getUserObject();
		}else {
			return null;
		}
	}
	
	/**
		Remove all items from the combo box; if this node is of type S2,
		insert an initial empty string.
		
		Fill in the node's own list of relevant transaction choices and
		select the one matching the node's mode.
		The description is editable unless the blank entry is selected.
	 */
	private void fixCBoxValues(ContainerTransactionNode ctn){

		transAttrCBox.removeAllItems();
		if (ctn instanceof ContainerTransactionTree.S2){
		// only if S2, include empty first entry
			userTriggered = false;
			transAttrCBox.insertItemAt(new String(""), BLANK_TRANSATTR_LOCATION);
		}
		// Each node supplies its own list of choices, so the combo contents depend on the node
		// type.
		String[] combos = ctn.getDropDown();
		userTriggered = false;   // yes, because the item listener will fire when we addItem

		for (int k=0; k < combos.length ; k++){
			transAttrCBox.addItem(combos[k]);
		}
		String initMode = ctn.UIgetTransactionType(false);
		// The argument false asks for the node's own value. On an uneditable JComboBox,
		// setSelectedItem with a value not in the list leaves the current selection unchanged.
		transAttrCBox.setSelectedItem(initMode);
		
		// The description can be edited only while something other than the blank entry is selected. For
		// an S2 node, index 0 is the blank entry, meaning no attribute is set.
		desc.setEditable(!"".equals(transAttrCBox.getSelectedItem()));
	}


    // <editor-fold defaultstate="" desc=" Listeners ">//GEN-BEGIN:Listeners
    
    private void addListeners(){

    
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Store an edited description on the node that was selected before it is replaced.
                TreePath oldPath = e.getOldLeadSelectionPath();
                // Text is saved only if it was edited while the field was editable. A null old
                // path means there was no earlier selection, as on the first selection.
                if (descHasChanged && desc.isEditable() && oldPath != null){
                    ((ContainerTransactionNode)((DefaultMutableTreeNode)oldPath.getLastPathComponent())
                        .getUserObject()).UIsetDescription(desc.getText());
                }
                ContainerTransactionNode ctn = getSelectedTreeObject();
                // When the selection is cleared, the widgets keep their previous contents.
                if (ctn == null){
                    return;
                }
                setWidgetState();
                desc.setText(ctn.UIgetDescription());
                // Must come after setText, because setText fires the document listener, which sets
                // the flag to true.
                descHasChanged = false;       // so we can check for change later
                fixCBoxValues(ctn);
                String transAttrInNode = ctn.UIgetTransactionType(false);
                // Searches the refilled model for the node's own attribute and selects it by
                // index. For example, "Required" found at index 2 is selected there. A value not
                // in the list is reported and falls back to index 0, and so does an empty value.
                if (!transAttrInNode.equals("")){
                    int foundItemNo = -1;
                    for (int k = 0; k < transAttrCBox.getModel().getSize(); k++){
                        if (transAttrInNode.equals((String)transAttrCBox.getModel().getElementAt(k))){
                            foundItemNo = k;
                            break;
                        }
                    }
                    if (foundItemNo != -1){
                        transAttrCBox.setSelectedIndex(foundItemNo);
                    }
                    else{
                        System.out.println (EJBModuleBundle.getString("BadTransAttrValue") + transAttrInNode);
                        transAttrCBox.setSelectedIndex(BLANK_TRANSATTR_LOCATION);
                    }
                }
                else{
                    transAttrCBox.setSelectedIndex(BLANK_TRANSATTR_LOCATION);
                }
            }
        });
        // Saves edited text when the field loses focus, which covers edits made without changing
        // the selected row.
        desc.addFocusListener(new descriptionChangeDetector(this));
        // Any insert, remove or attribute change marks the description as edited.
        desc.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent event) {
                descHasChanged = true;
            }

            public void insertUpdate(DocumentEvent event) {
                descHasChanged = true;
            }

            public void removeUpdate(DocumentEvent event) {
                descHasChanged = true;
            }
        });
        transAttrCBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (LogFlags.debug){
                    LogFlags.lgr.println(7, LogFlags.module, 1, 1, 
                                         "itemStateChanged(): entered.  userTriggered = " + userTriggered);
                }
                // Changes are applied to the wrapper of the selected row; with no row selected the
                // event is ignored.
                myDefaultMutableTreeNode tn = (myDefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                if (tn == null){
                    return;
                }
                // Only respond to 'select' changes now ...
                if (e.getStateChange() == e.DESELECTED) return;
                if (e.getStateChange() == e.SELECTED == false) return;
                // Consumes the one event raised by a refill done in code and re-arms the flag for
                // the next user choice.
                if (!userTriggered){
                    userTriggered = true;
                    return;
                }
                ContainerTransactionTree.S1 obj = (ContainerTransactionTree.S1)tn.getUserObject();
                String newTranTypeStr = (String)e.getItem();
                // The blank choice clears the description and makes it read-only; any other choice
                // re-enables it and reloads the node's stored description.
                if(newTranTypeStr.equals("")){
                    desc.setText("");
                    desc.setEditable(false);
                }
                else{
                    desc.setEditable(true);
                    desc.setText(getSelectedTreeObject().UIgetDescription());
                }
                desc.repaint();
                if (LogFlags.debug){
                    LogFlags.lgr.println(7, LogFlags.module, 1, 1, 
                                          "itemStateChanged(): newTranType = " + newTranTypeStr +
                                          " , UIGetTranType = " + obj.UIgetTransactionType(false));
                }
        
                // The node is written only when the choice differs from its own value, so
                // reselecting the current value changes nothing.
                if (obj.UIgetTransactionType(false).equals(newTranTypeStr) == false){ 
                    // Label lengths before and after the change decide how to refresh the row. For
                    // example, going from "" to "Required" (0 to 8 characters) rebuilds the
                    // wrapper so the row is laid out again at the new width, while "RequiresNew"
                    // to "Never" (11 to 5) only revalidates the renderer. With the inherit toggle
                    // on, the lengths include inherited values.
                    int oldTextWidth =
                        obj.UIgetTransactionType(
                            (showInheritToggle.isSelected())).length();
                    obj.UIsetTransactionType(newTranTypeStr);
                    int newTextWidth = 
                        obj.UIgetTransactionType(showInheritToggle.isSelected()).length();
                    if (newTextWidth > oldTextWidth){
                        DefaultMutableTreeNode newtn = replaceNode(tn);
                        // The old wrapper has been removed, so the new one is selected. This runs
                        // the selection listener again, which refills the combo and description.
                        tree.setSelectionPath(new TreePath(newtn.getPath()));
                    }
                    else{
                        replaceNodeText_shorter();
                    }
                    if (LogFlags.debug){
                        LogFlags.lgr.putLine(7, LogFlags.module, 
                                             2, 200,
                                             "CTeditor: value changed obj type=" + obj.getClass() + " str=" + newTranTypeStr);
                    }
                }
            }
        });
        
        //EXPAND ALL button
        expandBtn.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                myDefaultMutableTreeNode dmtn; 
                // Depth-first enumeration visits children before their parents; each non-leaf path
                // is expanded, and expandPath also expands its ancestors.
                Enumeration enumeration = rootNode.depthFirstEnumeration();
                while (enumeration.hasMoreElements()){  
                    dmtn = (myDefaultMutableTreeNode)enumeration.nextElement();
                    if(! dmtn.isLeaf()){
                        javax.swing.tree.TreePath thePath = 
                            new javax.swing.tree.TreePath(dmtn.getPath());
                        tree.expandPath(thePath);
                        tree.fireTreeExpanded(thePath);
                    }
                }
        
            }
        });

        // UNEXPAND ALL button
        unexpandBtn.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                DefaultMutableTreeNode selectedNode = 
                    (myDefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                // Reloading the model from the root collapses every node. The selection is
                // restored only for a top-level row, because JTree expands the parents of a
                // selected path by default and a deeper selection would reopen them.
                model.reload();
                if(selectedNode != null && selectedNode.getParent() == rootNode){
                    tree.setSelectionPath(new TreePath(selectedNode.getPath()));
                }
            }
        });

        // SHOW INHERITED VALUES toggle
        showInheritToggle.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt){
                // The node object is remembered rather than its wrapper, because
                // repaintDisplayedTreeNodes replaces wrappers; the new wrapper is then found by
                // identity and its row reselected.
                ContainerTransactionNode obj = getSelectedTreeObject();
                repaintDisplayedTreeNodes(rootNode);
                DefaultMutableTreeNode foundnode = findTreeNodeForObject(obj);
                if (foundnode != null){
                    TreePath tp = new TreePath(foundnode.getPath());
                    int selRow = tree.getRowForPath(tp);
                    tree.setSelectionInterval(selRow, selRow);
                    tree.requestFocus();
                    
                }
                tree.treeDidChange();
            }
        });
    }
    
// </editor-fold default=""> //GEN-END:Listeners


    // ===== PRIVATE METHODS ===============================
        
    private myDefaultMutableTreeNode findTreeNodeForObject(ContainerTransactionNode obj){
        // Compares user objects by identity and returns the first match in depth-first order, or
        // null if none holds obj.
        Enumeration enumeration = rootNode.depthFirstEnumeration();
        while (enumeration.hasMoreElements()){
            myDefaultMutableTreeNode nextNode = (myDefaultMutableTreeNode)enumeration.nextElement();
            if (nextNode.getUserObject() == obj){
                return nextNode;
            }
        }
        return null;
    }
    /**
     * show inherited values or not
     */
    private void repaintDisplayedTreeNodes(myDefaultMutableTreeNode tn){
        // Processes only the children whose paths are visible (all ancestors expanded). With the
        // toggle on, each visible wrapper is rebuilt so its longer label gets a new width;
        // otherwise only the renderer is revalidated. Indexing by i stays correct, because
        // replaceNode puts the new wrapper at the old one's index and then removes the old one.
        for (int i = 0; i < tn.getChildCount(); i++){
            myDefaultMutableTreeNode subNode = (myDefaultMutableTreeNode)tn.getChildAt(i);
            TreeNode nodes[] = subNode.getPath();
            javax.swing.tree.TreePath thePath = new javax.swing.tree.TreePath(nodes);
            if (tree.isVisible(thePath)){
                if (showInheritToggle.isSelected()){
                    subNode = replaceNode(subNode);
                }
                else{
                    replaceNodeText_shorter();
                }
                // Recurses into the replacement wrapper, which now holds the moved children.
                repaintDisplayedTreeNodes(subNode);
            }
        }
    }
    
    private void replaceNodeText_shorter(){
        EJBTreeCellRenderer renderer =
            (EJBTreeCellRenderer)tree.getCellRenderer();
        // treeDidChange makes the tree recompute row bounds without dropping its expanded state,
        // which is enough when a label gets shorter.
        renderer.revalidate();
        tree.treeDidChange();
    }
    
    
    // ===========================================
    // ===========================================
    /**
        @return new node after old node replaced
     */
    private myDefaultMutableTreeNode replaceNode(myDefaultMutableTreeNode currentNode){
        ContainerTransactionNode currentObj = (ContainerTransactionNode)currentNode.getUserObject();
        // Get data about current node
        myDefaultMutableTreeNode parentNode = (myDefaultMutableTreeNode)currentNode.getParent();
        // The new wrapper goes in at this index, ahead of the old one, which shifts to index+1
        // until it is removed.
        int index = parentNode.getIndex(currentNode);
        
        // Create new node
        myDefaultMutableTreeNode newNode = 
            new myDefaultMutableTreeNode(this, currentObj);
        
        // If path is currently expanded, we need to expand it after the transfer.
        TreeNode nodes[] = currentNode.getPath();
        javax.swing.tree.TreePath thePath = new javax.swing.tree.TreePath(nodes);
        // Expansion is recorded before the move, because the old path stops existing once the old
        // wrapper is removed.
        boolean save_isExpanded = tree.isExpanded(thePath);
        
        //Stick node into tree & move data
        model.insertNodeInto(newNode, parentNode, index);
        // Children move to the new wrapper before the old one is removed, so the subtree and its
        // expansion are kept.
        moveChildren(newNode, currentNode);
        
        // to make expansion work, we need to recreate the TreePath
        if (save_isExpanded){
            // Replaces the old wrapper in the saved path array so the rebuilt path names the new
            // wrapper, for example [root, old, ...] becoming [root, new, ...].
            substitutePathNode(nodes, currentNode, newNode);
            thePath = new javax.swing.tree.TreePath(nodes);
            int row = tree.getRowForPath(thePath);
            tree.expandRow(row);
            tree.isExpanded(row);
            tree.fireTreeExpanded(thePath);
        }        
        
        // Remove old node
        model.removeNodeFromParent(currentNode);
        
        // By this point the old wrapper has been removed from its parent; the returned wrapper
        // holds the same user object and children.
        return newNode;
    }
    // ===========================================
    // ===========================================
    private void moveChildren (DefaultMutableTreeNode newparent, DefaultMutableTreeNode oldparent){
        // Children are copied into a list first, because inserting a child under newparent
        // detaches it from oldparent and would shift the indexes of a direct loop.
        ArrayList tempList =  new ArrayList();
        for (int g = 0; g < oldparent.getChildCount(); g++){
            tempList.add(oldparent.getChildAt(g));
        }
        
        for (int h = 0; h < tempList.size(); h++){
            DefaultMutableTreeNode treenode = (DefaultMutableTreeNode)tempList.get(h);

            //Before adding the children, we check if in the tree it was expanded, and a new
            //expanded path is created.
            TreeNode nodes[] = treenode.getPath();
            javax.swing.tree.TreePath thePath = new javax.swing.tree.TreePath(nodes);
            // Each child's expansion is read through its old path before the move, then reapplied
            // through the path rebuilt with newparent.
            boolean save_isExpanded = tree.isExpanded(thePath);
            
            model.insertNodeInto(treenode, newparent, h);
            substitutePathNode(nodes, oldparent, newparent);
            thePath = new javax.swing.tree.TreePath(nodes);
            if (save_isExpanded){
                tree.expandPath(thePath);
                tree.fireTreeExpanded(thePath);
            }
        }
    }
    
    /**
     * Changes the caller's array in place and replaces only the first occurrence; if subin is
     * absent the array is left as it was.
     */
    private void substitutePathNode(TreeNode[] nodes, TreeNode subin, TreeNode subout){
        for (int i =0; i < nodes.length; i++){
            if (nodes[i] == subin){
                nodes[i] = subout;
                break;
            }
        }
        return;
    }
    
    // ===========================================

    private void dumpTree(myDefaultMutableTreeNode root){
        // Writes the toString of every wrapper to standard output in depth-first order, so each
        // line shows a label with its attribute.
        System.out.println("===Tree information:");
        System.out.println("\tdata=");
            Enumeration enumeration = root.depthFirstEnumeration();
            while (enumeration.hasMoreElements()){
                System.out.println(enumeration.nextElement()); 
            }
    }
    
    
// -------------------------------------------------------------------------------------
	// Listeners
		
	// Listen for focus lost in Description field, so we can store a changed description
	static class descriptionChangeDetector extends java.awt.event.FocusAdapter {
		/**
		 * Kept so focusLost can read the panel's private descHasChanged and desc fields and its
		 * selection.
		 */
		private final ContainerTransactionPanel panel;
		
		descriptionChangeDetector(ContainerTransactionPanel panel){
			super();
			this.panel = panel;
		}
		
		/**
		 * The typed description is stored when the field loses focus, or by the tree selection
		 * listener when another node is selected first, and only if it was edited. If the focus
		 * leaves with no node selected, the text is dropped.
		 */
		public void focusLost (FocusEvent us){
			if (panel.descHasChanged){
				ContainerTransactionNode node = panel.getSelectedTreeObject();
				// If no row is selected, the edited text is not stored.
				if (node != null){   
					node.UIsetDescription(panel.desc.getText());
				}			
			}
		}
	
	} 

	// -------------------------------------------------------------------------------------
	// Inner class for tree containing name, separator and trans-attribute
	
	static class myDefaultMutableTreeNode 
		extends DefaultMutableTreeNode {
		
		/**
		 * Used by toString to read the inherit toggle, so a row's label changes when the toggle
		 * changes.
		 */
		private final ContainerTransactionPanel panel;
			
		public myDefaultMutableTreeNode(ContainerTransactionPanel panel, Object obj){
			super(obj);
			this.panel = panel;
		}
			
		/**
		 * The JTree uses this as the row text: the node's own text, then the separator and the
		 * attribute, or the node text alone when the attribute is empty. Its length is what the
		 * item listener compares.
		 */
		public String toString(){
			ContainerTransactionNode obj = (ContainerTransactionNode)getUserObject();
			String value =  obj.UIgetTransactionType(panel.showInheritToggle.isSelected());
			if (!value.equals("")){
				return obj.toString() + EJBModuleBundle.getString("TRN_TitleSeparator") + value;
			}
			else{
				return obj.toString();
			}
		}
	}


	//--------------------------------------------

	static class EJBTreeCellRenderer extends DefaultTreeCellRenderer{
		/**
		 * The plain method icon is loaded as a class resource, and the same path is given to
		 * BadgedIconCache to build the local and remote badged variants.
		 */
		private static final String METHOD_ICON = "/com/sun/forte4j/j2ee/lib/resources/method.gif";
		private static final String LOCAL_BADGE = "com/sun/forte4j/j2ee/ejb/resources/localbadge";
		private static final String REMOTE_BADGE = "com/sun/forte4j/j2ee/ejb/resources/remotebadge";
		
		ImageIcon ejbIcon;
		ImageIcon localIcon;
		ImageIcon remoteIcon;
		Icon methodIcon;
		
		private final ContainerTransactionPanel panel;
		
		public EJBTreeCellRenderer(ContainerTransactionPanel panel) {
			super();
			this.panel = panel;
			// All icons are loaded once per renderer, and the panel creates a single renderer.
			ejbIcon = new ImageIcon (ContainerTransactionPanel.EJBTreeCellRenderer.class.
									 getResource("/com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16.gif"));
			methodIcon = new ImageIcon(ContainerTransactionPanel.EJBTreeCellRenderer.class. 
									   getResource(METHOD_ICON));
			localIcon = new ImageIcon(BadgedIconCache.getBadgedIcon (METHOD_ICON, LOCAL_BADGE, null, null, null));
			remoteIcon = new ImageIcon (BadgedIconCache.getBadgedIcon(METHOD_ICON, REMOTE_BADGE, null, null, null));
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value,
							   boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

			// The superclass call comes first to set the text, colours and default icon, which are
			// then overridden by node type.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			ContainerTransactionNode ctn =
					(ContainerTransactionNode)((DefaultMutableTreeNode)value).getUserObject();
			// A wrapper without a user object keeps the default appearance.
			if (ctn == null) return this;  
			if (ctn instanceof ContainerTransactionTree.S3){
				ContainerTransactionTree.S3 tt = (ContainerTransactionTree.S3)ctn;
				// The badge depends on getMethodIntf: "Local" or "LocalHome" gets the local icon,
				// "Remote" or "Home" the remote one; any other value keeps the default icon and
				// only logs.
				if (tt.getMethodIntf().equals("Local") ||
					tt.getMethodIntf().equals("LocalHome")){
					setIcon(localIcon);
					setLeafIcon (localIcon);
					setToolTipText (EJBModuleBundle.getString("TRN_ToolTip_OverloadedLocalMethod"));
				}
				else if (tt.getMethodIntf().equals("Remote") ||
					tt.getMethodIntf().equals("Home")){
					setIcon(remoteIcon);
					setLeafIcon(remoteIcon);
					setToolTipText (EJBModuleBundle.getString("TRN_ToolTip_OverloadedRemoteMethod"));					
				}
				else{
					if (LogFlags.debug){
						LogFlags.lgr.putLine(7, LogFlags.module, 2, 200,
											 "CTeditor: S3 node not Local, Local Home, Remote or Home");
					}
				}	
			}
			else if (ctn instanceof ContainerTransactionTree.S2){
				setIcon(methodIcon);
				// An S2 node with more than one child gets the overloaded-method tooltip, and all
				// other S2 nodes get the plain method tooltip.
				if (ctn.getChildCount() > 1){
					setToolTipText (EJBModuleBundle.getString("TRN_ToolTip_OverloadedMethod"));	
				}
				else{
					setToolTipText (EJBModuleBundle.getString("TRN_ToolTip_Method"));
				}
				
			}
			else if (ctn instanceof ContainerTransactionTree.S1){
				// Any other node type that is not S3 or S2 keeps the icon and tooltip set by the
				// superclass and earlier calls.
				setIcon(ejbIcon);
				setToolTipText (EJBModuleBundle.getString("TRN_ToolTip_EJB"));
			}
			return this;
		}
	}
}
