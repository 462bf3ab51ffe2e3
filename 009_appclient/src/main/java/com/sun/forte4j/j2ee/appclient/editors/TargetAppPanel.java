/*
 * Builds the custom property-editor panel that picks an assembly data object as the target
 * application, or picks none. The constructor lays out two labels, a card-layout holder and a "no
 * target" check box. It then creates a filter that admits only folders and AsmDataObjects into the
 * explorer tree, and a node acceptor that ties the check box to what is selected. The filter and
 * acceptor must exist before initFilteredExplorer runs, because that method hands both to the new
 * explorer. The property sheet reads the result through getPropertyValue, where a ticked check box
 * overrides any tree selection.
 */
package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appclient.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.CardLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.util.HelpCtx;

/** Custom editor panel for selecting application's target application.
 */
public class TargetAppPanel extends JPanel implements EnhancedCustomPropertyEditor {

    private FilteredExplorer fe;
    private J2eeBundle   bundle;
    private AsmDataObject lastSelection = null;
	DataFilter filter = null;
    NodeAcceptor nodeSelectionListener = null;

    /** Creates new form TargetAppPanel */
    public TargetAppPanel(AsmDataObject targetApp) {
        // The bundle keyed on ACDataObject must be set here, because initAccessibility later reads
        // the tree name, the mnemonic and the description from it.
        bundle = new J2eeBundle(com.sun.forte4j.j2ee.appclient.ACDataObject.class); // NOI18N
		// Must run first, because it creates fePanel and noTargetCheck, and both the acceptor and
		// initFilteredExplorer use them.
		initComponents();

        // create a filter for the panel
        filter = new DataFilter() {
            // Folders pass so the tree can be browsed down to assemblies; every other kind of data
            // object is hidden.
            public boolean acceptDataObject(DataObject dobj) {
                if (dobj instanceof DataFolder || dobj instanceof AsmDataObject)
                    return true;
                return false;
            }
        };

        //
        // create a nodeacceptor to accept selections
        //
        nodeSelectionListener = new NodeAcceptor() {
			// Only the first node is inspected, which matches the single-selection mode set on the
			// explorer.
			public boolean acceptNodes(Node[] nodes) {
				if (LogFlags.debug && nodes.length > 0)
					LogFlags.lgr.putLine(7, LogFlags.module,
						3, 1,
						"TargetAppPanel.acceptNodes : getSelectedAsmDataObject()  = " + (nodes[0].getCookie(AsmDataObject.class) != null));

                // An empty array leaves the check box unchanged. For example, selecting a folder
                // gives a null AsmDataObject cookie and ticks "no target", while selecting an
                // assembly unticks it.
                if (nodes.length > 0)
                    if (nodes[0].getCookie(AsmDataObject.class) == null)
                        noTargetCheck.setSelected(true);
                    else
                        noTargetCheck.setSelected(false);

                // Returns true whatever was selected, so the explorer never rejects a selection.
                return true;
            }
        };

        // Called only after filter and nodeSelectionListener are assigned; calling it earlier
        // would pass null for both to the explorer.
        initFilteredExplorer(targetApp);
        initAccessibility();
        HelpCtx.setHelpIDString(this, "appcli_target_app_prop_ed"); // NOI18N
    }

    /**
     * Initialize the filtered explorer with the "last selection"
     * It is a filtered explorer allowing only folders and
     * AsmDataObjects to be selected.
     */
    private void initFilteredExplorer(AsmDataObject ado) {
        // create the filtered explorer panel
        fe = new FilteredExplorer();
        fe.setDataFilter(filter);
        fe.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        fe.setExpandTree(true);
        fe.setNodeAcceptor(nodeSelectionListener);
        // The explorer becomes the card named "fePanel" inside the CardLayout holder, and
        // showPanel selects cards by that name.
        fePanel.add(fe, "fePanel");    // NOI18N

        // With no previous value the check box starts ticked, so getPropertyValue returns null
        // until the user picks an assembly.
        if (ado == null) {
            // Preselect "No Target Application" if there is no previous value.
            noTargetCheck.setSelected(true);
        } else {
			// select the currently chosen AsmDataObject (jar)
            this.lastSelection = ado;
            // Preselects the existing assembly in the tree, with noTargetCheck left unticked, so
            // accepting at once returns the same value.
            fe.setDataObject(ado);
        }
        fe.setTreeEnabled(true);
    }

    private void showPanel(String panelName) {
        CardLayout cl = (CardLayout)(fePanel.getLayout());
        cl.show(fePanel, panelName);
    }

    /** Initialize the Accessibility text for controls
     */
    private void initAccessibility() {
		fe.setTreeAccessibleName(bundle.getString("LBL_Selection_Tree"));    // NOI18N
		// Only the first character of the mnemonic string is used.
		noTargetCheck.setMnemonic(bundle.getString("LBL_No_Target_Application_Mnemonic").charAt(0));
		// The description joins both intro messages with a space, the same text the two labels
		// show.
		this.getAccessibleContext().setAccessibleDescription(
			bundle.getString("MSG_SelectTargetApp")+
			" " +
			bundle.getString("MSG_SelectTargetApp_2") +
            ""); // NOI18N
	}
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        fePanel = new javax.swing.JPanel();
        noTargetCheck = new javax.swing.JCheckBox();

        setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appclient/Bundle").getString("MSG_SelectTargetApp"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 0, 12);
        add(jLabel1, gridBagConstraints);

        jLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appclient/Bundle").getString("MSG_SelectTargetApp_2"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 12);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jLabel2, gridBagConstraints);

        fePanel.setLayout(new java.awt.CardLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // This small weight is the only nonzero vertical weight among the rows, so the explorer
        // still gets all of the extra height.
        gridBagConstraints.weighty = 0.01;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(fePanel, gridBagConstraints);

        noTargetCheck.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appclient/Bundle").getString("LBL_No_Target_Application"));
        noTargetCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noTargetCheckActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        add(noTargetCheck, gridBagConstraints);

    }//GEN-END:initComponents

    private void noTargetCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_noTargetCheckActionPerformed
		/**
		 * If there is a selection, and No Target app is checked
		 * set the tree as disabled with a "selection visible"
		 */
		if (noTargetCheck.isSelected() && getSelectedAsmDataObject() != null){
			// The tree is disabled only when an assembly is actually selected; with a folder or
			// nothing selected it stays enabled so the user can keep browsing.
			fe.setTreeEnabled(false);
		} else {
			fe.setTreeEnabled(true);
		}
    }//GEN-LAST:event_noTargetCheckActionPerformed

    public Object getPropertyValue() throws IllegalStateException {
        // A ticked box returns null even if an assembly is still selected in the tree; otherwise
        // the result is the tree's selection, which is null for a folder.
        if (noTargetCheck.isSelected())
            return null;
        else
            return getSelectedAsmDataObject();
    }

    private AsmDataObject getSelectedAsmDataObject() {
        AsmDataObject ado = null;
        // The explorer's current object may be a folder; anything that is not an AsmDataObject
        // yields null.
        Object obj = fe.getDataObject();
        if (obj instanceof AsmDataObject)
            ado = (AsmDataObject)obj;
        return ado;
    }

	// explorer bound to its owning panel
	static class TargetAppExplorer extends FilteredExplorer {
		private final TargetAppPanel owner;
		TargetAppExplorer(TargetAppPanel owner) {
			this.owner = owner;
		}
	}


    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JCheckBox noTargetCheck;
    private javax.swing.JPanel fePanel;
    // End of variables declaration//GEN-END:variables

}
