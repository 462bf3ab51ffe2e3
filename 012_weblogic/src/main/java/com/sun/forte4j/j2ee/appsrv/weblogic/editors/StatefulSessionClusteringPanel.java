/*
 * A property-editor panel that lets the user turn a stateful session bean's clustering settings on
 * or off in a deployment descriptor bean and edit them. The constructor reads the
 * "StatefulSessionClustering" value from the descriptor into a private working copy (or a fresh
 * object), then fills the widgets from it with loadFromDD. The "configured" checkbox enables or
 * disables every edit widget through setEditingState. When the property sheet asks for the value,
 * getPropertyValue either copies the widget state into the working copy with fillDD and stores it
 * in the descriptor, or stores null. It then returns the descriptor itself.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionClustering;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Acts as its own custom property editor: the panel is shown to the user, and getPropertyValue
 * hands back the edited descriptor.
 */
public class StatefulSessionClusteringPanel extends JPanel
		implements EnhancedCustomPropertyEditor, WeblogicConstants {

  /**
   * Descriptor bean whose "StatefulSessionClustering" property this panel reads at construction
   * and replaces in getPropertyValue.
   */
  private BaseBean dd;
  /**
   * Working copy that fillDD writes into; the descriptor sees it only when getPropertyValue stores
   * it.
   */
  private StatefulSessionClustering statefulClustering;

  private static final ResourceBundle bundle =
      NbBundle.getBundle(StatefulSessionClusteringPanel.class);

  /**
   * Item order is a contract: index 0 means no value and 1 means "InMemory", in both loadFromDD
   * and fillDD.
   */
  private JComboBox replicationTypeComboBox;

  /**
   * Index 0 to 3 map to null, "RoundRobin", "WeightBased" and "Random" in loadFromDD and fillDD,
   * so reordering items means changing all three places.
   */
  private JComboBox homeLoadAlgorithmComboBox;

  private JLabel homeLoadAlgorithmLabel;

  private JPanel editPanel;

  private JLabel homeCallRouterClassNameLabel;

  private JTextField homeCallRouterClassNameField;

  private JCheckBox configuredCheckBox;

  private JLabel replicationTypeLabel;

  private JCheckBox homeIsClusterableCheckBox;

  public StatefulSessionClusteringPanel(final BaseBean dd) {
    this.dd = dd;
    // Must run first, because every later step dereferences the widget fields it creates.
    initComponents ();
    initAccessibility();

    // Combo items must exist before loadFromDD selects indexes 1 to 3, since
    // JComboBox.setSelectedIndex throws IllegalArgumentException for an index past the item count.
    initLoadAlgorithmComboBox();
    initReplicationTypeComboBox();

    statefulClustering = getStatefulSessionClustering();

    // When the descriptor has no clustering element, the checkbox stays unchecked and the widgets
    // keep their initial selections.
    if( statefulClustering != null) {
      // if StatefulSessionClustering exists in the DD, load a copy of its data into the fields.
      statefulClustering = (StatefulSessionClustering)((BaseBean)statefulClustering).clone();
      loadFromDD();
    } else {
      // otherwise use the defaults from the dtd
      statefulClustering = new StatefulSessionClustering();
    }
    // Runs after loadFromDD, which ticks the configured box, so existing settings open editable
    // and absent ones open disabled.
    setEditingState();
    HelpCtx.setHelpIDString (this, "weblogicplgn_stateful_clustering_prop_ed");
  }

  /** Adds initial combobox items */
  private void initLoadAlgorithmComboBox() {
    homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
    homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
    homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
    homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
    // Starts on the "None" entry, so a descriptor value that loadFromDD does not recognise still
    // shows index 0.
    homeLoadAlgorithmComboBox.setSelectedIndex(0);
  }

  /** Adds initial combobox items */
  private void initReplicationTypeComboBox() {
    // Only two entries, so valid indexes here are 0 and 1.
    replicationTypeComboBox.addItem(bundle.getString("LBL_None"));
    replicationTypeComboBox.addItem(bundle.getString("LBL_InMemory"));
    homeLoadAlgorithmComboBox.setSelectedIndex(0);
  }


  /**
   * Copies the working copy into the widgets and marks the panel as configured; it is called only
   * when the descriptor already held a clustering element.
   */
  private void loadFromDD() {
    configuredCheckBox.setSelected(true);

    // Fill in the easy direct mapping objects
    homeCallRouterClassNameField.setText(statefulClustering.getHomeCallRouterClassName());

    // The match is exact and case-sensitive: "true" or null leaves the box unticked, which fillDD
    // will later write back as "False".
    if("True".equals(statefulClustering.getHomeIsClusterable())) {
      homeIsClusterableCheckBox.setSelected(true);
    }

    // The ComboBoxes are harder since the
    // index has to be selected depending on the String value
    String homeLoadAlgorithm = statefulClustering.getHomeLoadAlgorithm();
    // Maps the string to an index, e.g. "WeightBased" selects 2. A value matching no branch, such
    // as "roundrobin", keeps the earlier selection of 0.
    if(homeLoadAlgorithm == null) {
      //default
      homeLoadAlgorithmComboBox.setSelectedIndex(0);
    } else if(homeLoadAlgorithm.equals("RoundRobin")) {
      homeLoadAlgorithmComboBox.setSelectedIndex(1);
    } else if (homeLoadAlgorithm.equals("WeightBased")) {
      homeLoadAlgorithmComboBox.setSelectedIndex(2);
    } else if (homeLoadAlgorithm.equals("Random")) {
      homeLoadAlgorithmComboBox.setSelectedIndex(3);
    }

    // The ComboBoxes are harder since the
    // index has to be selected depending on the String value
    String replicationType = statefulClustering.getReplicationType();
    // "InMemory" selects 1; null or any other string leaves index 0.
    if(replicationType == null) {
      //default
      replicationTypeComboBox.setSelectedIndex(0);
    } else if (replicationType.equals("InMemory")) {
      replicationTypeComboBox.setSelectedIndex(1);
    }
  }

  /**
   * Reverse of loadFromDD: writes every widget back into the working copy, overwriting whatever
   * values the clone carried.
   */
  private void fillDD() {
    int selected;

    // Fill in the easy direct mapping objects
    if(homeIsClusterableCheckBox.isSelected()) {
      // Always writes an explicit "True" or "False", so an absent value in the descriptor becomes
      // "False" after an unchanged save.
      statefulClustering.setHomeIsClusterable("True");
    } else {
      statefulClustering.setHomeIsClusterable("False");
    }
    // Stored exactly as typed, with no trimming; an empty field stores an empty string rather than
    // null.
    statefulClustering.setHomeCallRouterClassName(homeCallRouterClassNameField.getText());

    // The ComboBoxes are harder since the
    // String value depends on the selected index
    selected = homeLoadAlgorithmComboBox.getSelectedIndex();
    // Index 0 ("None") stores null instead of a string. Indexes 1 to 3 store the names that
    // loadFromDD recognises, so a load and then a save gives back the same value.
    if(selected == 0) {
      statefulClustering.setHomeLoadAlgorithm(null);
    } else if(selected == 1) {
 	  	statefulClustering.setHomeLoadAlgorithm("RoundRobin");
    } else if (selected == 2) {
      statefulClustering.setHomeLoadAlgorithm("WeightBased");
    } else if (selected == 3) {
      statefulClustering.setHomeLoadAlgorithm("Random");
    }

    // The ComboBoxes are harder since the
    // String value depends on the selected index
    selected = replicationTypeComboBox.getSelectedIndex();
    // Index 0 stores null and index 1 stores "InMemory", matching the loadFromDD mapping.
    if(selected == 0) {
      statefulClustering.setReplicationType(null);
    } else if (selected == 1) {
 	  	statefulClustering.setReplicationType("InMemory");
    }
  }

  private StatefulSessionClustering getStatefulSessionClustering() {
    // The property name must match the one used in setStatefulSessionClustering, or reads and
    // writes would target different entries.
    return (StatefulSessionClustering)dd.getValue("StatefulSessionClustering");
  }

  private void setStatefulSessionClustering(final StatefulSessionClustering statefulClustering) {
    dd.setValue("StatefulSessionClustering", statefulClustering);
  }

    /**
     * Called by the property sheet to get the edited result. It changes the descriptor in place
     * and returns that same object, not a copy.
     */
    public Object getPropertyValue() throws IllegalStateException {

      // Unticking the box discards all field edits: the clustering element is replaced by null no
      // matter what the widgets hold.
      if(configuredCheckBox.isSelected()) {
        // fill the dd and set it
        fillDD();
        // Stores the working copy itself, so a later call stores the same object again after
        // fillDD has refreshed it.
        setStatefulSessionClustering(statefulClustering);
      } else {
        // Not configured: remove the StatefulSessionClustering element from the dd.
        setStatefulSessionClustering(null);
      }
      return dd;
    }

  // used for manual designed fields
  private void initAccessibility() {
    this.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatefulSessionClusteringPanel"));
    this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatefulSessionClusteringPanel"));
    // Each mnemonic key must hold at least one character, since charAt(0) on an empty string
    // throws StringIndexOutOfBoundsException.
    homeCallRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeCallRouterClassName_Mnemonic").charAt(0));
    homeCallRouterClassNameLabel.setToolTipText(bundle.getString("LBL_HomeCallRouterClassName_Tip"));
    homeLoadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeLoadAlgorithm_Mnemonic").charAt(0));
    replicationTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_ReplicationType_Mnemonic").charAt(0));
    homeIsClusterableCheckBox.setMnemonic(bundle.getString("LBL_HomeIsClusterable_Mnemonic").charAt(0));
    configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
  }

  /**
   * Only the individual widgets and their labels are toggled; editPanel itself stays enabled.
   * Field values are kept while disabled, so unticking and reticking restores earlier edits.
   */
  private void setEditingState() {
    if (configuredCheckBox.isSelected()) {
      // Enable all components
      homeIsClusterableCheckBox.setEnabled(true);
      homeCallRouterClassNameField.setEnabled(true);
      homeLoadAlgorithmComboBox.setEnabled(true);
      replicationTypeComboBox.setEnabled(true);

      homeCallRouterClassNameLabel.setEnabled(true);
      homeLoadAlgorithmLabel.setEnabled(true);
      replicationTypeLabel.setEnabled(true);
    } else {
      // if stateful clustering is not configured then disable all components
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
     * Builds a two-row outer grid with the configured checkbox on top and editPanel below. Inside
     * editPanel, the clusterable checkbox takes row 0, and rows 1 to 3 pair a label in column 0
     * with its input in column 1.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        homeIsClusterableCheckBox = new JCheckBox();
        homeCallRouterClassNameLabel = new JLabel();
        homeCallRouterClassNameField = new JTextField();
        homeLoadAlgorithmLabel = new JLabel();
        homeLoadAlgorithmComboBox = new JComboBox();
        replicationTypeLabel = new JLabel();
        replicationTypeComboBox = new JComboBox();
  setLayout(new GridBagLayout());
  setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
  setPreferredSize(new Dimension(350, 200));
  setMinimumSize(new Dimension(300, 150));
  // Looks up the bundle by its explicit resource path on every call, separately from the static
  // bundle field.
  configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
  configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
  // Ticking or unticking re-evaluates which widgets are enabled.
  configuredCheckBox.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      configuredCheckBoxActionPerformed(evt);
    }

  }
  );

  java.awt.GridBagConstraints gridBagConstraint;
  gridBagConstraint = new GridBagConstraints();
  gridBagConstraint.fill = GridBagConstraints.BOTH;
  gridBagConstraint.anchor = GridBagConstraints.WEST;
  gridBagConstraint.insets = new java.awt.Insets(12, 12, 12, 12);
  add(configuredCheckBox, gridBagConstraint);

  editPanel.setLayout(new GridBagLayout());
  editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
  homeIsClusterableCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeIsClusterable_Tip"));
  homeIsClusterableCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));
  java.awt.GridBagConstraints gridBagConstraint1;
  gridBagConstraint1 = new GridBagConstraints();
  gridBagConstraint1.gridx = 0;
  gridBagConstraint1.gridy = 0;
  gridBagConstraint1.fill = GridBagConstraints.BOTH;
  gridBagConstraint1.anchor = GridBagConstraints.WEST;
  gridBagConstraint1.insets = new java.awt.Insets(12, 12, 12, 12);
  editPanel.add(homeIsClusterableCheckBox, gridBagConstraint1);

  homeCallRouterClassNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName"));
  homeCallRouterClassNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName_Tip"));
  // Linking the label to the field lets the mnemonic set in initAccessibility move focus to the
  // text field.
  homeCallRouterClassNameLabel.setLabelFor(homeCallRouterClassNameField);
  java.awt.GridBagConstraints gridBagConstraint2;
  gridBagConstraint2 = new GridBagConstraints();
  gridBagConstraint2.gridx = 0;
  gridBagConstraint2.gridy = 1;
  gridBagConstraint2.fill = GridBagConstraints.BOTH;
  gridBagConstraint2.anchor = GridBagConstraints.WEST;
  gridBagConstraint2.insets = new java.awt.Insets(0, 12, 12, 12);
  editPanel.add(homeCallRouterClassNameLabel, gridBagConstraint2);

  homeCallRouterClassNameField.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      homeCallRouterClassNameFieldActionPerformed(evt);
    }

  }
  );

  java.awt.GridBagConstraints gridBagConstraint3;
  gridBagConstraint3 = new GridBagConstraints();
  gridBagConstraint3.gridx = 1;
  gridBagConstraint3.gridy = 1;
  gridBagConstraint3.fill = GridBagConstraints.BOTH;
  gridBagConstraint3.anchor = GridBagConstraints.WEST;
  // Only the input column has weight, so extra width goes to the inputs while the labels keep
  // their preferred width.
  gridBagConstraint3.weightx = 1.0;
  gridBagConstraint3.insets = new java.awt.Insets(0, 0, 12, 12);
  editPanel.add(homeCallRouterClassNameField, gridBagConstraint3);

  homeLoadAlgorithmLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm"));
  homeLoadAlgorithmLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm_Tip"));
  homeLoadAlgorithmLabel.setLabelFor(homeLoadAlgorithmComboBox);
  java.awt.GridBagConstraints gridBagConstraint4;
  gridBagConstraint4 = new GridBagConstraints();
  gridBagConstraint4.gridx = 0;
  gridBagConstraint4.gridy = 2;
  gridBagConstraint4.fill = GridBagConstraints.BOTH;
  gridBagConstraint4.anchor = GridBagConstraints.WEST;
  gridBagConstraint4.insets = new java.awt.Insets(0, 12, 12, 12);
  editPanel.add(homeLoadAlgorithmLabel, gridBagConstraint4);

  homeLoadAlgorithmComboBox.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      homeLoadAlgorithmComboBoxActionPerformed(evt);
    }

  }
  );

  java.awt.GridBagConstraints gridBagConstraint5;
  gridBagConstraint5 = new GridBagConstraints();
  gridBagConstraint5.gridx = 1;
  gridBagConstraint5.gridy = 2;
  // HORIZONTAL fill keeps the combo at its preferred height, unlike the other cells which fill
  // BOTH.
  gridBagConstraint5.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraint5.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraint5.weightx = 1.0;
  gridBagConstraint5.insets = new java.awt.Insets(0, 0, 12, 12);
  editPanel.add(homeLoadAlgorithmComboBox, gridBagConstraint5);

  replicationTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReplicationType"));
  replicationTypeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReplicationType_Tip"));
  replicationTypeLabel.setLabelFor(replicationTypeComboBox);
  java.awt.GridBagConstraints gridBagConstraint6;
  gridBagConstraint6 = new GridBagConstraints();
  gridBagConstraint6.gridx = 0;
  gridBagConstraint6.gridy = 3;
  gridBagConstraint6.fill = GridBagConstraints.BOTH;
  gridBagConstraint6.anchor = GridBagConstraints.WEST;
  gridBagConstraint6.insets = new java.awt.Insets(0, 12, 12, 12);
  editPanel.add(replicationTypeLabel, gridBagConstraint6);

  replicationTypeComboBox.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      replicationTypeComboBoxActionPerformed(evt);
    }

  }
  );

  java.awt.GridBagConstraints gridBagConstraint7;
  gridBagConstraint7 = new GridBagConstraints();
  gridBagConstraint7.gridx = 1;
  gridBagConstraint7.gridy = 3;
  gridBagConstraint7.fill = GridBagConstraints.BOTH;
  gridBagConstraint7.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraint7.weightx = 1.0;
  gridBagConstraint7.insets = new java.awt.Insets(0, 0, 12, 12);
  editPanel.add(replicationTypeComboBox, gridBagConstraint7);

  java.awt.GridBagConstraints gridBagConstraint8;
  gridBagConstraint8 = new GridBagConstraints();
  gridBagConstraint8.gridx = 0;
  gridBagConstraint8.gridy = 1;
  gridBagConstraint8.fill = GridBagConstraints.BOTH;
  gridBagConstraint8.insets = new java.awt.Insets(0, 12, 12, 12);
  gridBagConstraint8.anchor = GridBagConstraints.WEST;
  gridBagConstraint8.weightx = 1.0;
  // weightx 1.0 lets the bordered edit area widen with the panel.
  add(editPanel, gridBagConstraint8);

    }//GEN-END:initComponents

 
  /**
   * Unticking does not clear any values; the decision to drop them is made only in
   * getPropertyValue.
   */
  private void configuredCheckBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
    // if configured is checked then allow the editing fields to be modifiable
    setEditingState();
  }//GEN-LAST:event_configuredCheckBoxActionPerformed

 
  /**
   * Nothing happens on selection; the choice is read only when fillDD runs.
   */
  private void replicationTypeComboBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_replicationTypeComboBoxActionPerformed
  }//GEN-LAST:event_replicationTypeComboBoxActionPerformed

 
  /**
   * Nothing happens on selection; the index is turned into a string only inside fillDD.
   */
  private void homeLoadAlgorithmComboBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_homeLoadAlgorithmComboBoxActionPerformed
  }//GEN-LAST:event_homeLoadAlgorithmComboBoxActionPerformed

 
  /**
   * Pressing Enter in the field has no effect; its text is read only when fillDD runs.
   */
  private void homeCallRouterClassNameFieldActionPerformed (ActionEvent evt) {//GEN-FIRST:event_homeCallRouterClassNameFieldActionPerformed
  }//GEN-LAST:event_homeCallRouterClassNameFieldActionPerformed



}
