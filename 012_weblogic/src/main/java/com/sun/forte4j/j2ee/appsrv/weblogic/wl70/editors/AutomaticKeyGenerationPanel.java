/*
 * Swing property editor for the automatic key generation entry of a deployment descriptor bean.
 * The constructor builds the widgets, then reads the current AutomaticKeyGeneration value from dd;
 * if one exists it clones it and loads its fields into the panel, otherwise it starts from a new
 * empty one with the Configured box clear. Toggling Configured enables or disables all edit
 * controls. When the value is requested, getPropertyValue validates the key cache size, copies the
 * fields into the working copy and stores it into dd, or stores null when unconfigured, and
 * returns dd itself.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.AutomaticKeyGeneration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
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

public class AutomaticKeyGenerationPanel extends JPanel 
    implements EnhancedCustomPropertyEditor, WeblogicConstants
{
    /**
     * Descriptor bean being edited; its "AutomaticKeyGeneration" value is read at construction and
     * replaced in getPropertyValue.
     */
    private BaseBean dd;
    /**
     * Working copy edited by the panel; dd sees it only when getPropertyValue stores it.
     */
    private AutomaticKeyGeneration keyGen;
    
    /**
     * Supplies the combo box items, accessible texts and mnemonics.
     */
    private static final ResourceBundle bundle = 
	NbBundle.getBundle(WeblogicConstants.class);

    // Variables declaration
    private JLabel keyCacheSizeLabel;
    private JPanel editPanel;
    private JTextField generatorNameField;
    private JTextField keyCacheSizeField;
    private JLabel generatorTypeLabel;
    private JComboBox generatorTypeComboBox;
    private JCheckBox configuredCheckBox;
    private JLabel generatorNameLabel;
    // End of variables declaration
       
    public AutomaticKeyGenerationPanel(BaseBean dd) 
    {
        /* remember dd */

        this.dd = dd;

	/* init Components */
        initComponents ();
	
	/* init accessibility */
	initAccessibility();

	/* initialize Generator Type combobox */
	initGeneratorTypeComboBox();

	/* get the bean to be edited */
	keyGen = getAutomaticKeyGeneration();

	// Cloning keeps panel edits away from the object held in dd until getPropertyValue writes the
	// copy back.
	if (keyGen != null)
	{
	    /* make a copy */
	    keyGen = (AutomaticKeyGeneration) keyGen.clone();

	    /* load values from DD to panel fields */
	    loadFromDD();
	}
	else 
	{ 
	    /* not configured */
	    keyGen = new AutomaticKeyGeneration();
	}
	
	// Must run after loadFromDD, which ticks the check box; with no existing value the box stays
	// clear and every field starts disabled.
	setEditingState();
        HelpCtx.setHelpIDString(this, "weblogic7plgn_automatic_key_generation_prop_ed");
    }

    /**
     * Must run after initComponents, which creates the combo box.
     */
    private void initGeneratorTypeComboBox()
    {
    // The order of the items must match the indices used in loadFromDD and fillDD:
    //   0 = ORACLE, 1 = SQL_SERVER, 2 = NAMED_SEQUENCE_TABLE

        generatorTypeComboBox.addItem(bundle.getString("LBL_Oracle"));
        generatorTypeComboBox.addItem(bundle.getString("LBL_SqlServer"));
        generatorTypeComboBox.addItem(bundle.getString("LBL_NamedSequenceTable"));
        // Index 0 stays selected when no existing value is loaded or its type matches none of the
        // three strings.
        generatorTypeComboBox.setSelectedIndex(0);
    }
    
    private void loadFromDD()
    {
	configuredCheckBox.setSelected(true);
	generatorNameField.setText(keyGen.getGeneratorName());
	keyCacheSizeField.setText(keyGen.getKeyCacheSize());
        
	// The type must be non-null, since equals is called on it; a value such as "OTHER" matches no
	// branch and leaves index 0 selected.
	String generatorType = keyGen.getGeneratorType();
        
	if (generatorType.equals("ORACLE")) 
	{
	    generatorTypeComboBox.setSelectedIndex(0);
	}
	else if ( generatorType.equals("SQL_SERVER"))
	{
	    generatorTypeComboBox.setSelectedIndex(1);
	}
	else if (generatorType.equals("NAMED_SEQUENCE_TABLE"))
	{
	    generatorTypeComboBox.setSelectedIndex(2);
	}
    }

    /**
     * Converts the panel back into keyGen; the index-to-string mapping is the inverse of
     * loadFromDD.
     */
    private void fillDD()
    {
	// fill generator type
	int selectedIndex = generatorTypeComboBox.getSelectedIndex();
	
	// When nothing is selected the index is -1, no branch matches, and the generator type keeps
	// its previous value.
	if (selectedIndex == 0) 
	    keyGen.setGeneratorType("ORACLE");
	else if (selectedIndex == 1)
	    keyGen.setGeneratorType("SQL_SERVER");
	else if (selectedIndex == 2)
	    keyGen.setGeneratorType("NAMED_SEQUENCE_TABLE");
	
	// fill generator name
	keyGen.setGeneratorName(generatorNameField.getText());

	// fill key cache size
	keyGen.setKeyCacheSize(keyCacheSizeField.getText());
    }
	

    private AutomaticKeyGeneration getAutomaticKeyGeneration() 
    {
	// The entry is looked up by the property name "AutomaticKeyGeneration";
	// setAutomaticKeyGeneration writes under the same name.
	return (AutomaticKeyGeneration)dd.getValue("AutomaticKeyGeneration");
    }

    private void setAutomaticKeyGeneration(AutomaticKeyGeneration value)
    {
	dd.setValue("AutomaticKeyGeneration", value);
    }

    // Implementing interface EnhancedCustomPropertyEditor
    public Object getPropertyValue() throws IllegalStateException 
    {
	// Validation runs before fillDD, so invalid input throws before keyGen or dd change.
	if (configuredCheckBox.isSelected())
	{
	    /* do validation on all input fields */
	    validateAll();

	    /* fill dd */
	    fillDD();

	    // Stores the edited copy, replacing whatever value dd held before.
	    setAutomaticKeyGeneration(keyGen);
	}
	else
	{
	    // Clearing Configured removes the entry by storing null, whatever the fields contain.
	    setAutomaticKeyGeneration(null);
	}

	// Returns the same bean passed to the constructor, now changed in place.
	return dd;
    }
    
    private void initAccessibility ()
    {
        /* set accessibility info */

	this.getAccessibleContext().setAccessibleName(
            bundle.getString("ACSN_AutomaticKeyGenerationPanel"));
	this.getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACSD_AutomaticKeyGenerationPanel"));

        // Each mnemonic is the first character of its bundle string, so these strings must not be
        // empty.
        generatorTypeLabel.setDisplayedMnemonic(
	    (bundle.getString("LBL_GeneratorType_Mnemonic")).charAt(0));
	
	generatorNameLabel.setDisplayedMnemonic(
            (bundle.getString("LBL_GeneratorName_Mnemonic")).charAt(0));

	keyCacheSizeLabel.setDisplayedMnemonic(
            (bundle.getString("LBL_KeyCacheSize_Mnemonic")).charAt(0));

	configuredCheckBox.setMnemonic(
            (bundle.getString("LBL_Configured_Mnemonic")).charAt(0));
    }

    private boolean validateKeyCacheSize()
    {
	// On failure focus moves to the field so the user can correct it.
	if (!InputValidator.validate("keyCacheSize", keyCacheSizeField.getText()))
	{
	    keyCacheSizeField.requestFocus();
	    return false;
	}
	return true;
    }

    private void validateAll()
    {
	// getPropertyValue declares IllegalStateException; throwing it here stops that call before
	// fillDD runs.
	if (validateKeyCacheSize() == false)
	    throw (new IllegalStateException());
    }
    
    private void setEditingState()
    {
	// Labels are toggled together with their inputs so the whole edit group looks active or
	// inactive.
	if (configuredCheckBox.isSelected())
	{
	    generatorTypeComboBox.setEnabled(true);
	    generatorNameField.setEnabled(true);
	    keyCacheSizeField.setEnabled(true);
	    generatorTypeLabel.setEnabled(true);
	    generatorNameLabel.setEnabled(true);
	    keyCacheSizeLabel.setEnabled(true);
	}
	else
	{
	    generatorTypeComboBox.setEnabled(false);
	    generatorNameField.setEnabled(false);
	    keyCacheSizeField.setEnabled(false);
	    generatorTypeLabel.setEnabled(false);
	    generatorNameLabel.setEnabled(false);
	    keyCacheSizeLabel.setEnabled(false);
	}
    }

    private void initComponents ()//GEN-BEGIN:initComponents
    {
        configuredCheckBox = new javax.swing.JCheckBox ();
        editPanel = new javax.swing.JPanel ();
        generatorTypeLabel = new javax.swing.JLabel ();
        generatorTypeComboBox = new javax.swing.JComboBox ();
        generatorNameLabel = new javax.swing.JLabel ();
        generatorNameField = new javax.swing.JTextField ();
        keyCacheSizeLabel = new javax.swing.JLabel ();
        keyCacheSizeField = new javax.swing.JTextField ();
        
        // Outer layout: the Configured check box sits above the bordered edit panel.
        setLayout (new GridBagLayout ());
        // Leaves a 12-pixel empty margin on every side of the panel.
        setBorder (new javax.swing.border.EmptyBorder (new Insets(12, 12, 12, 12)));
        setPreferredSize (new Dimension(350, 200));
        setMinimumSize (new Dimension(300, 150));
        configuredCheckBox.setToolTipText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed (evt);
            }
        }
        );
        
        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
        // No grid position is set, so the check box, added first, takes row 0 of the outer grid.
        add (configuredCheckBox, gridBagConstraints2);
        
        
        editPanel.setLayout (new GridBagLayout ());
        // A one-pixel line outlines the group of fields that Configured enables.
        editPanel.setBorder (new LineBorder (new Color(102, 102, 153), 1, false));
        generatorTypeLabel.setText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorType"));
        generatorTypeLabel.setToolTipText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorType_Tip"));
        generatorTypeLabel.setLabelFor (generatorTypeComboBox);
        
        // Inside editPanel, column 0 holds labels and column 1 holds inputs, one row per setting.
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
        editPanel.add (generatorTypeLabel, gridBagConstraints2);
        
        
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        // Only the input column gets weight, so extra width goes to the inputs, not the labels.
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(12, 0, 12, 12);
        editPanel.add (generatorTypeComboBox, gridBagConstraints2);
        
        
        generatorNameLabel.setText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorName"));
        generatorNameLabel.setToolTipText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorName_Tip"));
        generatorNameLabel.setLabelFor (generatorNameField);
        
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add (generatorNameLabel, gridBagConstraints2);
        
        generatorNameField.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                generatorNameFieldActionPerformed (evt);
            }
        }
        );
        
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add (generatorNameField, gridBagConstraints2);
        
        
        keyCacheSizeLabel.setText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_KeyCacheSize"));
        keyCacheSizeLabel.setToolTipText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_KeyCacheSize_Tip"));
        keyCacheSizeLabel.setLabelFor (keyCacheSizeField);
        
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add (keyCacheSizeLabel, gridBagConstraints2);
        
        keyCacheSizeField.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                keyCacheSizeFieldActionPerformed (evt);
            }
        }
        );
        
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add (keyCacheSizeField, gridBagConstraints2);
	
	
	// Row 1 of the outer grid places the edit panel directly below the check box.
	gridBagConstraints2 = new GridBagConstraints ();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 1;
	gridBagConstraints2.fill = GridBagConstraints.BOTH;
	gridBagConstraints2.insets = new Insets(0, 12, 13, 12);
	gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
	add (editPanel, gridBagConstraints2);
	
    }//GEN-END:initComponents

    private void configuredCheckBoxActionPerformed (ActionEvent evt)//GEN-FIRST:event_configuredCheckBoxActionPerformed
    {//GEN-HEADEREND:event_configuredCheckBoxActionPerformed
	// Re-applies the enabled state each time the box is toggled, so the fields follow the current
	// selection.
	setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void keyCacheSizeFieldActionPerformed (ActionEvent evt)//GEN-FIRST:event_keyCacheSizeFieldActionPerformed
    {//GEN-HEADEREND:event_keyCacheSizeFieldActionPerformed

    }//GEN-LAST:event_keyCacheSizeFieldActionPerformed

    private void generatorNameFieldActionPerformed (ActionEvent evt)//GEN-FIRST:event_generatorNameFieldActionPerformed
    {//GEN-HEADEREND:event_generatorNameFieldActionPerformed
	
    }//GEN-LAST:event_generatorNameFieldActionPerformed

}
