/*
 * Provides a Swing panel that serves as a custom property editor for the optional EntityCache
 * element of a WebLogic deployment descriptor bean. The constructor builds the form, looks up the
 * existing EntityCache in the descriptor, and copies a clone of it into the fields. The checkbox
 * decides whether the element exists at all, and setEditingState enables or disables the inputs to
 * match it. getPropertyValue then validates the fields, writes them into the working copy, stores
 * that copy into the descriptor (or clears the element when unchecked), and returns the
 * descriptor. loadFromDD and fillDD both depend on the combo box item order set by
 * initConcurrencyStrategyComboBox.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityCache;

import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Entity Bean : Optional Weblogic cache element panel.
 */
public class EntityCachePanel extends JPanel 
	implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Supplies the combo box labels, accessibility texts and mnemonics, while initComponents looks
     * up its texts by resource path instead.
     */
    static private final java.util.ResourceBundle bundle = 
	NbBundle.getBundle(EntityCachePanel.class);
    
    /**
     * Descriptor bean passed to the constructor, which getPropertyValue modifies in place and then
     * returns.
     */
    private BaseBean dd;
    /**
     * Working copy of the cache element; after the constructor it is never null, being either a
     * clone of the stored element or a new empty one.
     */
    private EntityCache cache;
    
    /**
     * Bordered inner grid holding the four label and input pairs, placed below the checkbox.
     */
    private JPanel editPanel;
    
    /**
     * Item positions 0 to 3 stand for no strategy, ReadOnly, Database and Exclusive, in that
     * order.
     */
    private JComboBox concurrencyStrategyComboBox;

    private JLabel readTimeoutSecondsLabel;
    /**
     * When selected, the cache element is written on getPropertyValue; when cleared, the element
     * is removed and the field values are ignored.
     */
    private JCheckBox configuredCheckBox;
    private JTextField readTimeoutSecondsField;
    private JLabel maxBeansInCacheLabel;
    private JLabel idleTimeoutSecondsLabel;
    private JLabel concurrencyStrategyLabel;
    private JTextField maxBeansInCacheField;
    private JTextField idleTimeoutSecondsField;
    
  /** Creates new form EntityCachePanel */
  public EntityCachePanel(BaseBean dd) {
    this.dd = dd;
    // initComponents must run first, because initAccessibility and the combo setup dereference the
    // components it creates and would otherwise throw NullPointerException.
    initComponents ();
    initAccessibility();

    initConcurrencyStrategyComboBox();

    cache = getEntityCache();
    if(cache != null) {
      // Edits go into a clone, so the descriptor keeps its old element until getPropertyValue
      // stores this copy back with setEntityCache.
      cache = (EntityCache)((BaseBean)cache).clone();
      // Besides filling the fields, loadFromDD ticks the checkbox, so an existing element shows as
      // configured.
      loadFromDD();
      }
    else {
      // set defaults here, if defaults are different from Schema2beans defaults.
      cache = new EntityCache();
      }
    // Runs after loading so the inputs start enabled only when an element was found; for a new
    // element the checkbox stays unselected and every input is disabled.
    setEditingState();
    HelpCtx.setHelpIDString(this, "weblogicplgn_entity_cache_prop_ed");
    }
    
    private void initConcurrencyStrategyComboBox() {
      // The order of these four additions fixes the indices that loadFromDD reads and fillDD
      // writes, so reordering them would swap stored strategies.
      concurrencyStrategyComboBox.addItem(bundle.getString("LBL_None"));
      concurrencyStrategyComboBox.addItem(bundle.getString("LBL_ReadOnly"));
      concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Database"));
      concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Exclusive"));
      }
    
  private void loadFromDD() {
    configuredCheckBox.setSelected(true);
    
    // Field texts are copied straight from the element's string values, with no numeric
    // conversion.
    maxBeansInCacheField.setText(cache.getMaxBeansInCache()); 
    idleTimeoutSecondsField.setText(cache.getIdleTimeoutSeconds());
    readTimeoutSecondsField.setText(cache.getReadTimeoutSeconds());
    
    // combo box indices follow the item order of initConcurrencyStrategyComboBox()
    String concurrencyStrategy = cache.getConcurrencyStrategy();
    // A null strategy maps to index 0; the comparisons are case-sensitive, so for example
    // "readonly" matches no branch and the current selection stays as it was.
    if (concurrencyStrategy == null)
      concurrencyStrategyComboBox.setSelectedIndex(0);
    else if (concurrencyStrategy.equals("ReadOnly"))
      concurrencyStrategyComboBox.setSelectedIndex(1);
    else if (concurrencyStrategy.equals("Database"))
      concurrencyStrategyComboBox.setSelectedIndex(2);
    else if (concurrencyStrategy.equals("Exclusive"))
      concurrencyStrategyComboBox.setSelectedIndex(3);
    }
    
  private void fillDD() {
    // The raw text goes in as strings; getPropertyValue has already run validateAll before calling
    // this method.
    cache.setMaxBeansInCache(maxBeansInCacheField.getText());
    cache.setIdleTimeoutSeconds(idleTimeoutSecondsField.getText());
    cache.setReadTimeoutSeconds(readTimeoutSecondsField.getText());
    
    // Index 0 writes null so that no strategy is stored, and selecting "Database" at index 2
    // stores "Database"; an index of -1 (nothing selected) matches no branch and leaves the value
    // unchanged.
    int selectedIndex = concurrencyStrategyComboBox.getSelectedIndex();
    if (selectedIndex == 0)
      cache.setConcurrencyStrategy(null);
    else if (selectedIndex == 1)
      cache.setConcurrencyStrategy("ReadOnly");
    else if (selectedIndex == 2)
        cache.setConcurrencyStrategy("Database");
    else if (selectedIndex == 3)
      cache.setConcurrencyStrategy("Exclusive");      
    }    

  private EntityCache getEntityCache() {
    // Reads the descriptor property named "EntityCache" and casts it, giving null when the
    // descriptor has none.
    return (EntityCache)dd.getValue("EntityCache");
    }
    
  private void setEntityCache(EntityCache cache) {
    // getPropertyValue passes null here to clear the element when the checkbox is off.
    dd.setValue("EntityCache", cache);
    }
    
    /** Returns the BaseBean with the edited cache settings applied.
     */
    public Object getPropertyValue () throws IllegalStateException {
	// Validation comes before fillDD, so an invalid entry throws before anything is written; the
	// descriptor gets the copy only after all three checks pass.
	if (configuredCheckBox.isSelected()) {
	    validateAll();
	    fillDD();
	    setEntityCache(cache);
	    }
	else {
	    // Unchecked means no cache element, whatever the disabled fields still hold.
	    setEntityCache(null);
	    }
	// This is the same instance the constructor received, now carrying the updated or cleared
	// element.
	return dd;
    }
    
    private void initAccessibility() {
	getAccessibleContext().setAccessibleName(
	    bundle.getString("ACSN_EntityCachePanel"));
	getAccessibleContext().setAccessibleDescription(
	    bundle.getString("ACSD_EntityCachePanel"));
		
	// Each mnemonic is the first character of its bundle string.
	maxBeansInCacheLabel.setDisplayedMnemonic(
	    bundle.getString("LBL_MaxBeansInCache_Mnemonic").charAt(0));
	idleTimeoutSecondsLabel.setDisplayedMnemonic(
	    bundle.getString("LBL_IdleTimeoutSeconds_Mnemonic").charAt(0));
	readTimeoutSecondsLabel.setDisplayedMnemonic(
	    bundle.getString("LBL_ReadTimeoutSeconds_Mnemonic").charAt(0));
	concurrencyStrategyLabel.setDisplayedMnemonic(
	    bundle.getString("LBL_ConcurrencyStrategy_Mnemonic").charAt(0));
	configuredCheckBox.setMnemonic(
	    bundle.getString("LBL_Configured_Mnemonic").charAt(0));
	}

    private boolean validateReadTimeoutSeconds() {
        // The validator is keyed by the field's name, and on rejection focus moves to this field
        // so the user sees which entry failed.
        if (!InputValidator.validate("readTimeoutSeconds", readTimeoutSecondsField.getText())) {
            readTimeoutSecondsField.requestFocus();
            return false;
            }
        return true;
        }
    private boolean validateIdleTimeoutSeconds() {
        if (!InputValidator.validate("idleTimeoutSeconds", idleTimeoutSecondsField.getText())) {
            idleTimeoutSecondsField.requestFocus();
            return false;
            }
        return true;
        }
    private boolean validateMaxBeansInCache() {
        if (!InputValidator.validate("maxBeansInCache", maxBeansInCacheField.getText())) {
            maxBeansInCacheField.requestFocus();
            return false;
            }
        return true;
        }
    private void validateAll() {
      // The checks short-circuit in the order max beans, idle timeout, read timeout, so if both
      // timeouts are invalid only the idle field is checked and focused.
      if (validateMaxBeansInCache() && validateIdleTimeoutSeconds() && validateReadTimeoutSeconds()) {
        // valid
        return;
        }
      else {
        // Thrown without a message; the focus already set by the failing check points the user at
        // the bad field.
        throw new IllegalStateException();
        }
      }    
    private void setEditingState() {
	// Labels are enabled and disabled together with their inputs so the whole edit area appears
	// inactive when the checkbox is cleared.
	if (configuredCheckBox.isSelected()) {
		maxBeansInCacheField.setEnabled(true);
		idleTimeoutSecondsField.setEnabled(true);
		readTimeoutSecondsField.setEnabled(true);
		concurrencyStrategyComboBox.setEnabled(true);

		maxBeansInCacheLabel.setEnabled(true);
		idleTimeoutSecondsLabel.setEnabled(true);
		readTimeoutSecondsLabel.setEnabled(true);
		concurrencyStrategyLabel.setEnabled(true);
		}
	else {
		maxBeansInCacheField.setEnabled(false);
		idleTimeoutSecondsField.setEnabled(false);
		readTimeoutSecondsField.setEnabled(false);
		concurrencyStrategyComboBox.setEnabled(false);

		maxBeansInCacheLabel.setEnabled(false);
		idleTimeoutSecondsLabel.setEnabled(false);
		readTimeoutSecondsLabel.setEnabled(false);
		concurrencyStrategyLabel.setEnabled(false);
		}
	}
       
  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents () {
    // This one constraints variable is reassigned a fresh instance before each add, so no settings
    // carry over from the previous component.
    java.awt.GridBagConstraints gridBagConstraints1;

    configuredCheckBox = new javax.swing.JCheckBox ();
    editPanel = new javax.swing.JPanel ();
    maxBeansInCacheLabel = new javax.swing.JLabel ();
    maxBeansInCacheField = new javax.swing.JTextField ();
    idleTimeoutSecondsLabel = new javax.swing.JLabel ();
    idleTimeoutSecondsField = new javax.swing.JTextField ();
    readTimeoutSecondsLabel = new javax.swing.JLabel ();
    readTimeoutSecondsField = new javax.swing.JTextField ();
    concurrencyStrategyLabel = new javax.swing.JLabel ();
    concurrencyStrategyComboBox = new javax.swing.JComboBox ();

    setLayout (new java.awt.GridBagLayout ());

    // A 12-pixel empty margin on every side surrounds the whole editor.
    setBorder (new javax.swing.border.EmptyBorder (new java.awt.Insets (12, 12, 12, 12)));
    setPreferredSize (new java.awt.Dimension(300, 200));
    setMinimumSize (new java.awt.Dimension(300, 109));
    configuredCheckBox.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_Configured_Tip"));
    configuredCheckBox.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_Configured"));
    configuredCheckBox.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        configuredCheckBoxActionPerformed (evt);
      }
    }
    );
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets (12, 12, 12, 12);
    // With no gridx or gridy set, the checkbox takes the first cell, row 0 of the outer grid.
    add (configuredCheckBox, gridBagConstraints1);



    editPanel.setLayout (new java.awt.GridBagLayout ());

    editPanel.setBorder (new javax.swing.border.LineBorder (new java.awt.Color (102, 102, 153)));
    maxBeansInCacheLabel.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_MaxBeansInCache"));
    maxBeansInCacheLabel.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_MaxBeansInCache_Tip"));
    // setLabelFor links the label to the field, so pressing the label's mnemonic moves focus to
    // the field.
    maxBeansInCacheLabel.setLabelFor(maxBeansInCacheField);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets (12, 12, 12, 12);
    editPanel.add (maxBeansInCacheLabel, gridBagConstraints1);

    maxBeansInCacheField.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        maxBeansInCacheFieldActionPerformed (evt);
      }
    }
    );
    // Inputs sit in column 1 with weightx 1.0 so they absorb extra width, while labels stay in
    // column 0 at natural size.
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    // The left inset is 0 because the label's 12-pixel right inset already supplies the gap.
    gridBagConstraints1.insets = new java.awt.Insets (12, 0, 12, 12);
    editPanel.add (maxBeansInCacheField, gridBagConstraints1);

    idleTimeoutSecondsLabel.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_IdleTimeoutSeconds"));
    idleTimeoutSecondsLabel.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_IdleTimeoutSeconds_Tip"));
    idleTimeoutSecondsLabel.setLabelFor(idleTimeoutSecondsField);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    // Each following label and input pair moves down one row in editPanel: row 1 for idle timeout,
    // row 2 for read timeout, row 3 for concurrency strategy.
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets (0, 12, 12, 12);
    editPanel.add (idleTimeoutSecondsLabel, gridBagConstraints1);

    idleTimeoutSecondsField.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        idleTimeoutSecondsFieldActionPerformed (evt);
      }
    }
    );
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets (0, 0, 12, 12);
    editPanel.add (idleTimeoutSecondsField, gridBagConstraints1);

    readTimeoutSecondsLabel.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_ReadTimeoutSeconds"));
    readTimeoutSecondsLabel.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_ReadTimeoutSeconds_Tip"));
    readTimeoutSecondsLabel.setLabelFor(readTimeoutSecondsField);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets (0, 12, 12, 12);
    editPanel.add (readTimeoutSecondsLabel, gridBagConstraints1);

    readTimeoutSecondsField.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        readTimeoutSecondsFieldActionPerformed (evt);
      }
    }
    );
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets (0, 0, 12, 12);
    editPanel.add (readTimeoutSecondsField, gridBagConstraints1);

    concurrencyStrategyLabel.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_ConcurrencyStrategy"));
    concurrencyStrategyLabel.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_ConcurrencyStrategy_Tip"));
    concurrencyStrategyLabel.setLabelFor(concurrencyStrategyComboBox);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets (0, 12, 12, 12);
    editPanel.add (concurrencyStrategyLabel, gridBagConstraints1);

    concurrencyStrategyComboBox.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        concurrencyStrategyComboBoxActionPerformed (evt);
      }
    }
    );
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets (0, 0, 12, 12);
    editPanel.add (concurrencyStrategyComboBox, gridBagConstraints1);

    // editPanel goes in row 1 of the outer grid, directly under the checkbox, and stretches
    // horizontally with weightx 1.0.
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets (0, 12, 12, 12);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    add (editPanel, gridBagConstraints1);


  }

  /**
   * The only listener with behaviour: toggling the checkbox immediately re-enables or disables all
   * inputs and labels.
   */
  private void configuredCheckBoxActionPerformed (java.awt.event.ActionEvent evt) {
    setEditingState();
  }

  /**
   * The field and combo handlers do nothing; their values are read only when getPropertyValue
   * runs.
   */
  private void readTimeoutSecondsFieldActionPerformed (java.awt.event.ActionEvent evt) {
  }

  private void concurrencyStrategyComboBoxActionPerformed (java.awt.event.ActionEvent evt) {
  }

  private void idleTimeoutSecondsFieldActionPerformed (java.awt.event.ActionEvent evt) {
  }

  private void maxBeansInCacheFieldActionPerformed (java.awt.event.ActionEvent evt) {
  }

}
