/*
 * Swing panel that lets the user either define a new CMP field (name, type and an optional primary
 * key flag) or pick existing fields from a list, and reports the choice through the
 * CMPFieldCollector getters. Two radio buttons switch a card layout between a name/type editor and
 * a scrolling list. Each card is keyed by its button's text, which Swing also returns as the
 * button's action command, so the button handlers can show the matching card directly. Every
 * getter branches on which radio button is selected. The existing-field branch returns results
 * only after setExistingFields has filled the list.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.util.CMPFieldNameVerifier;
import com.sun.forte4j.j2ee.ejb.util.CMPTypeVerifier;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.src.FieldElement;

public class AddCMPFieldPanel extends javax.swing.JPanel implements CMPFieldCollector {
    
    /**
     * Fixed at construction; it controls both the primary key checkbox in the new-field card and
     * the result of isPrimaryKey.
     */
    private boolean pkFieldAdditions;
    /**
     * Created in getExistingPanel. Each setExistingFields call replaces its model with an FeModel,
     * which getFieldType casts to.
     */
    private JList fieldList;
    /**
     * The new-field card, assigned inline in the constructor while that card is added.
     */
    private NameTypePanel pfp;
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton newButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JRadioButton existingButton;
    private javax.swing.JPanel editPanel;
    private javax.swing.ButtonGroup addCmpGroup;
    // End of variables declaration//GEN-END:variables
    
    private static final ResourceBundle bundle = 
      ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/fields/Bundle");
    
    /** Create a new panel.
     * @param havePkAdditions true if primary key field additions must be supported
     */
    public AddCMPFieldPanel(boolean havePkAdditions) {
        // Must run first: it creates editPanel and the radio buttons used below.
        initComponents();
        this.pkFieldAdditions = havePkAdditions;
        
        // The flag must already be set because getNewPanel reads it. The new-field card is added
        // first, so CardLayout shows it initially.
        editPanel.add(newButton.getText(), pfp = getNewPanel());
        editPanel.add(existingButton.getText(), getExistingPanel());
        
        // setSelected fires no action event, so this only matches the radio button to the card
        // that is already showing.
        newButton.setSelected(true);
    }

    // CMPFieldCollector implementation
    /** Get the type of the field.
     */
    public org.openide.src.Type getFieldType() {
        if (newButton.isSelected()) {
            return pfp.getFieldType();
        } else {
            // The list shows names only, so the FieldElement is fetched from the model by its
            // selected index to get its type.
            FeModel m = (FeModel) fieldList.getModel();
            FieldElement fe = m.getOrigElementAt(fieldList.getSelectedIndex());
            return fe.getType();
        }
    }
    /** Get the name of the field.
     */
    public String getFieldName() {
        if (newButton.isSelected()) {
            return pfp.getFieldName();
        } else {
            // FeModel gives the list name strings, so this yields the selected field's name.
            return fieldList.getSelectedValue().toString();
        }
    }
    /** Get the names of multiple fields.
     */
    public String[] getFieldNames() {
        if (newButton.isSelected()) {
            return new String[] {pfp.getFieldName()};
        } else {
            Object[] objs = fieldList.getSelectedValues();
            // Stays null, not an empty array, when no row is selected.
            String[] strs = null;
            if (objs.length > 0) {
                strs = new String[objs.length];
                for (int i = 0; i < objs.length; i++) {
                    strs[i] = objs[i].toString();
                }
            }
            return strs;
            
        }
    }
    /** Get the primary key flag.
     */
    public boolean isPrimaryKey() {
        // True only when primary key additions were enabled, the new-field mode is active and its
        // checkbox is ticked.
        return pkFieldAdditions && newButton.isSelected() && pfp.isCheckBoxSelected();
    }
    
    /** Set the list of existing fields that are candidates for use as persistent
     * fields.  Pass FieldElement instances.
     */
    public void setExistingFields(Collection fields) {
        // Each call builds a fresh model that replaces the earlier one, so repeated calls do not
        // pile up entries.
        DefaultListModel listModel = new FeModel();
        
        Iterator i = fields.iterator();
        while (i.hasNext()) {
            listModel.addElement(i.next());
        }
        fieldList.setModel(listModel);
        // Preselecting the first row gives the existing-field getters a selection to read; an
        // empty collection leaves nothing selected.
        if (!fields.isEmpty()) {
            fieldList.setSelectedIndex(0);
        }
    }
    
    private NameTypePanel getNewPanel() {
        NameTypePanel nt = new NameTypePanel();
        if (pkFieldAdditions) {
            // The third argument is always true here because of the enclosing test.
            nt.setCheckBox(
                bundle.getString("CTL_PersistentFieldPanel.primaryKeyCheckBox.text"),
                bundle.getString("LBL_PrimaryKey_CheckBox_Mnemonic"),
                pkFieldAdditions);
        }
        nt.setTypeList(EJBConstants.RMI_PARAMETER);
        nt.setTypeVerifier(CMPTypeVerifier.getInstance());
        nt.setFieldNameVerifier(CMPFieldNameVerifier.getInstance());
        return nt;
    }
    
    private JPanel getExistingPanel() {
        JPanel p = new JPanel(new BorderLayout());
        fieldList = new JList();
        p.add(BorderLayout.CENTER, new JScrollPane(fieldList));
        return p;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        addCmpGroup = new javax.swing.ButtonGroup();
        editPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        newButton = new javax.swing.JRadioButton();
        existingButton = new javax.swing.JRadioButton();
        GridBagConstraints gridBagConstraints;

        setLayout(new java.awt.GridBagLayout());

        editPanel.setLayout(new java.awt.CardLayout());

        editPanel.setBorder(new javax.swing.border.EtchedBorder());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        // Row 1 gets all the vertical weight, so the card area takes extra height while the button
        // panel in row 0 only stretches sideways.
        add(editPanel, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.GridLayout(2, 1, 5, 5));

        buttonPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("AddCMPFieldPanel.buttonPanel.text")));
        newButton.setMnemonic(org.openide.util.NbBundle.getMessage(AddCMPFieldPanel.class, "LBL_CreateNew_Mnemonic").charAt(0));
        newButton.setText(bundle.getString("LBL_CreateNew"));
        addCmpGroup.add(newButton);
        // Lets the mode switch go through without first running an input verifier on the component
        // that has focus.
        newButton.setVerifyInputWhenFocusTarget(false);
        newButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newButtonPressed(evt);
            }
        });

        buttonPanel.add(newButton);

        existingButton.setMnemonic(org.openide.util.NbBundle.getMessage(AddCMPFieldPanel.class, "LBL_SelectExisting_Mnemonic").charAt(0));
        existingButton.setText(bundle.getString("LBL_SelectExisting"));
        addCmpGroup.add(existingButton);
        existingButton.setVerifyInputWhenFocusTarget(false);
        existingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                existingButtonPressed(evt);
            }
        });

        buttonPanel.add(existingButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(buttonPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void existingButtonPressed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_existingButtonPressed
        changePanel(evt);
    }//GEN-LAST:event_existingButtonPressed

    private void newButtonPressed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newButtonPressed
        changePanel(evt);
        // Returns focus to whichever component the new-field card last reported as selected, if
        // there is one.
        if (pfp.getLastSelected() != null) 
            pfp.getLastSelected().requestFocus();
    }//GEN-LAST:event_newButtonPressed

    /**
     * The action command defaults to the button's text, which matches the card names used in the
     * constructor.
     */
    private void changePanel(java.awt.event.ActionEvent evt) {
        ((CardLayout) editPanel.getLayout()).show(editPanel, evt.getActionCommand());
    }    
    
    /**
     * List model that stores FieldElement objects but gives out their simple names for display and
     * selection.
     */
    private static class FeModel extends DefaultListModel {
        public Object getElementAt(int index) {
            return ((FieldElement)super.getElementAt(index)).getName().getName();
        }
        
        public FieldElement getOrigElementAt(int index) {
            return (FieldElement)super.getElementAt(index);
        }
    }
    
}
