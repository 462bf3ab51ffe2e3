package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.properties.ContainerTransactionNode;
import com.sun.forte4j.j2ee.ejbmodule.properties.ContainerTransactionTree;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyContainerTransaction;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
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
import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/**
 * This panel is used to display a customized interface for the
 * container-transaction property.
 * <P>
 * It shows the EJBs and their methods in a tree, with the transaction
 * attribute and description of the selected node beside it.
 *
 */
public class ContainerTransactionCustomizerPanel extends JPanel
										implements EnhancedCustomPropertyEditor
{
	
	// supplied by the property layer when this editor is created
	PropertyContainerTransaction ctProp;			
	ContainerTransactionTree ctTree = null;
	
	// for the dropdown box
	private String[] transAttrValues1 = { "", "Mandatory", "Required", "RequiresNew" };
	private String[] transAttrValues2 = {  "Never", "NotSupported",
											"Supports" };
	
	static final int BLANK_TRANSATTR_LOCATION = 0;
	
	
	private boolean descHasChanged = false;
	
	// model for jtree
	DefaultTreeModel model;
	
	
	// hiding state of combo listeners
	private boolean userTriggered = true;
	
	// hiding state for previous event
	private boolean userSelected = true;
	
	
	// These are the components on the editor screen
    
	myDefaultMutableTreeNode rootNode;
	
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
    private javax.swing.JLabel treeColumnHeader;
    
    
	public ContainerTransactionCustomizerPanel(
			PropertyContainerTransaction ctProp, ContainerTransactionTree ctTree)
	{
		this.ctProp = ctProp;
		this.ctTree = ctTree;
		
		// Need this tree root to initialize components
		rootNode = new myDefaultMutableTreeNode(this, ctTree);
		buildTreeNodes(rootNode, ctTree);
		
		// Create and layout all the controls
		initComponents();
		
		// Set up the data model for this editor.
		initComponentsMore(rootNode);
		
		// Select the top leaf by default, so the UI isn't blank on startup
		tree.setSelectionInterval(0, 0);
		tree.requestFocus();
		
		HelpCtx.setHelpIDString(this,
				"propertyeditors_trans_setting_editor_html");
	}
	
	
	/*******************************************************
	 * Implement EnhancedCustomPropertyEditor methods
	 *******************************************************/
	 
	/**
	 * Returns the user object of the tree root, i.e. the edited
	 * container-transaction tree.
	 */
	 public Object getPropertyValue() throws IllegalStateException
	 {
	 	if (LogFlags.debug){
			LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
				"CTE.getPropertyValue" + rootNode.getUserObject());
	 	}
	 	
	 	// The root's user object is ctTree, the same object that was passed in, edited in place.
	 	return rootNode.getUserObject();
	 }
	
	 
	/*******************************************************
	 * Initialize the panel.  Populate tree nodes,
	 * populate trans attr combos.
	 *******************************************************/
	
	
	/**
	 * Build tree nodes from the children of the data node,
	 * recursing into the interesting children.
	 */
	public void buildTreeNodes(myDefaultMutableTreeNode parentTreeNode,
												ContainerTransactionNode dataNode){
		ContainerTransactionNode.List childList = dataNode.getChildrenList();
		for (int i=0; i < childList.size(); i++){
			myDefaultMutableTreeNode childTreeNode =
				new myDefaultMutableTreeNode(this, childList.get(i));
			// Set the new info node to be a child of the parent we're given
			parentTreeNode.add(childTreeNode);
			// add() already sets the parent, so this call restates it.
			childTreeNode.setParent(parentTreeNode);
			
			// Methods with only one child are not expanded further
			if (childList.get(i) instanceof ContainerTransactionTree.S2){
				ContainerTransactionTree.S2 s2obj = 
					(ContainerTransactionTree.S2)childList.get(i);
				// A method with at most one signature shows no child nodes of its own.
				if (s2obj.getChildCount() <= 1)
					continue;
			}
			
			// recurse down to children
			buildTreeNodes(childTreeNode, childList.get(i));
		}
	}
	
	
	private void initComponentsMore(myDefaultMutableTreeNode rootNode){
		// Internationalise the buttons and check box
		initButtons();
		
		// Set up fields and labels with i18n text
		initFieldsAndLabels();
		
		// The model is built only after initComponents has created the tree.
		tree.setModel(new DefaultTreeModel(rootNode));
		model = (DefaultTreeModel) tree.getModel();
		
		// Set up the tree to use our EJBTree cell renderer
		tree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The root stands for the whole tree and is hidden, so the top-level nodes appear as the
		// first rows.
		tree.setRootVisible(false);
		tree.setCellRenderer(new EJBTreeCellRenderer(this));
		tree.setShowsRootHandles(true);		
		tree.setVisibleRowCount(12);
		tree.getAccessibleContext().setAccessibleName(EJBModuleBundle.getString("LBL_Ejb_or_Method"));

		ToolTipManager.sharedInstance().registerComponent(tree);
		
		// Set up the title header for the tree column
		treeColumnHeader = new javax.swing.JLabel(
			EJBModuleBundle.getString("TRN_TreeTitle1") + EJBModuleBundle.getString("TRN_TitleSeparator") + EJBModuleBundle.getString("TRN_TreeTitle2"));
		treeColumnHeader.setBorder(new EtchedBorder());
		treeArea.setColumnHeaderView(treeColumnHeader);
		treeArea.setToolTipText(UtilityMethods.getToolTipWithTag(
			EJBModuleBundle.getString("LBL_EJB_Method_TransAttr_Tip"),
			UtilityMethods.TAG_METHOD_NAME
			));
			
		// UI stuff
		setWidgetState();
		
		// Wire up listeners last when all the rest of the controls are set up
		addListeners();

	}
	
	
	private void initButtons(){ // internationalise it
	
		expandBtn.setText(EJBModuleBundle.getString("TRN_Text_ExpandAll"));
		expandBtn.setMnemonic(
			EJBModuleBundle.getString("TRN_Text_ExpandAll_Mnemonic").charAt(0));
		expandBtn.setToolTipText(
			EJBModuleBundle.getString("LBL_Expand_Button_Tip"));
		
		unexpandBtn.setText(EJBModuleBundle.getString("TRN_Text_UnexpandAll"));
		unexpandBtn.setMnemonic(
			EJBModuleBundle.getString("TRN_Text_UnexpandAll_Mnemonic").charAt(0));
		unexpandBtn.setToolTipText(
			EJBModuleBundle.getString("LBL_UnExpand_Button_Tip"));
		
		showInheritToggle.setText(
			EJBModuleBundle.getString("TRN_Text_ShowInheritedValue"));
		showInheritToggle.setMnemonic(
			EJBModuleBundle.getString("TRN_Text_ShowInheritedValue_Mnemonic").charAt(0));
		showInheritToggle.setToolTipText(EJBModuleBundle.getString("LBL_Inherited_Tip"));
		
		// The two buttons get equal size, matched to the unexpand label.
		expandBtn.setPreferredSize(unexpandBtn.getPreferredSize());
	}
	
	
	private void initFieldsAndLabels(){	// internationalise them
		introLabel1.setText( EJBModuleBundle.getString("TRN_Label_Intro1"));
		introLabel2.setText( EJBModuleBundle.getString("TRN_Label_Intro2"));
		
		descLabel.setText(EJBModuleBundle.getString("LBL_Description_Colon"));
		descLabel.setLabelFor(desc);
		descLabel.setDisplayedMnemonic(
			EJBModuleBundle.getString("LBL_Description_Mnemonic").charAt(0));
		
		transAttrLabel.setText(EJBModuleBundle.getString("TRN_Text_TransAttribute_Label"));
		transAttrLabel.setLabelFor(transAttrCBox);
		transAttrLabel.setDisplayedMnemonic(
			EJBModuleBundle.getString("TRN_Text_TransAttribute_Mnemonic").charAt(0));
		
		desc.setLineWrap(true);
		descArea.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		desc.setToolTipText(UtilityMethods.getToolTipWithTag(
			EJBModuleBundle.getString("LBL_TransAttr_Desc_Tip"),
			UtilityMethods.TAG_DESCRIPTION
			));

		transAttrCBox.setEditable(false);
		transAttrCBox.setToolTipText(UtilityMethods.getToolTipWithTag(
			EJBModuleBundle.getString("LBL_TransAttr_Tip"),
			UtilityMethods.TAG_TRANS_ATTRIBUTE
			));

		// These fixed values are only initial entries; fixCBoxValues replaces them with the node's
		// own list on the first selection.
		for (int i=0; i<transAttrValues1.length; i++){
			transAttrCBox.addItem(transAttrValues1[i]);
		}
		for (int i=0; i<transAttrValues2.length; i++){
			transAttrCBox.addItem(transAttrValues2[i]);
		}
	}
	
	
	
	private void setWidgetState(){
		boolean treeHasSelection = 
						!tree.getSelectionModel().isSelectionEmpty();
		desc.setEnabled( treeHasSelection );
		transAttrCBox.setEnabled( treeHasSelection );
	}
	
	/*******************************************************
	 * Component creation and layout
	 *******************************************************/
	private void initComponents(){
   
		transAttrLabel = new JLabel();
		transAttrCBox = new JComboBox();
		descLabel = new JLabel();
		expandBtn = new JButton();
		unexpandBtn = new JButton();
		showInheritToggle = new JCheckBox();
		treeArea = new JScrollPane();
		tree = new JTree();
		descArea = new JScrollPane();
		desc = new JTextArea();
		introLabel1 = new JLabel();
		introLabel2 = new JLabel();

		setLayout(new GridBagLayout());

		introLabel1.setText("intoLabel1");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 5;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(introLabel1, gridBagConstraints1);

		introLabel2.setText("introLabel2");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 5;
		gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(introLabel2, gridBagConstraints1);

		tree.setMinimumSize(new Dimension(25, 25));
		treeArea.setViewportView(tree);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.gridheight = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(6, 0, 6, 0);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.8;
		gridBagConstraints1.weighty = 1.0;
		add(treeArea, gridBagConstraints1);

		setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
		transAttrLabel.setText("Trans-attribute:");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new Insets(6, 6, 6, 6);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(transAttrLabel, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new Insets(6, 0, 6, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(transAttrCBox, gridBagConstraints1);

		descLabel.setText("Description:");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.insets = new Insets(0, 6, 0, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(descLabel, gridBagConstraints1);

		desc.setColumns(25);
		desc.setRows(4);
		desc.setName("desc");
		desc.setMinimumSize(new Dimension(210, 48));
		descArea.setViewportView(desc);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(0, 6, 6, 0);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.2;
		gridBagConstraints1.weighty = 1.0;
		add(descArea, gridBagConstraints1);

		expandBtn.setText("Expand All");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
		add(expandBtn, gridBagConstraints1);

		unexpandBtn.setText("Unexpand All");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
		add(unexpandBtn, gridBagConstraints1);

		showInheritToggle.setText("Show Inherited Values");
		showInheritToggle.setHorizontalAlignment(SwingConstants.CENTER);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 5;
		add(showInheritToggle, gridBagConstraints1);

	    // a11y description at the top level
	    String a11yDesc = introLabel1 + " " + introLabel2;
	    getAccessibleContext().setAccessibleDescription(a11yDesc);
	    
	}

    /*******************************************************
	 * Utility Methods
	 *******************************************************/

    private ContainerTransactionNode getSelectedTreeObject(){
    	DefaultMutableTreeNode theNode =
    		(DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
    	if(theNode != null){
    		return (ContainerTransactionNode) theNode.getUserObject();
        } else {
    	    return null;
        }
    }
    
    
    /**
     * Refills the combo box with the choices offered by the given node
     * and selects the node's own transaction type.  Method nodes get an
     * extra blank entry at the top.  The description is editable only
     * when the blank entry is not selected.
     */
    private void fixCBoxValues (ContainerTransactionNode node) {
    	
    	// Set to false by the combo listener just before it reselects a replaced node, so the
    	// selection event that follows skips one refill of the combo box. The flag is re-armed
    	// here, so only that one event is skipped.
    	if ( ! userSelected ) {
    		userSelected = true ;
    		return ;
    	}
    	
    	// Bracket code with user-triggered-flag hiding to avoid feedback loops
		transAttrCBox.removeAllItems();
		
		// Method nodes get a leading blank entry so a method can be left without its own
		// transaction type; index 0 is then the blank.
		if (node instanceof ContainerTransactionTree.S2) {
			// Inserting into an empty combo box selects the new item and fires a SELECTED event;
			// clearing the flag makes the combo listener swallow that event instead of treating it
			// as a user choice.
			userTriggered = false ;
			if (LogFlags.debug)
				LogFlags.lgr.println(7, LogFlags.module, 1, 1,
					"fixCBoxValues(): about to insert into combo, setting userTriggered to false");
			transAttrCBox.insertItemAt(new String(""), 0);
		}
		
		String[] dropDown = node.getDropDown();
		// Adding the first item to an emptied combo box also auto-selects it, so the flag is
		// cleared again before the add loop. The listener resets it to true when it swallows one
		// event, so only one programmatic selection is absorbed per clear.
		userTriggered = false ;
		if (LogFlags.debug)
			LogFlags.lgr.println(7, LogFlags.module, 1, 1,
					"fixCBoxValues(): about to add node drop down to combo, setting userTriggered to false");
		for (int i = 0; i < dropDown.length; i++) {
			transAttrCBox.addItem(dropDown[i]);
		}

		if (LogFlags.debug)
			LogFlags.lgr.println(7, LogFlags.module, 1, 1,
					"fixCBoxValues(): node.UIgetTransactionType(false) = " + node.UIgetTransactionType(false));
		
		if (LogFlags.debug) {
			for (int i = 0; i < transAttrCBox.getItemCount(); i++) {
				if (((String)transAttrCBox.getItemAt(i)).equals(node.UIgetTransactionType(false))) {
					LogFlags.lgr.println(7, LogFlags.module, 1, 1,
						"fixCBoxValues(): combo item matching node trans type found."
						+ "  Item count = " + transAttrCBox.getItemCount() );
				}
			}
		}
		// Selecting a value that is not in the list leaves the selection unchanged. On a method
		// node a blank type therefore selects the blank entry at index 0.
		transAttrCBox.setSelectedItem(node.UIgetTransactionType(false));
		
		// Editable only if we're not on the blank entry.
		desc.setEditable(!(node instanceof ContainerTransactionTree.S2)
				|| transAttrCBox.getSelectedIndex() != 0);
	}
    
    
	/*******************************************************
	 * Add all the editor listeners required to handle the
	 * user selecting and changing all the components
	 * on the panel.
	 *******************************************************/
	private void addListeners(){
	
		/**
		 * Listen for a tree row selection and show the selected
		 * node's description and transaction attribute.
		 */
		tree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e){
				// Store an edited description on the node that was selected before it is replaced.
				TreePath oldPath = e.getOldLeadSelectionPath();
				if (descHasChanged && desc.isEditable() && oldPath != null) {
					((ContainerTransactionNode)((DefaultMutableTreeNode)oldPath.getLastPathComponent())
						.getUserObject()).UIsetDescription(desc.getText());
				}
	    		ContainerTransactionNode nodeInfo = getSelectedTreeObject();
    			if (nodeInfo == null)
    				return;
    			
    			setWidgetState();// setEnabled on most of the editor widgets
    			
	    		// Reset description box.
	    		desc.setText(nodeInfo.UIgetDescription());
	    		
	    		// Turn off description flag
	    		descHasChanged = false;
	    		
	    		fixCBoxValues(nodeInfo);
			
				String transAttr = nodeInfo.UIgetTransactionType(false);
				// A blank type selects index 0, which is the blank entry on method nodes.
				if (!transAttr.equals("")) {
					int matchRow = -1;
					for (int i = 0; i < transAttrCBox.getModel().getSize(); i++){
						String elt = (String)transAttrCBox.getModel().getElementAt(i);
						if (transAttr.equals(elt) ) {
							matchRow = i;
							break;
						}
					}
					// matchRow stays -1 when the stored type is missing from this node's drop-down
					// list.
					if (matchRow != -1){
						transAttrCBox.setSelectedIndex(matchRow);
					} else {
						// An unknown stored value is reported on the console and the first entry
						// is shown in its place.
						System.out.println(EJBModuleBundle.getString("BadTransAttrValue")
								+ transAttr);
						transAttrCBox.setSelectedIndex(0);
					}
				} else {
					transAttrCBox.setSelectedIndex(0);
				}
			}
		});
		
		/**
		 * Detect if the text of the description box changed,
		 * so we know whether to store it on focus loss.
		 */
		desc.addFocusListener(new descriptionChangeDetector(this));
		desc.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e){descHasChanged = true;}
			public void insertUpdate(DocumentEvent e){descHasChanged = true;}
			public void removeUpdate(DocumentEvent e){descHasChanged = true;}
		});
		
		
		/**
		 * Listen for a combo box selection.  A user selection of a new
		 * transaction type is stored in the selected node, pushed to the
		 * property, and the tree node label is refreshed.
		 */
		
		ItemListener comboBoxListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e){
				
				if (LogFlags.debug)
					LogFlags.lgr.println(7, LogFlags.module, 1, 1,
						"itemStateChanged(): entered.  userTriggered = "
						+ userTriggered + ", state change: " + e.getStateChange());
					
				if (e.getStateChange() == ItemEvent.DESELECTED) {
						// just falls through
				} else if (e.getStateChange() == ItemEvent.SELECTED){
					// Selections made programmatically by fixCBoxValues() are ignored once
					if (!userTriggered) {
						if (LogFlags.debug)
							LogFlags.lgr.println(7, LogFlags.module, 1, 1,
								"itemStateChanged(): userTriggered changed to true, returning ");
						userTriggered = true;
						return;
					}
					// Get selected tree object
					myDefaultMutableTreeNode theNode =
	    					(myDefaultMutableTreeNode) tree.getLastSelectedPathComponent();
					if (theNode == null){
						return ;
					}
			    			
			    	// What kind of tree node is selected?
					ContainerTransactionTree.S1 uObj =
			    		(ContainerTransactionTree.S1) theNode.getUserObject();
			    
			    	// What's in the combo box?
			    	String newTranType = (String) e.getItem();
			    	// Choosing the blank entry clears and locks the description; any real type
			    	// unlocks it and reloads the stored description.
			    	if (newTranType.equals("")){
			    		desc.setText("");
			    		desc.setEditable(false);
		    		} else {
			    		desc.setEditable(true);
			    		desc.setText(getSelectedTreeObject().UIgetDescription());
		    		}
		    		desc.repaint();
					if (LogFlags.debug)
						LogFlags.lgr.println(7, LogFlags.module, 1, 1,
							"itemStateChanged(): newTranType = " + newTranType + " , UIGetTranType = "
							+ uObj.UIgetTransactionType(false));
					
						
					// If the state has changed, make the change.
					if (!uObj.UIgetTransactionType(false).equals(newTranType)){
						
						// The label length is measured with the same inheritance setting the
						// renderer uses, so the before and after lengths compare what is drawn.
						int oldStrLen = uObj.UIgetTransactionType(showInheritToggle.isSelected()).length();
						
						uObj.UIsetTransactionType(newTranType);
						
						// The tree is edited in place, then passed back to the property so its
						// listeners hear about the change. Failures are only logged, so the node
						// keeps the new value even if the property rejects it.
						try {
							// Reach through to the property to notify listeners
							ctProp.setValue(ctTree);
						} catch (IllegalArgumentException iae) {
							if (LogFlags.debug)
								LogFlags.lgr.println(7, LogFlags.module, 1, 1,
									"itemStateChanged(): PropertyContainerTransaction.setValue() threw IllegalARgumentException: "
									+ iae.getMessage());							
						} catch (IllegalAccessException iace) {
							if (LogFlags.debug)
								LogFlags.lgr.println(7, LogFlags.module, 1, 1,
									"itemStateChanged(): PropertyContainerTransaction.setValue() threw IllegalAccessException: "
									+ iace.getMessage());							
						} catch (InvocationTargetException ite) {
							if (LogFlags.debug)
								LogFlags.lgr.println(7, LogFlags.module, 1, 1,
									"itemStateChanged(): PropertyContainerTransaction.setValue() threw InvocationTargetException: "
									+ ite.getMessage());							
						}

						int newStrLen = uObj.UIgetTransactionType(showInheritToggle.isSelected()).length();
						
                        // A longer label needs a new tree node; a shorter one only a re-render
						if(newStrLen > oldStrLen){
							myDefaultMutableTreeNode newNode = replaceNode(theNode);
							// keep fixCBoxValues() from resetting the combo on this reselection
							userSelected = false;
							tree.setSelectionPath(new TreePath(newNode.getPath()));
						} else {
						   replaceNodeText_shorter();
						}
						
						if (LogFlags.debug) {
							LogFlags.lgr.putLine(7, LogFlags.module, 2, 200,
								"CTeditor: value changed obj type="
								+ uObj.getClass() + " str=" + newTranType );
						}
						
					}
				}
			}
		};
		transAttrCBox.addItemListener(comboBoxListener);
		
		
		/**
		 * Listen for the expand all button being pressed, and expand
		 * all the tree elements.
		 */
		expandBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae){
				// Depth-first order visits children before parents, so deeper paths are expanded
				// first, and expandPath also expands their ancestors.
				Enumeration enumeration = rootNode.depthFirstEnumeration();
				while (enumeration.hasMoreElements()) {
					myDefaultMutableTreeNode childNode =
						(myDefaultMutableTreeNode) enumeration.nextElement();
					if (!childNode.isLeaf()){
						TreePath path = new TreePath ( childNode.getPath() );
						tree.expandPath(path);
						tree.fireTreeExpanded( path );
					}
				}
			}
		});
		
		/**
		 * Collapse the whole tree.  Reselect the previously selected node
		 * if it is a top-level node.
		 */
		unexpandBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae){
				myDefaultMutableTreeNode theNode = 
					(myDefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				
				// reloading the model collapses the tree
				model.reload();
				if (theNode != null &&
					theNode.getParent() == rootNode){
					tree.setSelectionPath(new TreePath ( theNode.getPath() ));
				}
			}
		});
		
		
		/**
		 * If the user checks or unchecks "show inherited values", 
		 * remember what was current, and repaint the tree.
		 */
		showInheritToggle.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				
				// Save the selected node.
				final ContainerTransactionNode selectedInfo = getSelectedTreeObject();
			
				// Turning inheritance display on can lengthen labels, so visible nodes are
				// rebuilt; turning it off only shortens them, so a re-render is enough.
				repaintDisplayedTreeNodes(rootNode);
				
				// Nodes may have been replaced, so restore the previous selection.
				myDefaultMutableTreeNode node = findTreeNodeForObject(selectedInfo);
			    if ( node != null ){
			    	int row = tree.getRowForPath (new TreePath(node.getPath()));
			    	tree.setSelectionInterval(row, row); // select user's previous selection
			    	tree.requestFocus();
			    
                } // if selected node
					
			   tree.treeDidChange();
					
			}//itemStateChanged()
		});
		
	} // addListeners()
	
	
    // Finds the tree node holding the given user object, or null
	private myDefaultMutableTreeNode findTreeNodeForObject ( final ContainerTransactionNode selectedInfo ) {
		
        // Returns null when no node holds the object, including when the argument is null and no
        // node has a null user object.
        for ( Enumeration kids = rootNode.depthFirstEnumeration ()
             ; kids.hasMoreElements(); /* */ ) {
			myDefaultMutableTreeNode kid = (myDefaultMutableTreeNode) kids.nextElement ();
			// This matches by identity, because replaced tree nodes still share the same user
			// object.
			if ( kid.getUserObject() == selectedInfo ) {
                return kid;
            }//if
        }//for
		return null;
    }//findTreeNodeForObject()

	
	private void repaintDisplayedTreeNodes(myDefaultMutableTreeNode theNode){
			
		// Only visible nodes are refreshed; hidden subtrees are skipped.
		
		for (int i = 0; i < theNode.getChildCount(); i++){
	
			// make sure this kid is displayed
			myDefaultMutableTreeNode kid = (myDefaultMutableTreeNode) theNode.getChildAt(i);
			TreeNode[] nodePath = kid.getPath();
			TreePath path = new TreePath( nodePath );
			// Collapsed subtrees are skipped; their labels are sized again when they are expanded.
			if (tree.isVisible(path)) {
			   if (showInheritToggle.isSelected()) {
					   // The recursion continues into the new node, because replaceNode moved the
					   // children there.
					   myDefaultMutableTreeNode newKid = replaceNode(kid);
					kid = newKid;
			   } else {
					   replaceNodeText_shorter();    
			  }
				
			   repaintDisplayedTreeNodes (kid);
			} // if kid is visible
		}//for enclosing loop
					
	}//repaintDisplayedTreeNodes()
	
	private void replaceNodeText_shorter(){
		((EJBTreeCellRenderer)tree.getCellRenderer()).revalidate();
		tree.treeDidChange();
	}
	
	
	/**
	 * Replaces the node by a new node for the same user object, moving the
	 * children over and keeping the expansion state.
	 */
	private myDefaultMutableTreeNode replaceNode(myDefaultMutableTreeNode theNode){
						   
		ContainerTransactionNode obj = (ContainerTransactionNode) theNode.getUserObject();
		myDefaultMutableTreeNode parent = (myDefaultMutableTreeNode) theNode.getParent();
		int idx = parent.getIndex(theNode);
			
		myDefaultMutableTreeNode newNode = new myDefaultMutableTreeNode(this, obj);
		// The saved path still ends in the old node; substitutePathNode swaps in the new one so
		// that the expansion can be reapplied to it.
		TreeNode[] savedNodePath = theNode.getPath();
		TreePath tmpPath = new TreePath( savedNodePath );
		boolean nodeExpand = tree.isExpanded(tmpPath);
			
		model.insertNodeInto(newNode, parent, idx);
		moveChildren(newNode, theNode);
			
		if (nodeExpand) {
			substitutePathNode(savedNodePath, theNode, newNode);
			tmpPath = new TreePath( savedNodePath );
			int row = tree.getRowForPath(tmpPath );
			tree.expandRow(row);
			nodeExpand = tree.isExpanded(row);
			tree.fireTreeExpanded(tmpPath);
		}
		model.removeNodeFromParent(theNode);
		
		return newNode;
	}
	
	private void moveChildren(DefaultMutableTreeNode newModelNode, 
								DefaultMutableTreeNode oldNode){
	
		// Children are copied out first, because insertNodeInto removes each child from the old
		// node. Indexing the live list instead would skip every other child.
		ArrayList kids = new ArrayList();
		
		// Collect all children first, because inserting them into the new
		// node removes them from the old one
		int i;
		for (i = 0; i < oldNode.getChildCount(); i++){
		  kids.add(oldNode.getChildAt(i));
		}
		
		// Now move the children into the new node
		for (i = 0; i < kids.size(); i++){
		
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode) kids.get(i);
			
			// Remember the expansion state before the move
			TreeNode[] nodePath = kid.getPath();
			// The expansion state is read while the child still sits under the old node;
			// afterwards that path no longer exists in the tree.
			boolean nodeExpand = tree.isExpanded(new TreePath( nodePath ));
			
			model.insertNodeInto(kid, newModelNode, i);
			// This rewrites the saved path in place, so the old parent entry becomes the new node
			// and the expansion can be reapplied under the new parent.
			substitutePathNode(nodePath, oldNode, newModelNode);
			TreePath treePath = new TreePath( nodePath );
			if (nodeExpand) {
				tree.expandPath(treePath);
				tree.fireTreeExpanded( treePath );
			}
		}
	}
	
	/**
	 * Only the first occurrence is replaced; a tree path holds each node once.
	 */
	private void substitutePathNode(TreeNode[] nodes, TreeNode oldNode, TreeNode newNode){
		for (int i = 0; i < nodes.length; i++){
			if (nodes[i] == oldNode) {
				nodes[i] = newNode;
				break;
			}
		}
	}
	
	private void dumpTree(myDefaultMutableTreeNode theRoot){
		
		System.out.println ("===Tree information:");
		System.out.println ("\tdata=");
		Enumeration enumeration = theRoot.depthFirstEnumeration();
		while (enumeration.hasMoreElements()) {
			System.out.println(enumeration.nextElement());
		}
	}

	
	/*******************************************************
	 * Nested classes used within the editor panel module
	 *******************************************************/
	 
	/**
	 * Subclass of tree node, to override toString() method...
	 */
	static class myDefaultMutableTreeNode extends DefaultMutableTreeNode {
		private final ContainerTransactionCustomizerPanel panel;

		public myDefaultMutableTreeNode(ContainerTransactionCustomizerPanel panel, Object obj){
			super(obj);
			this.panel = panel;
		}
		/**
		 * Appends the transaction type, if any, to the user object's text.
		 */
		public String toString(){
			ContainerTransactionNode ctn = (ContainerTransactionNode) getUserObject();
			String trnType = ctn.UIgetTransactionType(panel.showInheritToggle.isSelected()); 
			if (!trnType.equals("")){
				return ctn.toString() + EJBModuleBundle.getString("TRN_TitleSeparator") + trnType;
			} else {
				return ctn.toString();
			}
		}
	}
	
	
	/**
	 * Stores the edited description in the selected node when the
	 * description editor loses focus and its text has changed.
	 */
	static class descriptionChangeDetector extends FocusAdapter {
		descriptionChangeDetector(ContainerTransactionCustomizerPanel  panel){
			this.panel = panel;
		}
		private final ContainerTransactionCustomizerPanel panel;
		
		/**
		 * The text is saved on focus loss, or by the tree selection listener when another node
		 * is selected first, and only if it was edited after the last tree selection, since each
		 * selection resets the flag.
		 */
		public void focusLost(FocusEvent e) {
			if (panel.descHasChanged == true){
				ContainerTransactionNode obj = panel.getSelectedTreeObject();
				if (obj != null) {
					obj.UIsetDescription(panel.desc.getText());
				}
			}
		}
	}
	
	
	/**
	 * Tree cell renderer that sets icons and tooltips according
	 * to the node type.
	 */
	static class EJBTreeCellRenderer extends DefaultTreeCellRenderer {
	
		private static final String METHOD_ICON = "/com/sun/forte4j/j2ee/lib/resources/method.gif";
		private static final String LOCAL_BADGE =
			"com/sun/forte4j/j2ee/ejb/resources/localbadge";
		private static final String REMOTE_BADGE =
			"com/sun/forte4j/j2ee/ejb/resources/remotebadge";

		ImageIcon ejbIcon;
		ImageIcon localIcon;
		ImageIcon remoteIcon;
		Icon methodIcon;

		public EJBTreeCellRenderer(ContainerTransactionCustomizerPanel panel){
			this.panel = panel;
			ejbIcon = new ImageIcon (
				com.sun.forte4j.j2ee.ejbmodule.editors.ContainerTransactionCustomizerPanel.EJBTreeCellRenderer.class
				.getResource("/com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16.gif"));
			methodIcon = new ImageIcon (
				com.sun.forte4j.j2ee.ejbmodule.editors.ContainerTransactionCustomizerPanel.EJBTreeCellRenderer.class
				.getResource(METHOD_ICON));
			localIcon = new ImageIcon (BadgedIconCache.getBadgedIcon(METHOD_ICON,
						LOCAL_BADGE, null, null, null));
			remoteIcon = new ImageIcon (BadgedIconCache.getBadgedIcon(METHOD_ICON,
						REMOTE_BADGE, null, null, null));
		}
	
        /**
		 * Overridden to change the icon to correspond to the node type
		 */
		public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {

			super.getTreeCellRendererComponent(
							tree, value, sel,
							expanded, leaf, row,
							hasFocus);
			
			ContainerTransactionNode node =
				(ContainerTransactionNode) ((DefaultMutableTreeNode) value).getUserObject();
				
			if (node == null){
				return this;
			}
			
			if (node instanceof ContainerTransactionTree.S3){
				ContainerTransactionTree.S3 s3 = (ContainerTransactionTree.S3) node;
				// Overloaded signatures carry a method interface. Local and LocalHome get the
				// local badge; Remote and Home get the remote badge.
				if ((s3.getMethodIntf().equals("Local")) ||
				   (s3.getMethodIntf().equals("LocalHome"))){
					setIcon(localIcon);
					setLeafIcon(localIcon);
					setToolTipText (	// this doesn't have tags in it, so no need
						EJBModuleBundle.getString("TRN_ToolTip_OverloadedLocalMethod"));
				} else if ((s3.getMethodIntf().equals("Remote")) ||
						(s3.getMethodIntf().equals("Home"))){
					setIcon(remoteIcon);
					setLeafIcon(remoteIcon);
					setToolTipText (	// this doesn't have tags in it, so no need
						EJBModuleBundle.getString("TRN_ToolTip_OverloadedRemoteMethod"));
				} else {
				   if (LogFlags.debug)
					   LogFlags.lgr.putLine(7, LogFlags.module, 2, 200,
							"CTeditor: S3 node not Local, Local Home, Remote or Home");
				}
			} else if (node instanceof ContainerTransactionTree.S2){
				setIcon(methodIcon);
				String s = null;
				// A method with more than one child is overloaded; its signatures are shown as
				// child nodes.
				if (node.getChildCount() > 1){
					s = EJBModuleBundle.getString("TRN_ToolTip_OverloadedMethod");
				} else {
					s = EJBModuleBundle.getString("TRN_ToolTip_Method");
				}
				setToolTipText (s);	// this doesn't have tags in it, so no need
			} else if (node instanceof ContainerTransactionTree.S1){
				setIcon(ejbIcon);
				setToolTipText (	// this doesn't have tags in it, so no need
						EJBModuleBundle.getString("TRN_ToolTip_EJB"));
			}
			return this;
		}
		
		private final ContainerTransactionCustomizerPanel panel;
	}

	
}
