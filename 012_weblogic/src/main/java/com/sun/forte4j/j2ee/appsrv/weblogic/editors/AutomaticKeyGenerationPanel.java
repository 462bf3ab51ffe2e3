package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.AutomaticKeyGeneration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
 * Property-sheet editor for the optional AutomaticKeyGeneration element of a descriptor bean.
 * Edits go to a private copy, which is written back into the descriptor only when getPropertyValue
 * is called.
 */
public class AutomaticKeyGenerationPanel extends JPanel
implements EnhancedCustomPropertyEditor, WeblogicConstants {

    // The descriptor bean being edited
    private BaseBean dd;

    // The AutomaticKeyGeneration component being edited
    private AutomaticKeyGeneration keyGen;

    /** Bundle.properties for i18n */
    private static final java.util.ResourceBundle bundle =
    NbBundle.getBundle(
        AutomaticKeyGenerationPanel.class
    );

    private JLabel keyCacheSizeLabel;
    private JPanel editPanel;
    private JTextField generatorNameField;
    private JTextField keyCacheSizeField;
    private JLabel generatorTypeLabel;
    private JComboBox generatorTypeComboBox;
    private JCheckBox configuredCheckBox;
    private JLabel generatorNameLabel;

    /**
     * Create a new panel and initialize its GUI
     */
    public AutomaticKeyGenerationPanel(BaseBean dd) {
        this.dd = dd;
        initComponents();
        initAccessibility();

        // The combo box must be filled before loadFromDD runs, since loadFromDD selects items by
        // index 0 to 2 and would fail on an empty box.
        initGeneratorTypeComboBox();

        // If the descriptor already has an AutomaticKeyGeneration component,
        // retrieve it, and copy it.
        keyGen = getAutomaticKeyGeneration();
        if (keyGen != null) {
            // A clone is edited so that the descriptor keeps its old value until getPropertyValue
            // writes the copy back. Cancelling the editor then leaves the descriptor unchanged.
            keyGen = (AutomaticKeyGeneration) ((BaseBean)
                keyGen).clone();
            // A key generator already present means the element is configured, so loadFromDD also
            // ticks the checkbox.
            loadFromDD();
        // otherwise, create a new one.
        } else {
            keyGen = new AutomaticKeyGeneration();
        }

        // Runs after loadFromDD so the fields come up enabled only when the checkbox reflects an
        // existing element.
        setEditingState();
        
        // The panel itself gets the help id.  To give other components
        // the same help, call HelpCtx.setHelpIDString(component, "thisHelpId")
        // on each component.  The help system searches up the component tree
        // to find a component that has a help id registered.
        HelpCtx.setHelpIDString(this, "weblogicplgn_automatic_key_generation_prop_ed");

    }

    /**
     * Populate the box with the valid generator types
     */
    private void initGeneratorTypeComboBox() {
        generatorTypeComboBox.addItem(bundle.getString("LBL_Oracle"));
        generatorTypeComboBox.addItem(bundle.getString("LBL_SqlServer"));
        generatorTypeComboBox.addItem(bundle.getString("LBL_NamedSequenceTable"));
        // The order of these items is a contract with loadFromDD and fillDD: 0 is ORACLE, 1 is
        // SQL_SERVER and 2 is NAMED_SEQUENCE_TABLE. Reordering them here silently swaps the
        // generator types that get saved.
        generatorTypeComboBox.setSelectedIndex(0);
    }

    /**
     * Load GUI controls from a non-null deployment descriptor
     */
    private void loadFromDD() {
        configuredCheckBox.setSelected(true);
        generatorNameField.setText(keyGen.getGeneratorName());
        keyCacheSizeField.setText(keyGen.getKeyCacheSize());
        // genType is dereferenced without a null check, so a stored element with no generator type
        // fails here. A type outside the three known values leaves the default selection, index 0.
        String genType = keyGen.getGeneratorType();
        if (genType.equals("ORACLE")) {
            generatorTypeComboBox.setSelectedIndex(0);
        } else if (genType.equals("SQL_SERVER")) {
            generatorTypeComboBox.setSelectedIndex(1);
        } else if (genType.equals("NAMED_SEQUENCE_TABLE")) {
            generatorTypeComboBox.setSelectedIndex(2);
        }

    }

    /**
     * Update the AutomaticKeyGeneration component being edited from
     * the GUI controls.
     */
    private void fillDD() {

        // With the combo box filled and index 0 preselected, the index is always 0 to 2. The
        // generator type is therefore always overwritten with one of the three values.
        int i = generatorTypeComboBox.getSelectedIndex();
        if (i == 0) {
            keyGen.setGeneratorType("ORACLE");
        } else if (i == 1) {
            keyGen.setGeneratorType("SQL_SERVER");
        } else if (i == 2) {
            keyGen.setGeneratorType("NAMED_SEQUENCE_TABLE");
        }

        keyGen.setGeneratorName(generatorNameField.getText());
        keyGen.setKeyCacheSize(keyCacheSizeField.getText());

    }

    /**
     * Return the AutomaticKeyGeneration component
     * from the dd, or null if it's not set.
     * @return the AutomaticKeyGeneration component from the dd, or null
     */
    private AutomaticKeyGeneration getAutomaticKeyGeneration() {
        return (AutomaticKeyGeneration)
        dd.getValue("AutomaticKeyGeneration");
    }

    /**
     * Set the AutomaticKeyGeneration component in the given deployment
     *     descriptor to ken.  Set it to null, if ken is null
     */
    private void setAutomaticKeyGeneration(AutomaticKeyGeneration ken) {
        // Passing null removes the element from the descriptor.
        dd.setValue("AutomaticKeyGeneration", ken);
    }

    /**
     * Update the deployment descriptor with settings from this panel
     * and return it.
     */
    public Object getPropertyValue()
    throws IllegalStateException {
        // If the box is checked, validate all the fields, and set the
        // values to the same fields in the dd.
        if (configuredCheckBox.isSelected()) {
            // Validation comes before fillDD so that a rejected key cache size throws
            // IllegalStateException before the copy or the descriptor is changed.
            validateAll();
            fillDD();
            setAutomaticKeyGeneration(keyGen);

        // otherwise, reset the dd value to null.
        } else {
            // Unchecking the box drops the whole element from the descriptor. Any field contents
            // are discarded.
            setAutomaticKeyGeneration(null);
        }

        // The same descriptor object is returned, changed in place.
        return dd;
    }


    /**
     * initialize accessibility stuff.
     */
    private void initAccessibility() {
        this.getAccessibleContext().setAccessibleName(
            bundle.getString("ACSN_AutomaticKeyGenerationPanel"));
        this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_AutomaticKeyGenerationPanel"));
        // Each mnemonic is the first character of its bundle string, so an empty bundle value
        // throws StringIndexOutOfBoundsException.
        this.generatorTypeLabel.setDisplayedMnemonic
            (bundle.getString("LBL_GeneratorType_Mnemonic").charAt(0));
        this.generatorNameLabel.setDisplayedMnemonic
            (bundle.getString("LBL_GeneratorName_Mnemonic").charAt(0));
        this.keyCacheSizeLabel.setDisplayedMnemonic
            (bundle.getString("LBL_KeyCacheSize_Mnemonic").charAt(0));
        this.configuredCheckBox.setMnemonic
            (bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }

    /**
     * Return false if the keyCacheSize text field contents don't validate,
     * moving the focus to that field.
     * This field is the only one that requires validation for this panel.
     */
    private boolean validateKeyCacheSize() {
        // On failure, focus moves to the field so the user can correct the value once the editor
        // rejects it.
        if (!InputValidator.validate("keyCacheSize", keyCacheSizeField.getText())) {
            keyCacheSizeField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Validate all of the text fields on this panel, and throws an
     * exception if any fails validation.
     * @exception IllegalStateException if one of the fields doesn't validate
     */
    private void validateAll()
    throws IllegalStateException {
        if (!validateKeyCacheSize()) {
            // The exception carries no message. Focus has already moved to the offending field.
            throw new IllegalStateException();
        }
    }

    /**
     * Enable or disable the subcomponents depending on whether or not
     * the configured checkbox is selected.
     */
    private void setEditingState() {
        // The labels follow their fields, so the whole edit area greys out when the element is not
        // configured.
        if (configuredCheckBox.isSelected()) {
            generatorTypeComboBox.setEnabled(true);
            generatorNameField.setEnabled(true);
            keyCacheSizeField.setEnabled(true);

            generatorTypeLabel.setEnabled(true);
            generatorNameLabel.setEnabled(true);
            keyCacheSizeLabel.setEnabled(true);
        } else {
            generatorTypeComboBox.setEnabled(false);
            generatorNameField.setEnabled(false);
            keyCacheSizeField.setEnabled(false);

            generatorTypeLabel.setEnabled(false);
            generatorNameLabel.setEnabled(false);
            keyCacheSizeLabel.setEnabled(false);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GridBagConstraints gridBagConstraints;

        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        generatorTypeLabel = new JLabel();
        generatorTypeComboBox = new JComboBox();
        generatorNameLabel = new JLabel();
        generatorNameField = new JTextField();
        keyCacheSizeLabel = new JLabel();
        keyCacheSizeField = new JTextField();

        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(350, 200));
        setMinimumSize(new Dimension(300, 150));
        configuredCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));

        configuredCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints);

        editPanel.setLayout(new GridBagLayout());

        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        generatorTypeLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorType"));

        generatorTypeLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorType_Tip"));

        generatorTypeLabel.setLabelFor(generatorTypeComboBox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        editPanel.add(generatorTypeLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        editPanel.add(generatorTypeComboBox, gridBagConstraints);

        generatorNameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorName"));

        generatorNameLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorName_Tip"));

        generatorNameLabel.setLabelFor(generatorNameField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(generatorNameLabel, gridBagConstraints);

        generatorNameField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                generatorNameFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(generatorNameField, gridBagConstraints);

        keyCacheSizeLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_KeyCacheSize"));

        keyCacheSizeLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_KeyCacheSize_Tip"));

        keyCacheSizeLabel.setLabelFor(keyCacheSizeField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(keyCacheSizeLabel, gridBagConstraints);

        keyCacheSizeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                keyCacheSizeFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(keyCacheSizeField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 13, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // editPanel sits in row 1 under the checkbox. Its weightx lets it take the extra
        // horizontal space.
        add(editPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void configuredCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void keyCacheSizeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_keyCacheSizeFieldActionPerformed

    }//GEN-LAST:event_keyCacheSizeFieldActionPerformed

    private void generatorNameFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_generatorNameFieldActionPerformed
    }//GEN-LAST:event_generatorNameFieldActionPerformed
}
