/*
 * Custom property-sheet editor that lets the user view and change the Persistence child of a
 * deployment-descriptor bean through one text field and two check boxes. The constructor builds
 * the widgets, reads the existing child, clones it and copies its values into the widgets, or
 * starts from a fresh Persistence when none exists. Only the clone is edited, so the descriptor
 * stays untouched until getPropertyValue either copies the widgets back into the clone and stores
 * it, or clears the child when the Configured box is unchecked. The Configured box also drives
 * setEditingState, which enables or disables the other controls as a group.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Custom editor panel for the persistence element.
 */
public class PersistencePanel extends javax.swing.JPanel 
        implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /** The main node.      */
    private BaseBean               dd;
    
    /** The Persistence node. */
    private Persistence            persistence;
    
    /** Resource bundle loaded for this class. */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    
    /** Initialize the panel with the DD data.
     * @param dd
     */
    public PersistencePanel(BaseBean dd) {
        this.dd = dd;
        // The widgets must exist before initAccessibility and loadFromDD run, because both use the
        // fields that initComponents assigns. Calling them earlier would throw
        // NullPointerException.
        initComponents();
        initAccessibility();
        persistence = getPersistence();
        // With no existing child, the Configured box stays unchecked and a new empty Persistence
        // is held. Checking the box and confirming then creates the node from the widget values.
        if (persistence != null) {
            // Cloning leaves the descriptor's own node unchanged while the user edits. Changes
            // reach the descriptor only through setPersistence in getPropertyValue.
            persistence = (Persistence) ((BaseBean) persistence).clone();
            loadFromDD();
        } else
            persistence = new Persistence();
        // Runs after loadFromDD so that the enabled state reflects whether a node was found. The
        // controls start disabled when the descriptor has no Persistence child.
        setEditingState();
        HelpCtx.setHelpIDString(this, "weblogic7plgn_persistence_prop_ed");
    }
    
    /** Load the display from the DD. */
    private void loadFromDD() {
        // This method is only called when a node exists, so the box is checked unconditionally.
        configuredCheckBox.setSelected(true);
        isModifiedMethodNameField.setText(persistence.getIsModifiedMethodName());
        // Values are compared with the exact string "True". "true", "False" or null all leave the
        // box unchecked. No else branch is needed because the boxes start unselected.
        if ("True".equals(persistence.getFindersLoadBean())) {
            findersLoadBeanCheckBox.setSelected(true);
        }
        if ("True".equals(persistence.getDelayUpdatesUntilEndOfTx())) {
            delayUpdatesUntilEndOfTxCheckBox.setSelected(true);
        }
    }
    
    /** Fill the DD using the display. */
    private void fillDD() {
        // Unlike loadFromDD, both flags are always written as "True" or "False". A flag that was
        // absent from the descriptor therefore becomes an explicit "False" after confirming.
        if (findersLoadBeanCheckBox.isSelected()) {
            persistence.setFindersLoadBean("True");
        } else {
            persistence.setFindersLoadBean("False");
        }
        if (delayUpdatesUntilEndOfTxCheckBox.isSelected()) {
            persistence.setDelayUpdatesUntilEndOfTx("True");
        } else {
            persistence.setDelayUpdatesUntilEndOfTx("False");
        }
        // The text is stored exactly as typed, including an empty string. This panel does no
        // validation.
        persistence.setIsModifiedMethodName(isModifiedMethodNameField.getText());
    }
    
    /** Return the persistence from the DD.
     * @return return the persistence from the DD
     */
    private Persistence getPersistence(){
        // Returns null when the descriptor has no Persistence child; the constructor treats that
        // as the unconfigured case.
        return (Persistence)dd.getValue("Persistence");
    }
    
    /** Set the persistence to the DD.
     * @param node
     */
    private void setPersistence(Persistence node){
        // getPropertyValue passes null here to clear the child when the Configured box is
        // unchecked.
        dd.setValue("Persistence", node);
    }
    
    /** Return the changed DD.
     * @return the DD
     */
    public Object getPropertyValue() throws IllegalStateException {
        // Returns the same dd instance given to the constructor, changed in place. When the box is
        // unchecked, values still in the disabled controls are dropped. For example, a descriptor
        // loaded with a node, then confirmed with the box unchecked, ends with null stored under
        // "Persistence".
        if (configuredCheckBox.isSelected()) {
            fillDD();
            setPersistence(persistence);
        } else
            setPersistence(null);
        return dd;
    }

    /** Initalize the accessibility of the panel. */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PersistencePanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PersistencePanel"));
        
        // Each mnemonic is the first character of its bundle string, so each of these keys must
        // map to a non-empty value or charAt(0) throws StringIndexOutOfBoundsException.
        isModifiedMethodNameLabel.setDisplayedMnemonic(bundle.getString("LBL_IsModifiedMethodName_Mnemonic").charAt(0));
        delayUpdatesUntilEndOfTxCheckBox.setMnemonic(bundle.getString("LBL_DelayUpdatesUntilEndOfTx_Mnemonic").charAt(0)); // NOI18N
        findersLoadBeanCheckBox.setMnemonic(bundle.getString("LBL_FindersLoadBean_Mnemonic").charAt(0)); // NOI18N
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));  // NOI18N
    }
    
    /** Enable/disable components according to the represented state. */
    private void setEditingState() {
        // The Configured box itself is never disabled, so the user can always toggle back.
        // Disabling keeps the typed values, so re-checking the box restores them for saving.
        if (configuredCheckBox.isSelected()) {
            delayUpdatesUntilEndOfTxCheckBox.setEnabled(true);
            findersLoadBeanCheckBox.setEnabled(true);
            isModifiedMethodNameField.setEnabled(true);
            isModifiedMethodNameLabel.setEnabled(true);
        } else {
            delayUpdatesUntilEndOfTxCheckBox.setEnabled(false);
            findersLoadBeanCheckBox.setEnabled(false);
            isModifiedMethodNameField.setEnabled(false);
            isModifiedMethodNameLabel.setEnabled(false);
        }
    }

    /** Initialize the visual components. */
    private void initComponents() {//GEN-BEGIN:initComponents
        editPanel = new JPanel();
        delayUpdatesUntilEndOfTxCheckBox = new JCheckBox();
        findersLoadBeanCheckBox = new JCheckBox();
        isModifiedMethodNameLabel = new JLabel();
        isModifiedMethodNameField = new JTextField();
        configuredCheckBox = new JCheckBox();
        // The panel uses two GridBag rows: the Configured box at row 0 and the bordered editPanel
        // at row 1. Both fill their cells and share the extra width through weightx 1.0.
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints2;

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(400, 220));
        setMinimumSize(new Dimension(400, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        // Toggling the box re-runs setEditingState at once, so the other controls follow its state
        // while the dialog is open.
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints2);

        editPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints3;

        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        editPanel.setPreferredSize(new Dimension(350, 155));
        editPanel.setMinimumSize(new Dimension(350, 154));
        delayUpdatesUntilEndOfTxCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DelayUpdatesUntilEndOfTx_Tip"));
        delayUpdatesUntilEndOfTxCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DelayUpdatesUntilEndOfTx"));

        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(12, 12, 12, 12);
        editPanel.add(delayUpdatesUntilEndOfTxCheckBox, gridBagConstraints3);

        findersLoadBeanCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FindersLoadBean_Tip"));
        findersLoadBeanCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FindersLoadBean"));
        findersLoadBeanCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                findersLoadBeanCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        // The label and field below sit in row 3 while row 2 holds nothing. GridBagLayout gives an
        // empty row no height, so no gap appears.
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        // A top inset of 0 on later rows keeps a single 12-pixel gap between stacked controls,
        // because the row above already adds 12 at its bottom.
        gridBagConstraints3.insets = new Insets(0, 12, 12, 12);
        editPanel.add(findersLoadBeanCheckBox, gridBagConstraints3);

        isModifiedMethodNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IsModifiedMethodName"));
        isModifiedMethodNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IsModifiedMethodName_Tip"));
        isModifiedMethodNameLabel.setLabelFor(isModifiedMethodNameField);

        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(0, 12, 12, 12);
        editPanel.add(isModifiedMethodNameLabel, gridBagConstraints3);

        isModifiedMethodNameField.setPreferredSize(new Dimension(150, 21));
        isModifiedMethodNameField.setMinimumSize(new Dimension(150, 20));
        isModifiedMethodNameField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                isModifiedMethodNameFieldActionPerformed(evt);
            }
        });

        gridBagConstraints3 = new GridBagConstraints();
        // Column 1 with weightx 1.0 places the field beside its label and gives it all extra width
        // when the panel is widened.
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(0, 0, 12, 12);
        editPanel.add(isModifiedMethodNameField, gridBagConstraints3);

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        add(editPanel, gridBagConstraints2);

    }//GEN-END:initComponents

    private void configuredCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void findersLoadBeanCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_findersLoadBeanCheckBoxActionPerformed
    }//GEN-LAST:event_findersLoadBeanCheckBoxActionPerformed

    private void isModifiedMethodNameFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_isModifiedMethodNameFieldActionPerformed
    }//GEN-LAST:event_isModifiedMethodNameFieldActionPerformed

    /**
     * These widget fields are assigned only in initComponents. They are read by the load, fill and
     * enable-state methods.
     */
    private JTextField isModifiedMethodNameField;
    private JPanel editPanel;
    private JCheckBox configuredCheckBox;
    private JCheckBox findersLoadBeanCheckBox;
    private JCheckBox delayUpdatesUntilEndOfTxCheckBox;
    private JLabel isModifiedMethodNameLabel;
}
