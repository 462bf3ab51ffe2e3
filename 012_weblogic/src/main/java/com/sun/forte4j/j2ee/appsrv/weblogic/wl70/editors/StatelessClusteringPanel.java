/*
 * Edits the stateless-clustering settings of one bean descriptor in a panel that serves as a
 * custom property editor. The constructor reads the StatelessClustering element from the given
 * BaseBean, works on a clone of it (or on a fresh element when there is none), and copies its
 * values into the widgets. The configured check box decides which fields are enabled and what
 * getPropertyValue does. When it is checked, the widget values are written into the working copy
 * and that copy is stored in the descriptor; when it is clear, the element is set to null. Edits
 * reach the descriptor only when getPropertyValue is called.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessClustering;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * As an EnhancedCustomPropertyEditor, the panel hands back its edited value through
 * getPropertyValue rather than through a separate editor object.
 */
public class StatelessClusteringPanel
    extends JPanel
    implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Descriptor being edited; getPropertyValue changes its StatelessClustering element in place
     * and returns this same object.
     */
    private BaseBean dd;
    /**
     * Working copy that the widgets are read from and written to. It is either a clone of the
     * descriptor's element or a new element, so changes stay out of dd until getPropertyValue
     * stores it.
     */
    private StatelessClustering statelessClustering;

    /**
     * Shared by all instances; supplies the labels, accessible texts and mnemonics used by the
     * init methods.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);

    public StatelessClusteringPanel(BaseBean dd) {
	this.dd = dd;
        // The widgets must exist before the accessibility and combo setup below touch them.
        this.initComponents();
        initAccessibility();
        // Fills the combo before loadFromDD, which selects entries by index and so needs all four
        // entries present.
        initLoadAlgorithmComboBox();

        statelessClustering = getStatelessClustering();

        if (statelessClustering != null) {
            // Cloned so that widget edits never reach the descriptor's element directly;
            // getPropertyValue later stores the clone in its place.
            statelessClustering = (StatelessClustering)((BaseBean)statelessClustering).clone();
            loadFromDD();
        }
        else {
            // With no element in the descriptor, the configured box stays unchecked, and this
            // empty element is stored only if the user checks it.
            statelessClustering = new StatelessClustering();
        }

        // Runs after loadFromDD so that the enabled state follows the configured box as loaded.
        setEditingState();

	HelpCtx.setHelpIDString (this, "weblogic7plgn_stateless_clustering_prop_ed");
    }

    /**
     * Entry order defines the index code shared by loadFromDD and fillDD: 0 none, 1 RoundRobin, 2
     * WeightBased, 3 Random. Only the labels are localized; the stored names are fixed strings.
     */
    private void initLoadAlgorithmComboBox() {
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
        loadAlgorithmComboBox.setSelectedIndex(0);
    }

    /**
     * Copies the working copy into the widgets and checks the configured box, since an element
     * exists. A flag counts as set only for the exact string "True"; any other value, including
     * null or "true", leaves its box unchecked as initComponents created it.
     */
    private void loadFromDD() {
        configuredCheckBox.setSelected((true));
        callRouterClassNameField.setText(statelessClustering.getStatelessBeanCallRouterClassName());
        if ("True".equals(statelessClustering.getStatelessBeanIsClusterable())) {
            isClusterableCheckBox.setSelected((true));
        }
        if ("True".equals(statelessClustering.getStatelessBeanMethodsAreIdempotent())) {
            methodsAreIdempotentCheckBox.setSelected((true));
        }
        // Maps the stored algorithm name to a combo index; for example, "WeightBased" selects
        // index 2. A name matching none of the three leaves the selection at index 0, as set by
        // initLoadAlgorithmComboBox.
        String alg = statelessClustering.getStatelessBeanLoadAlgorithm();
        if (alg == null) {
            loadAlgorithmComboBox.setSelectedIndex(0);
        } else if (alg.equals("RoundRobin")) {
            loadAlgorithmComboBox.setSelectedIndex(1);
        } else if (alg.equals("WeightBased")) {
            loadAlgorithmComboBox.setSelectedIndex(2);
        } else if (alg.equals("Random")) {
            loadAlgorithmComboBox.setSelectedIndex(3);
        }
    }

    /**
     * Writes every widget value into the working copy, the reverse of loadFromDD. Flags are always
     * written as "True" or "False", so a flag absent from the loaded element becomes "False" once
     * saved.
     */
    private void fillDD() {

        if (isClusterableCheckBox.isSelected()) {
            statelessClustering.setStatelessBeanIsClusterable("True");
        } else {
            statelessClustering.setStatelessBeanIsClusterable("False");
        }

        if (methodsAreIdempotentCheckBox.isSelected()) {
            statelessClustering.setStatelessBeanMethodsAreIdempotent("True");
        } else {
            statelessClustering.setStatelessBeanMethodsAreIdempotent("False");
        }
        
        // Index 0 (none) stores null for the algorithm; index 1, for example, stores "RoundRobin".
        int alg = loadAlgorithmComboBox.getSelectedIndex();
        if (alg==0) {
            statelessClustering.setStatelessBeanLoadAlgorithm(null);
        } else if (alg==1) {
            statelessClustering.setStatelessBeanLoadAlgorithm("RoundRobin");
        } else if (alg==2) {
            statelessClustering.setStatelessBeanLoadAlgorithm("WeightBased");
        } else if (alg==3) {
            statelessClustering.setStatelessBeanLoadAlgorithm("Random");
        }
        // The field's text is stored as typed, without trimming, so an empty field stores an empty
        // string.
        statelessClustering.setStatelessBeanCallRouterClassName(callRouterClassNameField.getText());
    }

    /**
     * Looks up the element by its property name in the descriptor; the constructor treats a null
     * result as no element configured.
     */
    private StatelessClustering getStatelessClustering() {
        return (StatelessClustering)dd.getValue("StatelessClustering");
    }

    /**
     * Replaces the descriptor's element; getPropertyValue passes null here to drop it.
     */
    private void setStatelessClustering(StatelessClustering sc) {
        dd.setValue("StatelessClustering", sc);
    }

    /**
     * Returns the descriptor itself after changing it, not a copy. With the configured box
     * checked, the widgets are copied into the working copy, and that copy becomes the
     * descriptor's StatelessClustering element.
     */
    public Object getPropertyValue()
        throws IllegalStateException {
	if (configuredCheckBox.isSelected()) {
	    fillDD();
            setStatelessClustering(statelessClustering);
        }
        else { // if the configuredCheckBox isn't selected we remove the stateless clustering element
            // The widget values are ignored in this case, whatever they hold.
            setStatelessClustering(null);
        }
	return dd;
    }

    /**
     * Each mnemonic is the first character of its bundle string, so an empty string there would
     * throw StringIndexOutOfBoundsException.
     */
    private void initAccessibility() {
        this.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatelessClusteringPanel"));
        this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatelessClusteringPanel"));

        callRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_StatelessBeanCallRouterClassName_Mnemonic").charAt(0));
        loadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_StatelessBeanLoadAlgorithm_Mnemonic").charAt(0));
        isClusterableCheckBox.setMnemonic(bundle.getString("LBL_StatelessBeanIsClusterable_Mnemonic").charAt(0));
        methodsAreIdempotentCheckBox.setMnemonic(bundle.getString("LBL_StatelessBeanMethodsAreIdempotent_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }

    /**
     * Enables or disables the four inputs and their two labels together, following the configured
     * box. Their values are not cleared, so unchecking and then rechecking keeps what was entered.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            isClusterableCheckBox.setEnabled(true);
            methodsAreIdempotentCheckBox.setEnabled(true);
            callRouterClassNameField.setEnabled(true);
            loadAlgorithmComboBox.setEnabled(true);
            callRouterClassNameLabel.setEnabled(true);
            loadAlgorithmLabel.setEnabled(true);
        }
        else {                    
            isClusterableCheckBox.setEnabled(false);
            methodsAreIdempotentCheckBox.setEnabled(false);
            callRouterClassNameField.setEnabled(false);
            loadAlgorithmComboBox.setEnabled(false);
            callRouterClassNameLabel.setEnabled(false);
            loadAlgorithmLabel.setEnabled(false);
        }
    }

    /**
     * Builds the widgets and lays them out: the configured box goes in row 0 of this panel, and
     * editPanel, which holds the other controls, goes in row 1.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        isClusterableCheckBox = new javax.swing.JCheckBox();
        methodsAreIdempotentCheckBox = new javax.swing.JCheckBox();
        callRouterClassNameLabel = new javax.swing.JLabel();
        callRouterClassNameField = new javax.swing.JTextField();
        loadAlgorithmLabel = new javax.swing.JLabel();
        loadAlgorithmComboBox = new javax.swing.JComboBox();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));

        setPreferredSize(new java.awt.Dimension(350, 200));

        setMinimumSize(new java.awt.Dimension(300, 150));

        // These texts come from the bundle looked up by path on each call, not through the shared
        // bundle field.
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));

        // Toggling the box only changes which controls are enabled; the values are read later in
        // getPropertyValue.
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                StatelessClusteringPanel.this.configuredCheckBoxActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints5);

        editPanel.setLayout(new java.awt.GridBagLayout());

        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));

        isClusterableCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable_Tip"));
        isClusterableCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));

        // Inside editPanel, column 0 holds the two check boxes and the two labels in rows 0 to 3,
        // and column 1 holds the text field and the combo in rows 2 and 3.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(isClusterableCheckBox, gridBagConstraints2);

        methodsAreIdempotentCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanMethodsAreIdempotent_Tip"));
        methodsAreIdempotentCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanMethodsAreIdempotent"));

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(methodsAreIdempotentCheckBox, gridBagConstraints6);

        callRouterClassNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanCallRouterClassName"));
        callRouterClassNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanCallRouterClassName_Tip"));

        // Lets the label's mnemonic move focus to the text field.
        callRouterClassNameLabel.setLabelFor(callRouterClassNameField);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(callRouterClassNameLabel, gridBagConstraints3);

        callRouterClassNameField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                StatelessClusteringPanel.this.callRouterClassNameFieldActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        // weightx 1.0 gives column 1 the extra width, so the text field and the combo widen with
        // the panel.
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(callRouterClassNameField, gridBagConstraints7);

        loadAlgorithmLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanLoadAlgorithm"));
        loadAlgorithmLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanLoadAlgorithm_Tip"));

        // Lets the label's mnemonic move focus to the combo.
        loadAlgorithmLabel.setLabelFor(loadAlgorithmComboBox);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(loadAlgorithmLabel, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(loadAlgorithmComboBox, gridBagConstraints8);

        // weightx 1.0 lets editPanel stretch horizontally with this panel.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(editPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JPanel editPanel;
    private javax.swing.JCheckBox isClusterableCheckBox;
    private javax.swing.JCheckBox methodsAreIdempotentCheckBox;
    private javax.swing.JLabel callRouterClassNameLabel;
    private javax.swing.JTextField callRouterClassNameField;
    private javax.swing.JLabel loadAlgorithmLabel;
    private javax.swing.JComboBox loadAlgorithmComboBox;
    // End of variables declaration//GEN-END:variables

    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        // Recomputes the enabled state after each click on the configured box.
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void callRouterClassNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_callRouterClassNameFieldActionPerformed
    }//GEN-LAST:event_callRouterClassNameFieldActionPerformed

}
