/*
 * Custom property-sheet editor for the Pool child of a deployment-descriptor bean, exposing its
 * maximum and initial free-pool bean counts as two text fields. The constructor builds the
 * widgets, then either clones the existing Pool and copies its values into the fields, or starts
 * from a new empty Pool. Edits stay in the clone until getPropertyValue. When the Configured box
 * is checked, it validates both fields, copies them into the clone and stores it; when the box is
 * unchecked, it stores null instead. A validation failure throws IllegalStateException before
 * anything is written, so the descriptor is left as it was.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool;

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
 * Custom editor panel for the pool element.
 */
public class PoolPanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Shared bundle for the accessibility names, mnemonics and the error shown when the initial
     * count exceeds the maximum.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    
    /** The main node.      */
    private BaseBean  dd;
    
    /** The Pool node. */
    private Pool      pool;
    
    /** Initialize the panel with the DD data.
     * @param dd
     */
    public PoolPanel(BaseBean dd) {
        this.dd = dd;
        // Components are created first because initAccessibility and loadFromDD dereference the
        // widget fields.
        initComponents();
        initAccessibility();
        pool = getPool();
        // A null result means the descriptor has no Pool child. The box then stays unchecked and a
        // fresh Pool is held for use if the user checks it.
        if (pool != null) {
            // Cloning keeps the descriptor's node unchanged during editing. Only setPool in
            // getPropertyValue writes back.
            pool = (Pool) ((BaseBean) pool).clone();
            loadFromDD();
        } else
            pool = new Pool();
        // Called after loading so that the fields are enabled exactly when a Pool was found.
        setEditingState();
        HelpCtx.setHelpIDString(this, "weblogic7plgn_pool_prop_ed");
    }
    
    /** Load the display from the DD. */
    private void loadFromDD() {
        // Counts are kept as strings on both sides, so values appear exactly as stored and nothing
        // is parsed when loading.
        configuredCheckBox.setSelected(true);
        maxBeansInFreePoolField.setText(pool.getMaxBeansInFreePool());
        initialBeansInFreePoolField.setText(pool.getInitialBeansInFreePool());
    }
    
    /** Fill the DD using the display. */
    private void fillDD() {
        // Field text is written verbatim, so an empty field stores an empty string rather than
        // removing the element.
        pool.setMaxBeansInFreePool(maxBeansInFreePoolField.getText());
        pool.setInitialBeansInFreePool(initialBeansInFreePoolField.getText());
    }
    
    /** Return the Pool from the DD.
     * @return return the Pool from the DD
     */
    private Pool getPool(){
        return (Pool) dd.getValue("Pool");
    }
    
    /** Set the Pool to the DD.
     * @param node
     */
    private void setPool(Pool node) {
        dd.setValue("Pool", node);
    }
    
    /** Return the changed DD.
     * @return the DD
     */
    public Object getPropertyValue() throws IllegalStateException {
        // Validation runs before fillDD, so a rejected entry leaves both the clone and the
        // descriptor unchanged. The IllegalStateException propagates to the caller. The same dd
        // instance is returned, changed in place.
        if (configuredCheckBox.isSelected()) {
            validateAll();
            fillDD();
            setPool(pool);
        } else
            setPool(null);
        return dd;
    }

    /** Initalize the accessibility of the panel. */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PoolPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PoolPanel"));
        
        // Each mnemonic is the first character of its bundle string, so these keys must map to
        // non-empty values.
        maxBeansInFreePoolLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInFreePool_Mnemonic").charAt(0));
        initialBeansInFreePoolLabel.setDisplayedMnemonic(bundle.getString("LBL_InitialBeansInFreePool_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }
    
    /**
     * Returns false and moves keyboard focus to the initial-count field when InputValidator
     * rejects its text under the key "initialBeansInFreePool".
     */
    private boolean validateInitialBeansInFreePool() {
        if (!InputValidator.validate("initialBeansInFreePool", initialBeansInFreePoolField.getText())) {
            initialBeansInFreePoolField.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * Same as validateInitialBeansInFreePool, but for the maximum-count field under the key
     * "maxBeansInFreePool".
     */
    private boolean validateMaxBeansInFreePool() {
        if (!InputValidator.validate("maxBeansInFreePool", maxBeansInFreePoolField.getText())) {
            maxBeansInFreePoolField.requestFocus();
            return false;
        }
        return true;
    }
    
    /** Throws IllegalStateException unless both fields are valid and the
     * initial count does not exceed the maximum. */
    private void validateAll() {
       // The && short-circuits: if the maximum fails, the initial field is not checked and focus
       // stays on the maximum field. Either failure skips straight to the throw below, without a
       // message from this method.
       if (validateMaxBeansInFreePool() && validateInitialBeansInFreePool()) {
            String max = maxBeansInFreePoolField.getText();
            // An empty maximum leaves nothing to compare against, so any accepted initial value
            // passes.
            if ((max == null) || (max.equals(""))) {
               return;
            }
            String initial = initialBeansInFreePoolField.getText();
            // Likewise, an empty initial value needs no comparison with the maximum.
            if ((initial == null) || (initial.equals(""))) {
               return;
            }
            Integer maxNumber, initialNumber;
            maxNumber = new Integer(max);
            initialNumber = new Integer(initial);
            // Equal counts pass. Example: max "10" with initial "10" returns. Max "10" with
            // initial "20" gives 20 > 10, so the error is reported, focus moves to the initial
            // field, and the exception follows.
            if (initialNumber.intValue() <= maxNumber.intValue()) {
                return;
            }
            InputValidator.reportError(bundle.getString("MSG_InitialBeansGreaterThanMaxBeans"));
            initialBeansInFreePoolField.requestFocus();
        }
        // Reached only after a failed check. getPropertyValue does not catch it, so fillDD and
        // setPool never run.
        throw new IllegalStateException();
    }

    /** Enable/disable components according to the represented state. */
    private void setEditingState() {
        // The Configured box is never disabled itself. Disabling the fields keeps their text, so
        // re-checking the box restores the earlier entries.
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

    /** Initialize the visual components. */
    private void initComponents() {//GEN-BEGIN:initComponents
        editPanel = new JPanel();
        maxBeansInFreePoolLabel = new JLabel();
        maxBeansInFreePoolField = new JTextField();
        initialBeansInFreePoolLabel = new JLabel();
        initialBeansInFreePoolField = new JTextField();
        configuredCheckBox = new JCheckBox();
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints3;

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(350, 150));
        setMinimumSize(new Dimension(350, 109));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        // No gridx or gridy is set, so the box takes the first relative cell, the top-left one.
        // editPanel is placed explicitly at row 1 below it.
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints3);

        editPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints4;

        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        maxBeansInFreePoolLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInFreePool"));
        maxBeansInFreePoolLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInFreePool_Tip"));
        maxBeansInFreePoolLabel.setLabelFor(maxBeansInFreePoolField);

        // The label also keeps the default relative position, so it lands at column 0, row 0 of
        // editPanel, left of the field placed at column 1.
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(12, 12, 12, 12);
        editPanel.add(maxBeansInFreePoolLabel, gridBagConstraints4);

        maxBeansInFreePoolField.setPreferredSize(new Dimension(50, 21));
        maxBeansInFreePoolField.setMinimumSize(new Dimension(50, 20));
        maxBeansInFreePoolField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxBeansInFreePoolFieldActionPerformed(evt);
            }
        });

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        // weightx 1.0 gives this field column's extra width to the fields, while the labels keep
        // their preferred width.
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(12, 0, 12, 13);
        editPanel.add(maxBeansInFreePoolField, gridBagConstraints4);

        initialBeansInFreePoolLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_InitialBeansInFreePool"));
        initialBeansInFreePoolLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_InitialBeansInFreePool_Tip"));
        initialBeansInFreePoolLabel.setLabelFor(initialBeansInFreePoolField);

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(0, 12, 12, 12);
        editPanel.add(initialBeansInFreePoolLabel, gridBagConstraints4);

        initialBeansInFreePoolField.setPreferredSize(new Dimension(50, 20));
        initialBeansInFreePoolField.setMinimumSize(new Dimension(50, 20));
        initialBeansInFreePoolField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                initialBeansInFreePoolFieldActionPerformed(evt);
            }
        });

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(0, 0, 12, 12);
        editPanel.add(initialBeansInFreePoolField, gridBagConstraints4);

        // editPanel fills row 1 and carries weightx 1.0, so it widens with the dialog while the
        // Configured box above keeps its natural size.
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(0, 12, 12, 12);
        add(editPanel, gridBagConstraints3);

    }//GEN-END:initComponents

    /**
     * Toggling the box re-runs setEditingState at once, so the fields follow its state while
     * editing.
     */
    private void configuredCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void initialBeansInFreePoolFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_initialBeansInFreePoolFieldActionPerformed
    }//GEN-LAST:event_initialBeansInFreePoolFieldActionPerformed

    private void maxBeansInFreePoolFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_maxBeansInFreePoolFieldActionPerformed
    }//GEN-LAST:event_maxBeansInFreePoolFieldActionPerformed

    /**
     * These widget fields are assigned only in initComponents. They are used by the load, fill,
     * validate and enable-state methods.
     */
    private JPanel editPanel;
    private JCheckBox configuredCheckBox;
    private JLabel maxBeansInFreePoolLabel;
    private JTextField maxBeansInFreePoolField;
    private JLabel initialBeansInFreePoolLabel;
    private JTextField initialBeansInFreePoolField;
}
