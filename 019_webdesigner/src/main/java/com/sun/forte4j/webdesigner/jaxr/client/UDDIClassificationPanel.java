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

/**
 * A Classification panel for UDDI-specific classification
 * schemes. These panels allow the user to select a category according
 * to a given classification scheme.
 */
public class UDDIClassificationPanel extends JPanel {

    private JScrollPane treeScrollPane;
    private ConceptsTree tree;
    private JLabel label;

    /** Creates new UDDIClassificationPanel */
    public UDDIClassificationPanel() {
        init();
        setAccessible();
    }
    
    private void init() {
        tree = new ConceptsTree(true);
        
        //organize the panel using Grid Bag Layout
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        
        //place the tree in a scroll pane
        treeScrollPane = new JScrollPane();
        treeScrollPane.setViewportView(tree);

        //put the label and the tree in their place in the Grid Bag Layout
        label = new JLabel(NbBundle.getMessage(UDDIClassificationPanel.class, 
                "LBL_Select_Categories")); //NOI18N
        
        
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(6,6,6,6);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        
        this.add(label, gbc);
        
        // The constraints object is reused, so only the row changes. The scroll pane keeps the
        // same fill, insets and weights as the label.
        gbc.gridx = 0;
        gbc.gridy = 1;
        this.add(treeScrollPane, gbc);
        
        //set initial focus
        tree.requestFocus();
    }
    
    private void setAccessible() {
        // Links the label to the tree so its mnemonic moves focus to the tree.
        label.setLabelFor(tree);
        label.setDisplayedMnemonic(NbBundle.getMessage(getClass(),
                "Select_CategoriesLabel_mnemonic").charAt(0)); //NOI18N
    }
    
    /**
     * Returns the Concepts behind the selected nodes, in selection order. The result is never null
     * and is empty when nothing is selected.
     */
    public Vector getSelectedConcepts()
    {
        Vector conceptVector = new Vector();
        NodeInfo nodeInfo = null;
        Concept element = null;
        // A null array means there is no selection.
        TreePath treePaths [] = tree.getSelectionPaths();
        if(treePaths != null)
        {
            for (int i = 0; i < treePaths.length; i++)
            {
                // Every selected node must be a DefaultMutableTreeNode holding a NodeInfo. Any
                // other kind throws ClassCastException, which the try below does not catch.
                DefaultMutableTreeNode defaultmutabletreenode = ((DefaultMutableTreeNode)treePaths[i].getLastPathComponent());
                nodeInfo = (NodeInfo)defaultmutabletreenode.getUserObject();
                try
                {
                    // A null obj casts without error and is added as a null element.
                    element = (Concept)nodeInfo.obj;
                } catch(ClassCastException classcastexception) {
                    // nodes that are not concepts are skipped
                    continue;
                }
                conceptVector.add(element);
            }
        }
        return conceptVector;
    }  
}
