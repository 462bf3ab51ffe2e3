/*
 * Provides a Swing property-editor panel for viewing and changing the stateful-session clustering
 * settings stored in a deployment-descriptor bean tree. The constructor builds the widgets and
 * fills the two choice lists. It then takes a clone of the existing clustering element from the
 * root bean, or a fresh element when there is none, and copies its values into the widgets. Edits
 * stay in the widgets and that private copy until getPropertyValue runs. That method either writes
 * the widget values into the copy and stores it in the root bean, or stores null there when the
 * Configured box is cleared, and then returns the root bean. The Configured check box also enables
 * or disables every other input through setEditingState.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionClustering;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Implementing EnhancedCustomPropertyEditor lets the property sheet pull the edited result by
 * calling getPropertyValue instead of receiving change events.
 */
public class StatefulSessionClusteringPanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

    private BaseBean  dd; // root bean
    /**
     * Never null once the constructor finishes: it is either a clone of the descriptor's element
     * or a new empty element, and fillDD writes into it.
     */
    private StatefulSessionClustering statefulClustering;  // the stateful session clustering elements to be edited
    /**
     * Shared by all instances; used for the combo-box item labels and the accessibility strings.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    
    //
    // GUI Components
    //
    private javax.swing.JComboBox replicationTypeComboBox;
    private javax.swing.JComboBox homeLoadAlgorithmComboBox;
    private javax.swing.JLabel homeLoadAlgorithmLabel;
    private javax.swing.JPanel editPanel;
    private javax.swing.JLabel homeCallRouterClassNameLabel;
    private javax.swing.JTextField homeCallRouterClassNameField;
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JLabel replicationTypeLabel;
    private javax.swing.JCheckBox homeIsClusterableCheckBox;
    // End of variables declaration

    /*************************************************************************/
    /* Constructor                                                           */
    /*************************************************************************/
    public StatefulSessionClusteringPanel(BaseBean dd) {
        // dd must not be null, because getStatefulSessionClustering dereferences it a few steps
        // later.
        this.dd = dd;   
        // Must run first, since every following step dereferences widget fields that only
        // initComponents creates.
        initComponents();
        initAccessibility();
        // Both lists are filled before loadFromDD so that the indexes it selects, up to 3, already
        // exist.
        initLoadAlgorithmComboBox();
        initReplicationTypeComboBox();
        statefulClustering = getStatefulSessionClustering();
        if (statefulClustering != null) {
            // A clone is edited so that the bean inside dd is untouched until getPropertyValue
            // stores the copy; if that is never called, dd keeps its original element.
            statefulClustering = (StatefulSessionClustering)((BaseBean)statefulClustering).clone();
            loadFromDD();
        }
        else {
            // With no element in dd, loadFromDD is skipped, so the Configured box stays unchecked
            // and this blank element waits in case the user checks it.
            statefulClustering = new StatefulSessionClustering();
        }     
        // Runs after loadFromDD because it reads configuredCheckBox, which loadFromDD may have
        // just checked.
        setEditingState();
        HelpCtx.setHelpIDString(this, "weblogic7plgn_stateful_clustering_prop_ed");
    }
    
    /*************************************************************************/
    /* initLoadAlgorithmComboBox: init loadAlgorithmComboBox                 */
    /*************************************************************************/
    private void initLoadAlgorithmComboBox() {
        // The order of these four items fixes indexes 0 to 3, which loadFromDD and fillDD map to
        // and from descriptor strings; reordering here means changing both methods.
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));        
        homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }
    
    /*************************************************************************/
    /* initReplicationTypeComboBox: init replicationTypeComboBox             */
    /*************************************************************************/
    private void initReplicationTypeComboBox() {
        // Index 0 is None and index 1 is InMemory, the same mapping that loadFromDD and fillDD
        // use.
        replicationTypeComboBox.addItem(bundle.getString("LBL_None"));
        replicationTypeComboBox.addItem(bundle.getString("LBL_InMemory"));
        homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }
    
    /*************************************************************************/
    /* loadFromDD: fill the GUI components with data from the DD             */
    /*************************************************************************/
    private void loadFromDD() {       
        // Reaching this method means dd already held an element, so the panel starts in the
        // configured state.
        configuredCheckBox.setSelected(true);
        homeCallRouterClassNameField.setText(statefulClustering.getHomeCallRouterClassName());
        // The match is exact and case-sensitive: any other value, "true" included, leaves the box
        // unchecked, and fillDD will then write "False".
        if ("True".equals(statefulClustering.getHomeIsClusterable()))
            homeIsClusterableCheckBox.setSelected(true);
        String homeLoadAlgorithm = statefulClustering.getHomeLoadAlgorithm();
        // For example, "WeightBased" selects index 2. A value matching no branch leaves the index
        // 0 set by initLoadAlgorithmComboBox, so a later fillDD writes null for it.
        if (homeLoadAlgorithm == null)
            homeLoadAlgorithmComboBox.setSelectedIndex(0);
        else if (homeLoadAlgorithm.equals("RoundRobin"))
            homeLoadAlgorithmComboBox.setSelectedIndex(1);
        else if (homeLoadAlgorithm.equals("WeightBased"))
            homeLoadAlgorithmComboBox.setSelectedIndex(2);
        else if (homeLoadAlgorithm.equals("Random"))
            homeLoadAlgorithmComboBox.setSelectedIndex(3);  
        // As above: null selects None, "InMemory" selects index 1, and any other string leaves the
        // current selection unchanged.
        String replicationType = statefulClustering.getReplicationType();
        if (replicationType == null)
            replicationTypeComboBox.setSelectedIndex(0);
        else if (replicationType.equals("InMemory"))
            replicationTypeComboBox.setSelectedIndex(1);
    }
    
    /*************************************************************************/
    /* fillDD: fill the stateful-clustering DD elements                      */
    /*************************************************************************/
    private void fillDD() {            
        // Always writes an explicit "True" or "False", never null, even when the element had no
        // such value before.
        if (homeIsClusterableCheckBox.isSelected())
            statefulClustering.setHomeIsClusterable("True");
        else
            statefulClustering.setHomeIsClusterable("False");
        // The text is copied exactly as typed, with no trimming and no check that it names a
        // class.
        statefulClustering.setHomeCallRouterClassName(homeCallRouterClassNameField.getText());
        // This reverses the mapping in loadFromDD; for example, index 3 writes "Random" and index
        // 0 writes null.
        int selectedIndex = homeLoadAlgorithmComboBox.getSelectedIndex();
        if (selectedIndex == 0) // None
            statefulClustering.setHomeLoadAlgorithm(null);
        else if (selectedIndex == 1) // RoundRobin
            statefulClustering.setHomeLoadAlgorithm("RoundRobin");
        else if (selectedIndex == 2) // WeightBased
            statefulClustering.setHomeLoadAlgorithm("WeightBased");        
        else if (selectedIndex == 3) // Random
            statefulClustering.setHomeLoadAlgorithm("Random");
        // Same reverse mapping for replication type: index 0 writes null and index 1 writes
        // "InMemory".
        selectedIndex = replicationTypeComboBox.getSelectedIndex();
        if (selectedIndex == 0) // None
            statefulClustering.setReplicationType(null);
        else if (selectedIndex == 1) // InMemory
            statefulClustering.setReplicationType("InMemory");
    }
    
    /*************************************************************************/
    /* getStatefulSessionClustering: get stateful-clustering elements from DD */
    /*************************************************************************/
    private StatefulSessionClustering getStatefulSessionClustering() {
        // The element is looked up by property name and is null when the root holds none, which
        // the constructor treats as not configured.
        return (StatefulSessionClustering)dd.getValue("StatefulSessionClustering");
    }
    
    /*************************************************************************/
    /* setStatefulSessionClustering: set stateful-clustering elements into DD */
    /*************************************************************************/
    private void setStatefulSessionClustering(StatefulSessionClustering clustering) {
        // Receives null from getPropertyValue when the Configured box is unchecked.
        dd.setValue("StatefulSessionClustering", clustering);
    }
    
    /*************************************************************************/
    /* getPropertyValue: return the only property supported by this editor   */
    /*************************************************************************/
    public Object getPropertyValue() throws IllegalStateException {
        // The Configured box alone decides whether the element is written or cleared; the values
        // of disabled widgets are ignored while it is unchecked.
        if (configuredCheckBox.isSelected()) {
            fillDD();
            // The panel's own copy object is stored, so repeated calls write into and store that
            // same instance again.
            setStatefulSessionClustering(statefulClustering);
        }
        else {
            setStatefulSessionClustering(null);
        }
        // The result is the root bean, modified in place, not the clustering element itself.
        return dd;
    }

    /*************************************************************************/
    /* initAccessibility: init accessibility names and mnemonics             */
    /*************************************************************************/
    private void initAccessibility() {
        ((JPanel)this).getAccessibleContext().setAccessibleName(
            bundle.getString("ACSN_StatefulSessionClusteringPanel"));
        ((JPanel)this).getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACSD_StatefulSessionClusteringPanel"));
        // Each mnemonic is the first character of its bundle entry, so every entry needs at least
        // one character.
        homeCallRouterClassNameLabel.setDisplayedMnemonic(
            bundle.getString("LBL_HomeCallRouterClassName_Mnemonic").charAt(0));
        homeCallRouterClassNameLabel.setToolTipText(
            bundle.getString("LBL_HomeCallRouterClassName_Tip"));
        homeLoadAlgorithmLabel.setDisplayedMnemonic(
            bundle.getString("LBL_HomeLoadAlgorithm_Mnemonic").charAt(0));
        replicationTypeLabel.setDisplayedMnemonic(
            bundle.getString("LBL_ReplicationType_Mnemonic").charAt(0));
        homeIsClusterableCheckBox.setMnemonic(
            bundle.getString("LBL_HomeIsClusterable_Mnemonic").charAt(0));                
        configuredCheckBox.setMnemonic(
            bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }
    
    /*************************************************************************/
    /* setEditingState                                                       */
    /*************************************************************************/
    private void setEditingState() {
       // A single switch: the Configured box drives the enabled state of all four inputs and three
       // labels. The box itself is never disabled here, so the user can always toggle it back.
       // Disabling a widget keeps its value.
       if (configuredCheckBox.isSelected()) {
            // active ... core elements can be changed
            homeIsClusterableCheckBox.setEnabled(true);
            homeCallRouterClassNameField.setEnabled(true);
            homeLoadAlgorithmComboBox.setEnabled(true);
            replicationTypeComboBox.setEnabled(true);
            homeCallRouterClassNameLabel.setEnabled(true);
            homeLoadAlgorithmLabel.setEnabled(true);
            replicationTypeLabel.setEnabled(true);
       }
       else {
            // inactive ... core elements can not be changed
            homeIsClusterableCheckBox.setEnabled(false);
            homeCallRouterClassNameField.setEnabled(false);
            homeLoadAlgorithmComboBox.setEnabled(false);
            replicationTypeComboBox.setEnabled(false);
            homeCallRouterClassNameLabel.setEnabled(false);
            homeLoadAlgorithmLabel.setEnabled(false);
            replicationTypeLabel.setEnabled(false);
       } 
    }
    
  /**
   * Builds an outer grid holding the Configured box with editPanel beneath it. Inside editPanel,
   * rows 0 to 3 put labels in column 0 and inputs in column 1. The inputs have weightx 1.0, so
   * they take any extra width.
   */
  private void initComponents () {
        GridBagConstraints gridBagConstraints1;
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        homeIsClusterableCheckBox = new javax.swing.JCheckBox();
        homeCallRouterClassNameLabel = new javax.swing.JLabel();
        homeCallRouterClassNameField = new javax.swing.JTextField();
        homeLoadAlgorithmLabel = new javax.swing.JLabel();
        homeLoadAlgorithmComboBox = new javax.swing.JComboBox();
        replicationTypeLabel = new javax.swing.JLabel();
        replicationTypeComboBox = new javax.swing.JComboBox();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(350, 200));
        setMinimumSize(new java.awt.Dimension(300, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        // Toggling the box re-runs setEditingState so the inputs follow its state immediately.
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        // No gridx or gridy is set, so relative placement puts the box first, in row 0.
        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new java.awt.GridBagLayout());

        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        homeIsClusterableCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeIsClusterable_Tip"));
        homeIsClusterableCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(homeIsClusterableCheckBox, gridBagConstraints1);

        homeCallRouterClassNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName"));
        homeCallRouterClassNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName_Tip"));
        // Linking the label to the field lets the label's mnemonic move focus into the text field;
        // the two combo-box labels do the same.
        homeCallRouterClassNameLabel.setLabelFor(homeCallRouterClassNameField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeCallRouterClassNameLabel, gridBagConstraints1);

        homeCallRouterClassNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeCallRouterClassNameFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeCallRouterClassNameField, gridBagConstraints1);

        homeLoadAlgorithmLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm"));
        homeLoadAlgorithmLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm_Tip"));
        homeLoadAlgorithmLabel.setLabelFor(homeLoadAlgorithmComboBox);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeLoadAlgorithmLabel, gridBagConstraints1);

        homeLoadAlgorithmComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeLoadAlgorithmComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeLoadAlgorithmComboBox, gridBagConstraints1);

        replicationTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReplicationType"));
        replicationTypeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReplicationType_Tip"));
        replicationTypeLabel.setLabelFor(replicationTypeComboBox);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(replicationTypeLabel, gridBagConstraints1);

        replicationTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                replicationTypeComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(replicationTypeComboBox, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        // gridy 1 places editPanel below the check box, and weightx 1.0 stretches it across the
        // panel's width.
        add(editPanel, gridBagConstraints1);

    }

    /**
     * The only listener with behaviour: it keeps the enabled state of the inputs in step with the
     * Configured box.
     */
    private void configuredCheckBoxActionPerformed (java.awt.event.ActionEvent evt) {
        setEditingState();
    }

    private void replicationTypeComboBoxActionPerformed (java.awt.event.ActionEvent evt) {
    }

    private void homeLoadAlgorithmComboBoxActionPerformed (java.awt.event.ActionEvent evt) {
    }

    private void homeCallRouterClassNameFieldActionPerformed (java.awt.event.ActionEvent evt) {
    }
   
}
