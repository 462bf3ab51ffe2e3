/*
 * A Swing custom property editor that edits the EntityClustering element of a schema2beans
 * deployment descriptor bean. The constructor reads any existing element, replaces the field with
 * its clone() result and copies its values into the widgets. getPropertyValue later writes the
 * widget values back into that object and stores it in dd, or stores null when the configured
 * checkbox is off. The configured checkbox also drives setEditingState, which enables or disables
 * the edit widgets. Combo indices 0 to 3 stand for null, "RoundRobin", "WeightBased" and "Random",
 * so initLoadAlgorithmComboBox, loadFromDD and fillDD must keep that same order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityClustering;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;

public class EntityClusteringPanel extends javax.swing.JPanel implements org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor,
WeblogicConstants {
    
    /**
     * The descriptor bean whose "EntityClustering" property is read in the constructor and written
     * in getPropertyValue, which also returns it.
     */
    private BaseBean dd;
    /**
     * The element being edited; after the constructor it is never null, being either the clone of
     * dd's element or a new empty one.
     */
    private EntityClustering clustering;
    /**
     * Supplies the accessibility names, mnemonics and combo labels; initComponents looks up its
     * texts by the bundle's path instead.
     */
    private static final ResourceBundle bundle = org.openide.util.NbBundle.getBundle(
            WeblogicConstants.class
        );
    
    /**
     * The call order matters: initComponents creates every widget the later calls touch, and the
     * combo items must exist before loadFromDD selects index 1 to 3. Only loadFromDD ticks
     * configuredCheckBox, so setEditingState then enables the widgets only when dd already had an
     * element.
     */
    public EntityClusteringPanel(BaseBean dd) {
        this.dd = dd;
        initComponents();
        initAccessibility();
        initLoadAlgorithmComboBox();
        clustering =getEntityClustering();
        if (clustering !=null) {
            // The cast to BaseBean exposes clone(); only getPropertyValue stores the field back
            // into dd.
            clustering = (EntityClustering)((BaseBean)clustering).clone();
            loadFromDD();
        } else {
            // With no element the configured checkbox stays unticked, so the widgets start
            // disabled and this object is stored only if the user ticks it.
            clustering = new EntityClustering();
        }
        setEditingState();
        org.openide.util.HelpCtx.setHelpIDString(this, "weblogic7plgn_entity_clustering_prop_ed");
    }
    
    /**
     * The order of addItem calls fixes the index to algorithm mapping used by loadFromDD and
     * fillDD.
     */
    private void initLoadAlgorithmComboBox() {
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
        homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }
    
    
    /**
     * Called only when dd held an element, which is why it ticks the configured checkbox.
     */
    private void loadFromDD() {
        configuredCheckBox.setSelected(true);
        homeCallRouterClassNameField.setText(clustering.getHomeCallRouterClassName());
        // Only the exact string "True" ticks the box; null, "False" or "true" leave it at its
        // unticked default.
        if ("True".equals(clustering.getHomeIsClusterable()))
            homeIsClusterableCheckBox.setSelected(true);
        
        String algorithm;
        algorithm = clustering.getHomeLoadAlgorithm();
        // For example "WeightBased" selects index 2. A value matching none of the three names
        // keeps index 0, so fillDD will later write null for it.
        if (algorithm == null)
            homeLoadAlgorithmComboBox.setSelectedIndex(0);
        else if (algorithm.equals("RoundRobin"))
            homeLoadAlgorithmComboBox.setSelectedIndex(1);
        else if (algorithm.equals("WeightBased"))
            homeLoadAlgorithmComboBox.setSelectedIndex(2);
        else if (algorithm.equals("Random"))
            homeLoadAlgorithmComboBox.setSelectedIndex(3);
    }
    
    /**
     * Copies widget state into clustering; reached only from getPropertyValue when the configured
     * checkbox is ticked.
     */
    private void fillDD() {
        // Always writes an explicit "True" or "False", even if the loaded element had no value
        // here.
        if (homeIsClusterableCheckBox.isSelected())
            clustering.setHomeIsClusterable("True");
        else
            clustering.setHomeIsClusterable("False");
        // An empty field is written as an empty string, not as null.
        clustering.setHomeCallRouterClassName(homeCallRouterClassNameField.getText());
        
        // An index outside 0 to 3 matches no branch and leaves the stored algorithm as it was.
        int index = homeLoadAlgorithmComboBox.getSelectedIndex();
        // Index 0 ("None") stores null rather than a string.
        if (index == 0)
            clustering.setHomeLoadAlgorithm(null);
        else if (index == 1)
            clustering.setHomeLoadAlgorithm("RoundRobin");
        else if (index == 2)
            clustering.setHomeLoadAlgorithm("WeightBased");
        else if (index == 3)
            clustering.setHomeLoadAlgorithm("Random");
    }
    
    
    /**
     * The constructor takes a null result to mean that no clustering is configured.
     */
    private EntityClustering getEntityClustering() {
        return (EntityClustering) dd.getValue("EntityClustering");
    }
    
    /**
     * getPropertyValue passes null here to clear the element when the configured checkbox is off.
     */
    private void setEntityClustering(EntityClustering value) {
        dd.setValue("EntityClustering", value);
    }
    
    /** Get current value of property.
     * @return Value of property.
     * @throws IllegalStateException can not return correct value from the custom editor because of wrong
     * inner state.
     */
    public Object getPropertyValue() throws IllegalStateException {
        // Each call changes dd in place: ticked writes the edited element, unticked clears it.
        if (configuredCheckBox.isSelected()) {
            fillDD();
            setEntityClustering(clustering);
        } else {
            // Values still sitting in the disabled widgets are dropped, not saved.
            setEntityClustering(null);
        }
        
        // Returns the whole descriptor bean rather than the clustering element.
        return dd;
    }
    
    /**
     * Each mnemonic is the first character of its bundle string, so charAt(0) needs every mnemonic
     * entry to be non-empty.
     */
    private void initAccessibility() {
        this.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_EntityClusteringPanel")); //NOI18N
        this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_EntityClusteringPanel")); //NOI18N
        
        homeCallRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeCallRouterClassName_Mnemonic").charAt(0)); //NOI18N
        
        homeLoadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeLoadAlgorithm_Mnemonic").charAt(0)); //NOI18N
        
        homeIsClusterableCheckBox.setMnemonic(bundle.getString("LBL_HomeIsClusterable_Mnemonic").charAt(0)); //NOI18N
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0)); //NOI18N
    }
    
    /**
     * Enables or disables the five edit widgets as one group. Disabling keeps their contents, so
     * unticking and ticking again restores what was typed.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            homeIsClusterableCheckBox.setEnabled(true);
            homeCallRouterClassNameField.setEnabled(true);
            homeLoadAlgorithmComboBox.setEnabled(true);
            homeCallRouterClassNameLabel.setEnabled(true);
            homeLoadAlgorithmLabel.setEnabled(true);
        } else {
            homeIsClusterableCheckBox.setEnabled(false);
            homeCallRouterClassNameField.setEnabled(false);
            homeLoadAlgorithmComboBox.setEnabled(false);
            homeCallRouterClassNameLabel.setEnabled(false);
            homeLoadAlgorithmLabel.setEnabled(false);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Each component gets a fresh GridBagConstraints object, so settings from one add call
        // never carry over to the next.
        java.awt.GridBagConstraints gridBagConstraints;
        
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        homeIsClusterableCheckBox = new javax.swing.JCheckBox();
        homeCallRouterClassNameLabel = new javax.swing.JLabel();
        homeCallRouterClassNameField = new javax.swing.JTextField();
        homeLoadAlgorithmLabel = new javax.swing.JLabel();
        homeLoadAlgorithmComboBox = new javax.swing.JComboBox();
        
        setLayout(new java.awt.GridBagLayout());
        
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(350, 200));
        setMinimumSize(new java.awt.Dimension(300, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        // A click on the configured checkbox only re-runs setEditingState; nothing is written to
        // dd until getPropertyValue.
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        }
        );
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        // With no gridx or gridy set this uses RELATIVE placement, putting the checkbox in the
        // first cell, above editPanel.
        add(configuredCheckBox, gridBagConstraints);
        
        editPanel.setLayout(new java.awt.GridBagLayout());
        
        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        homeIsClusterableCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeIsClusterable_Tip"));
        homeIsClusterableCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));
        // Inside editPanel the widgets form a two-column grid: labels in column 0 and input fields
        // in column 1, with the clusterable checkbox alone in row 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(homeIsClusterableCheckBox, gridBagConstraints);
        
        homeCallRouterClassNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName"));
        homeCallRouterClassNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName_Tip"));
        // Linking the label to the field lets its mnemonic, set in initAccessibility, move focus
        // to the text field.
        homeCallRouterClassNameLabel.setLabelFor(homeCallRouterClassNameField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeCallRouterClassNameLabel, gridBagConstraints);
        
        homeCallRouterClassNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeCallRouterClassNameFieldActionPerformed(evt);
            }
        }
        );
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // weightx 1.0 lets the text field column take the extra width when the panel is resized.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeCallRouterClassNameField, gridBagConstraints);
        
        homeLoadAlgorithmLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm"));
        homeLoadAlgorithmLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm_Tip"));
        // Links the label's mnemonic to the combo box.
        homeLoadAlgorithmLabel.setLabelFor(homeLoadAlgorithmComboBox);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeLoadAlgorithmLabel, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeLoadAlgorithmComboBox, gridBagConstraints);
        
        // Puts editPanel in row 1 under the configured checkbox, stretched horizontally by weightx
        // 1.0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(editPanel, gridBagConstraints);
        
    }//GEN-END:initComponents
    
    /**
     * Runs for each toggle of the configured checkbox, keeping widget enablement in step with its
     * state.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed
    
    /**
     * Pressing Enter in the field has no effect; its text is read only when fillDD runs.
     */
    private void homeCallRouterClassNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_homeCallRouterClassNameFieldActionPerformed
    }//GEN-LAST:event_homeCallRouterClassNameFieldActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox configuredCheckBox;
    /**
     * Its selected index, not the displayed text, is what loadFromDD and fillDD map to an
     * algorithm name.
     */
    private javax.swing.JComboBox homeLoadAlgorithmComboBox;
    private javax.swing.JLabel homeLoadAlgorithmLabel;
    private javax.swing.JPanel editPanel;
    private javax.swing.JLabel homeCallRouterClassNameLabel;
    private javax.swing.JTextField homeCallRouterClassNameField;
    private javax.swing.JCheckBox homeIsClusterableCheckBox;
    // End of variables declaration//GEN-END:variables
    
}
