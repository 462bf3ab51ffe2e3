/*
 * Panel showing a label above a scrolled concepts tree so the user can pick categories;
 * getSelectedConcepts turns the tree selection into the chosen Concept objects. The constructor
 * builds the layout first and then links the label to the tree for keyboard access, because
 * setAccessible needs both components to exist.
 */
package com.sun.forte4j.webdesigner.jaxr.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.registry.infomodel.Concept;

import org.openide.util.NbBundle;

public class UDDIClassificationPanel extends JPanel{
    private JScrollPane treeScrollPane;
    private ConceptsTree tree;
    private JLabel label;
    
    public UDDIClassificationPanel() {
        init();
        setAccessible();
    }
    
    private void init() {
        tree = new ConceptsTree(true);
        setLayout(new GridBagLayout());
	GridBagConstraints gridBagCon = new GridBagConstraints();
	
        treeScrollPane = new JScrollPane();
        treeScrollPane.setViewportView(tree);
	
	label = new JLabel(NbBundle.getMessage(UDDIClassificationPanel.class, "LBL_Select_Categories")); //NOI18N
	
	// One constraints object is reused: the label and the tree share column 0 with equal weights,
	// so both grow with the panel, and only gridy changes for the tree.
	gridBagCon.gridx = 0;
	gridBagCon.gridy = 0;
	gridBagCon.fill = GridBagConstraints.BOTH;
	gridBagCon.anchor = GridBagConstraints.WEST;
	gridBagCon.insets = new Insets(6, 6, 6, 6);
	gridBagCon.weightx = 1.0;
	gridBagCon.weighty = 1.0;
	add(label, gridBagCon);
	
	gridBagCon.gridx = 0;
	gridBagCon.gridy = 1;
        add(treeScrollPane, gridBagCon);
	tree.requestFocus();
    }
    
    private void setAccessible() {
	label.setLabelFor(tree);
	// The mnemonic is the first character of the bundle string, so that string must not be empty.
	label.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "Select_CategoriesLabel_mnemonic").charAt(0)); //NOI18N
    }
    
    /**
     * Returns an empty Vector when nothing is selected; selected nodes whose object is not a
     * Concept fail the cast and are skipped, so only concepts are returned.
     */
    public Vector getSelectedConcepts() {
        Vector reponseObjs = new Vector();
        NodeInfo nodeInfo = null;
        Concept conceptObj = null;
        DefaultMutableTreeNode treeNode = null;
        TreePath[] treepaths = tree.getSelectionPaths();
        
        if (treepaths != null) {
            Object lastPath = null;
            for (int i=0; i<treepaths.length; i++) {
                lastPath = treepaths[i].getLastPathComponent();
                treeNode = (DefaultMutableTreeNode)lastPath;
                nodeInfo = (NodeInfo)treeNode.getUserObject();
                
                try {
                    conceptObj = (Concept)nodeInfo.obj;
                } catch (ClassCastException e) {
                    continue;
                }
                reponseObjs.add(conceptObj);
            }
        }
        return reponseObjs;
    }
}
