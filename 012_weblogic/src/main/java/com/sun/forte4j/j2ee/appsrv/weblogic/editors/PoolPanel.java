/*
 * Property editor panel for the free-pool settings held in a deployment descriptor bean. The
 * constructor reads the "Pool" value from dd and edits a clone of it, or a new Pool when none
 * exists, loading its values into two text fields. A checkbox marks the pool as configured and
 * enables or disables the fields. getPropertyValue commits the edit. When the box is ticked it
 * validates the fields, copies their text into the pool and stores it under "Pool". Otherwise it
 * stores null. It returns dd either way.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Pool;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class PoolPanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants  {

    // bundles

    private static final ResourceBundle bundle = NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.weblogic.editors.PoolPanel.class);

    /**
     * Descriptor bean holding the pool under the property name "Pool". It is read in the
     * constructor and written only in getPropertyValue.
     */
    private BaseBean dd;

    /** Concrete deployment descriptor to be changed. */
    private Pool pool;

    /**
     * Bordered inner panel that groups the two labelled fields below the checkbox.
     */
    private JPanel editPanel;
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JLabel maxBeansInFreePoolLabel;
    private javax.swing.JTextField maxBeansInFreePoolField;
    private javax.swing.JLabel initialBeansInFreePoolLabel;
    private javax.swing.JTextField initialBeansInFreePoolField;

    /** Creates new form PoolPanel */
    public PoolPanel(BaseBean dd) {
        // dd must be set before getPool runs. The components must exist before loadFromDD and
        // setEditingState touch them.
        this.dd=dd;
        initComponents ();
        initAccessibility ();

        this.pool=getPool();
        // Edits go to a clone, so dd is unchanged until getPropertyValue calls setPool. With no
        // pool the checkbox keeps its default unselected state, and a fresh Pool is edited.
        if (pool != null) {
            pool=(Pool)((BaseBean)pool).clone();
            loadFromDD();
        } else pool=new Pool();
        // Runs after loadFromDD, so the fields start enabled exactly when existing data ticked the
        // checkbox.
        setEditingState();

        HelpCtx.setHelpIDString(this, "weblogicplgn_pool_prop_ed");
    }

    /** Loads data from DD into the GUI. */
    private void loadFromDD() {
        // Loading only happens when a pool exists, so the pool is shown as configured.
        configuredCheckBox.setSelected(true);

        maxBeansInFreePoolField.setText(pool.getMaxBeansInFreePool());
        initialBeansInFreePoolField.setText(pool.getInitialBeansInFreePool());
    }

    /** Fills data from GUI into the DD. */
    private void fillDD() {
        // Text is copied as typed, including empty strings. Checks happen earlier in validateAll,
        // which getPropertyValue calls first.
        pool.setMaxBeansInFreePool(maxBeansInFreePoolField.getText());
        pool.setInitialBeansInFreePool(initialBeansInFreePoolField.getText());
    }

    private Pool getPool() {
        return (Pool) dd.getValue("Pool");
    }

    private void setPool(Pool pool) {
        dd.setValue("Pool", pool);
    }


    /** Validates and stores the edited pool, or removes it when not configured. */
    public Object getPropertyValue() throws IllegalStateException {
        // An IllegalStateException from validateAll propagates before fillDD and setPool, so a
        // failed validation leaves dd and the working pool unchanged.
        if (configuredCheckBox.isSelected()) {
            validateAll();
            fillDD();
            setPool(pool);
        } else {
            // Unticking removes any pool from dd, even one that existed when the panel opened. The
            // field text is ignored.
            setPool(null);
        }
        return dd;
    }

    private void initAccessibility () {
        getAccessibleContext ().setAccessibleName (bundle.getString ("ACSN_PoolPanel"));
        getAccessibleContext ().setAccessibleDescription (bundle.getString ("ACSD_PoolPanel"));
        // Each mnemonic is the first character of its bundle entry.
        maxBeansInFreePoolLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInFreePool_Mnemonic").charAt(0));
        initialBeansInFreePoolLabel.setDisplayedMnemonic(bundle.getString("LBL_InitialBeansInFreePool_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }

    private boolean validateInitialBeansInFreePool() {
        // When InputValidator rejects the text under the "initialBeansInFreePool" name, focus
        // moves to that field so the user lands on the bad entry, and false is returned.
        if (! InputValidator.validate("initialBeansInFreePool", initialBeansInFreePoolField.getText())) {
            initialBeansInFreePoolField.requestFocus();
            return false;
        } else return true;
    }

    private boolean validateMaxBeansInFreePool() {
        // Same pattern for the max field under the "maxBeansInFreePool" name.
        if (! InputValidator.validate("maxBeansInFreePool", maxBeansInFreePoolField.getText())) {
            maxBeansInFreePoolField.requestFocus();
            return false;
        } else return true;
    }

    /**
     * Checks the max field first, then the initial field, and throws IllegalStateException at the
     * first failure so getPropertyValue stops before writing.
     */
    private void validateAll () {
        if (!validateMaxBeansInFreePool()) throw new IllegalStateException();
        if (!validateInitialBeansInFreePool()) throw new IllegalStateException();
        String max=maxBeansInFreePoolField.getText();
        // The initial-versus-max comparison only runs when both fields are non-empty. An empty
        // field skips it.
        if (max == null || max.equals("")) return;
        String initial=initialBeansInFreePoolField.getText();
        if (initial == null || initial.equals("")) return;
        // Equal values pass. For example, initial 5 with max 10 passes, but initial 12 with max 10
        // falls through to the error report below.
        if (Integer.parseInt(initial) <= Integer.parseInt(max)) return;
        // Reports the error, focuses the initial field and aborts the commit with
        // IllegalStateException.
        InputValidator.reportError(bundle.getString("MSG_InitialBeansGreaterThanMaxBeans"));
        initialBeansInFreePoolField.requestFocus();
        throw new IllegalStateException();
    }

    /**
     * Labels and fields follow the checkbox together. Disabled fields keep their text, but
     * getPropertyValue ignores it while the box is unticked.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            maxBeansInFreePoolField.setEnabled(true);
            initialBeansInFreePoolField.setEnabled(true);
            maxBeansInFreePoolLabel.setEnabled(true);
            initialBeansInFreePoolLabel.setEnabled(true);
        } else {
            maxBeansInFreePoolField.setEnabled(false);
            initialBeansInFreePoolField.setEnabled(false);
            maxBeansInFreePoolLabel.setEnabled(false);
            initialBeansInFreePoolLabel.setEnabled(false);
        }
    }

    /**
     * Builds the layout. The checkbox comes first in the outer grid and editPanel sits at row 1.
     * Inside editPanel, labels are in column 0 and fields in column 1, and only the fields and
     * editPanel have weightx, so they take the extra width.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new JPanel ();
        maxBeansInFreePoolLabel = new javax.swing.JLabel();
        maxBeansInFreePoolField = new javax.swing.JTextField();
        initialBeansInFreePoolLabel = new javax.swing.JLabel();
        initialBeansInFreePoolField = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(350, 150));
        setMinimumSize(new java.awt.Dimension(350, 109));

        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        // Each click on the checkbox re-runs setEditingState through
        // configuredCheckBoxActionPerformed.
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1;gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new java.awt.GridBagLayout());

        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        maxBeansInFreePoolLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInFreePool"));
        // setLabelFor links the label to its field, so the mnemonic set in initAccessibility moves
        // focus to the field.
        maxBeansInFreePoolLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInFreePool_Tip"));        maxBeansInFreePoolLabel.setLabelFor(maxBeansInFreePoolField);

        java.awt.GridBagConstraints gridBagConstraints3;gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(12, 12, 12, 12);        editPanel.add(maxBeansInFreePoolLabel, gridBagConstraints3);

        maxBeansInFreePoolField.setPreferredSize(new java.awt.Dimension(50, 21));
        maxBeansInFreePoolField.setMinimumSize(new java.awt.Dimension(50, 20));
        maxBeansInFreePoolField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maxBeansInFreePoolFieldActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4;gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(12, 0, 12, 13);        editPanel.add(maxBeansInFreePoolField, gridBagConstraints4);

        initialBeansInFreePoolLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_InitialBeansInFreePool"));
        initialBeansInFreePoolLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_InitialBeansInFreePool_Tip"));        initialBeansInFreePoolLabel.setLabelFor(initialBeansInFreePoolField);

        java.awt.GridBagConstraints gridBagConstraints5;gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 12, 12, 12);        editPanel.add(initialBeansInFreePoolLabel, gridBagConstraints5);

        initialBeansInFreePoolField.setPreferredSize(new java.awt.Dimension(50, 20));
        initialBeansInFreePoolField.setMinimumSize(new java.awt.Dimension(50, 20));
        initialBeansInFreePoolField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initialBeansInFreePoolFieldActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints6;gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 12, 12);        editPanel.add(initialBeansInFreePoolField, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints2;gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 12, 12);        add(editPanel, gridBagConstraints2);

    }//GEN-END:initComponents

    /**
     * Keeps the enabled state of the fields and labels in step with the checkbox after each
     * toggle.
     */
    private void configuredCheckBoxActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void initialBeansInFreePoolFieldActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_initialBeansInFreePoolFieldActionPerformed
    }//GEN-LAST:event_initialBeansInFreePoolFieldActionPerformed

    private void maxBeansInFreePoolFieldActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_maxBeansInFreePoolFieldActionPerformed
    }//GEN-LAST:event_maxBeansInFreePoolFieldActionPerformed
}
