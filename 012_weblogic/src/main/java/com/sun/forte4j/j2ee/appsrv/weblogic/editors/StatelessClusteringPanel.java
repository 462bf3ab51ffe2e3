/*
 * Swing panel that edits the StatelessClustering entry of a BaseBean as a custom property editor.
 * The constructor builds the widgets and fills the load-algorithm choices. It then reads the entry
 * stored under STATELESS_CLUSTERING in dd: an existing entry is cloned and copied into the
 * widgets, otherwise a new StatelessClustering is used. The configured check box gates everything:
 * setEditingState enables or disables the other controls to match it, and getPropertyValue either
 * copies the widgets into the working object and stores it in dd, or stores null there. The combo
 * box index order is a contract shared by initLoadAlgorithmComboBox, loadFromDD and fillDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessClustering;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

public class StatelessClusteringPanel extends javax.swing.JPanel
    implements EnhancedCustomPropertyEditor, WeblogicConstants
{
    /**
     * Bean passed in by the caller; the panel reads and writes its STATELESS_CLUSTERING entry and
     * hands the bean back from getPropertyValue.
     */
    private BaseBean dd;
    /**
     * Working object that the widget values are copied into; it is non-null once the constructor
     * finishes, and it is stored into dd only when getPropertyValue runs with the configured box
     * checked.
     */
    private StatelessClustering statelessClustering;

    /**
     * Bundle found by NbBundle for this class's package; supplies the combo labels, accessible
     * texts and mnemonic keys.
     */
    private static final java.util.ResourceBundle bundle = org.openide.util.NbBundle.getBundle(StatelessClusteringPanel.class);

    public StatelessClusteringPanel(BaseBean dd)
    {
        this.dd = dd;

        // initComponents must run first, because the accessibility and combo setup below use the
        // widget fields it creates, which are null until then.
        initComponents();
        initAccessibility();
        // The combo items must exist before loadFromDD runs, since setSelectedIndex with an index
        // past the item count throws IllegalArgumentException.
        initLoadAlgorithmComboBox();

        statelessClustering = getStatelessClustering();
        if (statelessClustering != null)
        {
            // Later edits go to the object returned by clone() rather than to the instance read
            // from dd; getPropertyValue puts it back under STATELESS_CLUSTERING.
            statelessClustering = (StatelessClustering) statelessClustering.clone();
            // An existing entry counts as configured, which loadFromDD shows by checking the
            // configured box.
            loadFromDD();
        }
        else
            statelessClustering = new StatelessClustering();

        // Runs after loadFromDD so that the enabled state of the fields follows the configured box
        // as just set.
        setEditingState();
        org.openide.util.HelpCtx.setHelpIDString(this, "weblogicplgn_stateless_clustering_prop_ed");
    }

    /**
     * Adds the four choices in the fixed order none, round robin, weight based, random. Indices 0
     * to 3 are what loadFromDD selects and what fillDD translates back, so reordering the items
     * here breaks both. Index 0 is the default for new entries and for unrecognized stored values.
     */
    private void initLoadAlgorithmComboBox()
    {
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
        loadAlgorithmComboBox.setSelectedIndex(0);
    }

    /**
     * Copies the cloned entry into the widgets and ticks the configured box. A flag other than
     * VALUE_TRUE, including null, leaves its box unchecked as initComponents built it, because the
     * constant sits on the left of equals.
     */
    private void loadFromDD()
    {
        configuredCheckBox.setSelected(true);
        callRouterClassNameField.setText(statelessClustering.getStatelessBeanCallRouterClassName());
        if (VALUE_TRUE.equals(statelessClustering.getStatelessBeanIsClusterable()))
            isClusterableCheckBox.setSelected(true);
        if (VALUE_TRUE.equals(statelessClustering.getStatelessBeanMethodsAreIdempotent()))
            methodsAreIdempotentCheckBox.setSelected(true);

        String loadAlgorithm = statelessClustering.getStatelessBeanLoadAlgorithm();

        // Null maps to index 0 and the three known strings map to 1 to 3; any other string matches
        // no branch and keeps index 0 from initLoadAlgorithmComboBox. Example: a stored
        // VALUE_WEIGHTBASED selects index 2.
        if (loadAlgorithm == null)
            loadAlgorithmComboBox.setSelectedIndex(0);
        else if (loadAlgorithm.equals(VALUE_ROUNDROBIN))
            loadAlgorithmComboBox.setSelectedIndex(1);
        else if (loadAlgorithm.equals(VALUE_WEIGHTBASED))
            loadAlgorithmComboBox.setSelectedIndex(2);
        else if (loadAlgorithm.equals(VALUE_RANDOM))
            loadAlgorithmComboBox.setSelectedIndex(3);
    }

    /**
     * Writes the widget state into the working object, the reverse of loadFromDD. Both flags are
     * always written explicitly, so an entry that had a flag absent comes back with VALUE_FALSE.
     */
    private void fillDD()
    {
        if (isClusterableCheckBox.isSelected())
            statelessClustering.setStatelessBeanIsClusterable(VALUE_TRUE);
        else
            statelessClustering.setStatelessBeanIsClusterable(VALUE_FALSE);

        if (methodsAreIdempotentCheckBox.isSelected())
            statelessClustering.setStatelessBeanMethodsAreIdempotent(VALUE_TRUE);
        else
            statelessClustering.setStatelessBeanMethodsAreIdempotent(VALUE_FALSE);

        // Index 0 clears the algorithm to null. Index -1, meaning no selection, matches no branch
        // and leaves the previous value in place.
        int comboIndex = loadAlgorithmComboBox.getSelectedIndex();
        if (comboIndex == 0)
            statelessClustering.setStatelessBeanLoadAlgorithm(null);
        else if (comboIndex == 1)
            statelessClustering.setStatelessBeanLoadAlgorithm(VALUE_ROUNDROBIN);
        else if (comboIndex == 2)
            statelessClustering.setStatelessBeanLoadAlgorithm(VALUE_WEIGHTBASED);
        else if (comboIndex == 3)
            statelessClustering.setStatelessBeanLoadAlgorithm(VALUE_RANDOM);

        // The field text is written as it is, so an empty field stores an empty string rather than
        // null.
        statelessClustering.setStatelessBeanCallRouterClassName(callRouterClassNameField.getText());
    }

    /**
     * Looks the entry up by its property name; the result is null when dd has none, and the
     * constructor handles that case.
     */
    private StatelessClustering getStatelessClustering()
    {
        return (StatelessClustering)dd.getValue(STATELESS_CLUSTERING);
    }

    /**
     * Stores value under STATELESS_CLUSTERING; getPropertyValue passes null here when the
     * configured box is cleared.
     */
    private void setStatelessClustering(StatelessClustering value)
    {
        dd.setValue(STATELESS_CLUSTERING, value);
    }

    /**
     * Called by the property sheet to collect the edited result. It returns dd itself, updated in
     * place, rather than the StatelessClustering, so the caller receives the whole bean. Values
     * left in disabled fields are not written when the configured box is cleared.
     */
    public Object getPropertyValue() throws IllegalStateException
    {
        if (configuredCheckBox.isSelected())
        {
            fillDD();
            setStatelessClustering(statelessClustering);
        }
        else
            setStatelessClustering(null);

        return dd;
    }

    /**
     * Sets the panel's accessible name and description, and gives each label and check box its
     * mnemonic as the first character of its bundle string. A label's mnemonic moves focus to the
     * component given to setLabelFor in initComponents.
     */
    private void initAccessibility()
    {
        this.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatelessClusteringPanel"));
        this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatelessClusteringPanel"));

        callRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_StatelessBeanCallRouterClassName_Mnemonic").charAt(0));
        loadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_StatelessBeanLoadAlgorithm_Mnemonic").charAt(0));
        isClusterableCheckBox.setMnemonic(bundle.getString("LBL_StatelessBeanIsClusterable_Mnemonic").charAt(0));
        methodsAreIdempotentCheckBox.setMnemonic(bundle.getString("LBL_StatelessBeanMethodsAreIdempotent_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));

    }

    /**
     * Enables the four editing controls and their two labels when configured is checked, and
     * disables them otherwise; it runs at construction and on each click of the configured box.
     */
    private void setEditingState()
    {
        if (configuredCheckBox.isSelected())
        {
            isClusterableCheckBox.setEnabled(true);
            methodsAreIdempotentCheckBox.setEnabled(true);
            callRouterClassNameField.setEnabled(true);
            loadAlgorithmComboBox.setEnabled(true);
            callRouterClassNameLabel.setEnabled(true);
            loadAlgorithmLabel.setEnabled(true);
        }
        else
        {
            isClusterableCheckBox.setEnabled(false);
            methodsAreIdempotentCheckBox.setEnabled(false);
            callRouterClassNameField.setEnabled(false);
            loadAlgorithmComboBox.setEnabled(false);
            callRouterClassNameLabel.setEnabled(false);
            loadAlgorithmLabel.setEnabled(false);
        }
    }

    /**
     * Builds the layout: the configured box sits in row 0 of this panel and a bordered editPanel
     * in row 1. Inside editPanel the two flag boxes take rows 0 and 1, and the call-router and
     * load-algorithm label/control pairs take rows 2 and 3. The controls sit in column 1 with
     * weightx 1, so they absorb any extra width.
     */
    private void initComponents()
    {
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        isClusterableCheckBox = new javax.swing.JCheckBox();
        methodsAreIdempotentCheckBox = new javax.swing.JCheckBox();
        callRouterClassNameLabel = new javax.swing.JLabel();
        callRouterClassNameField = new javax.swing.JTextField();
        loadAlgorithmLabel = new javax.swing.JLabel();
        loadAlgorithmComboBox = new javax.swing.JComboBox();
        
        setLayout(new java.awt.GridBagLayout());
        
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(350, 200));
        setMinimumSize(new java.awt.Dimension(300, 150));
        
        configuredCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        // Each click re-runs setEditingState so the editing controls follow the box.
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
            
        });
        
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);

        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new java.awt.GridBagLayout());

        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));

        isClusterableCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable_Tip"));
        isClusterableCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);

        editPanel.add(isClusterableCheckBox, gridBagConstraints2);

        methodsAreIdempotentCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanMethodsAreIdempotent_Tip"));
        methodsAreIdempotentCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanMethodsAreIdempotent"));
        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        // Rows after the first use a top inset of 0 because the row above already leaves a
        // 12-pixel bottom inset, which keeps the gaps at 12 pixels rather than 24.
        gridBagConstraints3.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(methodsAreIdempotentCheckBox, gridBagConstraints3);

        callRouterClassNameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanCallRouterClassName"));
        callRouterClassNameLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanCallRouterClassName_Tip"));
        callRouterClassNameLabel.setLabelFor(callRouterClassNameField);
        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(callRouterClassNameLabel, gridBagConstraints4);

        callRouterClassNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                callRouterClassNameFieldActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(callRouterClassNameField, gridBagConstraints5);

        loadAlgorithmLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanLoadAlgorithm"));
        loadAlgorithmLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanLoadAlgorithm_Tip"));
        loadAlgorithmLabel.setLabelFor(loadAlgorithmComboBox);
        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(loadAlgorithmLabel, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(loadAlgorithmComboBox, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new java.awt.GridBagConstraints(); 
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        // weightx 1 lets editPanel stretch across the panel's width.
        gridBagConstraints8.weightx = 1.0;

        add(editPanel, gridBagConstraints8);

    }

    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        setEditingState();
    }

    private void callRouterClassNameFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private javax.swing.JLabel loadAlgorithmLabel;

    private javax.swing.JPanel editPanel;

    private javax.swing.JComboBox loadAlgorithmComboBox;

    private javax.swing.JCheckBox methodsAreIdempotentCheckBox;

    /**
     * Its state decides whether getPropertyValue stores the working object or null.
     */
    private javax.swing.JCheckBox configuredCheckBox;

    private javax.swing.JLabel callRouterClassNameLabel;

    private javax.swing.JTextField callRouterClassNameField;

    private javax.swing.JCheckBox isClusterableCheckBox;
}
