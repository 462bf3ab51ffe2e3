/*
 * Swing panel that edits the optional stateful session cache entry of a deployment-descriptor bean
 * inside a property sheet. The constructor reads the "StatefulSessionCache" value from dd and,
 * when one exists, clones it and loads its fields; otherwise it starts from a new cache. Edits
 * stay in that working object until getPropertyValue validates the fields, copies them into it and
 * stores it back into dd, or stores null when the Configured box is cleared. The cache type is
 * kept as a string in the bean but as a combo index in the panel, with index 0 meaning no type.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionCache;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The property sheet calls getPropertyValue when the user presses OK, which is why the panel
 * implements EnhancedCustomPropertyEditor.
 */
public class StatefulSessionCachePanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

	/**
	 * Loaded once per class and used for the combo items, accessibility text and mnemonics;
	 * initComponents looks up the same bundle by path instead.
	 */
	private static final ResourceBundle bundle = NbBundle.getBundle(StatefulSessionCachePanel.class);

	/**
	 * The bean being edited; getPropertyValue returns this whole bean as the property value, not
	 * the cache alone.
	 */
	private BaseBean dd;
	/**
	 * Working copy of the cache entry; after the constructor it is never null, even when dd had no
	 * entry.
	 */
	private StatefulSessionCache cache;

	// Variables declaration - do not modify
	private javax.swing.JPanel editPanel;
	private javax.swing.JLabel cacheTypeLabel;
	private javax.swing.JCheckBox configuredCheckBox;
	private javax.swing.JLabel maxBeansInCacheLabel;
	private javax.swing.JLabel idleTimeoutSecondsLabel;
	private javax.swing.JComboBox cacheTypeComboBox;
	private javax.swing.JTextField maxBeansInCacheField;
	private javax.swing.JTextField idleTimeoutSecondsField;
	// End of variables declaration

	/** Creates a new instance of StatefulSessionCachePanel */
	public StatefulSessionCachePanel(BaseBean dd) {
		this.dd = dd;
		// Must run first, because every later init step and loadFromDD dereferences the components
		// created here.
		initComponents();
		initAccessibility();
		// Items must be added before loadFromDD, since setSelectedIndex(1) or (2) on an empty
		// combo throws IllegalArgumentException.
		initCacheTypeComboBox();

		// obtain the cache corresponding to this property
		cache = getStatefulSessionCache();
		if (cache != null) {
			// clone cache so we can lazy-write it to the DD when
			// the user clicks OK in the PropertySheet.
			cache = (StatefulSessionCache) cache.clone();
			// loadFromDD also ticks the Configured box, so an existing entry opens as configured
			// while a missing one leaves it unticked.
			loadFromDD();
		} else {
			// initialize cache
			cache = new StatefulSessionCache();
		}

		// Applies the checkbox state just set, so a missing entry opens with all fields and labels
		// disabled.
		setEditingState();
		HelpCtx.setHelpIDString(this, "weblogicplgn_stateful_session_cache_prop_ed");
	}

	private void initCacheTypeComboBox() {
		// The order of these items fixes the index mapping that loadFromDD and fillDD both
		// hard-code; reordering them means changing both methods.
		cacheTypeComboBox.addItem(bundle.getString("LBL_None")); // NOI18N
		cacheTypeComboBox.addItem(bundle.getString("LBL_LRU")); // NOI18N
		cacheTypeComboBox.addItem(bundle.getString("LBL_NRU")); // NOI18N
	}

	private void loadFromDD() {
		configuredCheckBox.setSelected(true);
		maxBeansInCacheField.setText(cache.getMaxBeansInCache());	
		idleTimeoutSecondsField.setText(cache.getIdleTimeoutSeconds());	

		// A type other than null, "LRU" or "NRU" matches no branch and leaves the combo on its
		// first item, which addItem selected; for example "FIFO" shows as None and is written back
		// as null on OK.
		String cacheType = cache.getCacheType();
		if (cacheType == null) {
			cacheTypeComboBox.setSelectedIndex(0);
		} else if (cacheType.equals("LRU")) {
			cacheTypeComboBox.setSelectedIndex(1);
		} else if (cacheType.equals("NRU")) {
			cacheTypeComboBox.setSelectedIndex(2);
		}
	}

	private void fillDD() {
		// The field text is stored as typed, without trimming; validateAll has already checked it
		// when this is reached through getPropertyValue.
		cache.setMaxBeansInCache(maxBeansInCacheField.getText());
		cache.setIdleTimeoutSeconds(idleTimeoutSecondsField.getText());

		// An index outside 0 to 2, such as -1 when nothing is selected, matches no branch and
		// keeps the type already in the cache.
		int selectedCacheTypeIndex = cacheTypeComboBox.getSelectedIndex();
		// none indicated
		if (selectedCacheTypeIndex == 0) { 
			cache.setCacheType(null);
		// LRU cache type
		} else if (selectedCacheTypeIndex == 1) {
			cache.setCacheType("LRU");
		// NRU cache type
		} else if (selectedCacheTypeIndex == 2) {
			cache.setCacheType("NRU");
		}
	}

	private StatefulSessionCache getStatefulSessionCache() {
		// The constructor treats a null result as no configured entry.
		return (StatefulSessionCache) dd.getValue("StatefulSessionCache");
	}

	private void setStatefulSessionCache(StatefulSessionCache cache) {
		// getPropertyValue passes null here to drop the entry when Configured is cleared.
		dd.setValue("StatefulSessionCache", cache);
	}

	// EnhancedCustomPropertyEditor methods -------------------------------------    

	/** This method is invoked if the user has possibly changed the property
	 *  value and presses OK in the sheet editing this property.
	 * @returns the property value
	 * @throws IllegalStateException if the property value is invalid
	 */	
	public Object getPropertyValue() throws IllegalStateException {
		// When the box is cleared, any values typed into the fields are discarded and the entry is
		// removed from dd.
		if (configuredCheckBox.isSelected()) {
			// Validation runs before fillDD, so invalid input throws IllegalStateException and
			// leaves both dd and the working cache unchanged.
			validateAll();
			fillDD();
			// The panel's own cache object is stored, so pressing OK again writes the same object
			// once more with the latest field values.
			setStatefulSessionCache(cache);
		} else {
			setStatefulSessionCache(null);
		}
		return dd;
	}

	private void initAccessibility() {
		getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatefulSessionCachePanel"));
		getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatefulSessionCachePanel"));
		// Only the first character of each mnemonic string is used.
		maxBeansInCacheLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInCache_Mnemonic").charAt(0)); // NOI18N
		idleTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_IdleTimeoutSeconds_Mnemonic").charAt(0)); // NOI18N
		cacheTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_CacheType_Mnemonic").charAt(0)); // NOI18N
		configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0)); // NOI18N
	}


	// Input Validation

	/**
	 * @returns true if the user-configurable idle-timeout-seconds field
	 * in this CachePanel is valid, false otherwise.
	 */
	private boolean validateIdleTimeoutSeconds() {
		String s = idleTimeoutSecondsField.getText();
		// Each field is checked by InputValidator under its own key; on failure focus moves to the
		// field so the user sees which value was rejected.
		if (!InputValidator.validate("idleTimeoutSeconds", s)) {
			idleTimeoutSecondsField.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * @returns true if the user-configurable max-beans-in-cache field
	 * in this CachePanel is valid, false otherwise.
	 */
	private boolean validateMaxBeansInCache() {
		String s = maxBeansInCacheField.getText();
		if (!InputValidator.validate("maxBeansInCache", s)) {
			maxBeansInCacheField.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Validates the input fields of this EditorPanel.
	 * @throw IllegalStateException If any of the input fields in this
	 * Editor panel contains invalid user input.
	 */
	private void validateAll() {
		// The && short-circuits, so when the max-beans value fails, the idle timeout is not
		// checked and focus stays on the first bad field; the exception carries no message.
		if (validateMaxBeansInCache()
			&& validateIdleTimeoutSeconds()) {
		} else {
			throw new IllegalStateException();	
		}
	}	

	/**
	 * Sets the enabled state of input fields of this 
	 * EditorPanel based on the configured setting.
	 * If configured is selected, these fields will be enabled.
	 */
	private void setEditingState() {
		// Labels are disabled with their fields; the field contents stay as they are and are only
		// discarded when OK is pressed with the box cleared.
		if (configuredCheckBox.isSelected()) {
			cacheTypeComboBox.setEnabled(true);
			maxBeansInCacheField.setEnabled(true);
			idleTimeoutSecondsField.setEnabled(true);
			maxBeansInCacheLabel.setEnabled(true);
			idleTimeoutSecondsLabel.setEnabled(true);
			cacheTypeLabel.setEnabled(true);
		} else {
			cacheTypeComboBox.setEnabled(false);
			maxBeansInCacheField.setEnabled(false);
			idleTimeoutSecondsField.setEnabled(false);
			maxBeansInCacheLabel.setEnabled(false);
			idleTimeoutSecondsLabel.setEnabled(false);
			cacheTypeLabel.setEnabled(false);
		}	
	}

	//------------------------------------------------------------------------
	// This method is called from within the constructor to
	// initialize the form.
	// WARNING: Do NOT modify this code. The content of this method is
	// always regenerated by the FormEditor.
	private void initComponents() {//GEN-BEGIN:initComponents
		java.awt.GridBagConstraints gridBagConstraints;

		configuredCheckBox = new javax.swing.JCheckBox();
		editPanel = new javax.swing.JPanel();
		maxBeansInCacheLabel = new javax.swing.JLabel();
		maxBeansInCacheField = new javax.swing.JTextField();
		idleTimeoutSecondsLabel = new javax.swing.JLabel();
		idleTimeoutSecondsField = new javax.swing.JTextField();
		cacheTypeLabel = new javax.swing.JLabel();
		cacheTypeComboBox = new javax.swing.JComboBox();

		// The checkbox sits in the first row and editPanel below it at gridy 1; inside editPanel
		// labels are in column 0 and inputs in column 1.
		setLayout(new java.awt.GridBagLayout());

		setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));

		setPreferredSize(new java.awt.Dimension(300, 170));

		setMinimumSize(new java.awt.Dimension(300, 109));

		configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));

		configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
		configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				configuredCheckBoxActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
		add(configuredCheckBox, gridBagConstraints);

		editPanel.setLayout(new java.awt.GridBagLayout());

		// Outlines the group of inputs that the Configured checkbox turns on and off.
		editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153), 1, false));

		maxBeansInCacheLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache"));

		maxBeansInCacheLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache_Tip"));

		maxBeansInCacheLabel.setLabelFor(maxBeansInCacheField);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
		editPanel.add(maxBeansInCacheLabel, gridBagConstraints);

		maxBeansInCacheField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				maxBeansInCacheFieldActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		// weightx 1.0 on the input column lets the fields take up any extra width while labels
		// keep their preferred size.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
		editPanel.add(maxBeansInCacheField, gridBagConstraints);

		idleTimeoutSecondsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds"));

		idleTimeoutSecondsLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds_Tip"));

		idleTimeoutSecondsLabel.setLabelFor(idleTimeoutSecondsField);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
		editPanel.add(idleTimeoutSecondsLabel, gridBagConstraints);

		idleTimeoutSecondsField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				idleTimeoutSecondsFieldActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
		editPanel.add(idleTimeoutSecondsField, gridBagConstraints);

		cacheTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CacheType"));

		cacheTypeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CacheType_Tip"));

		cacheTypeLabel.setLabelFor(cacheTypeComboBox);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
		editPanel.add(cacheTypeLabel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
		editPanel.add(cacheTypeComboBox, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// Insets of zero on top avoid doubling the 12-pixel bottom gap already left under the
		// checkbox.
		gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		add(editPanel, gridBagConstraints);

	}//GEN-END:initComponents

	private void maxBeansInCacheFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_maxBeansInCacheFieldActionPerformed
	}//GEN-LAST:event_maxBeansInCacheFieldActionPerformed

	private void idleTimeoutSecondsFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_idleTimeoutSecondsFieldActionPerformed
	}//GEN-LAST:event_idleTimeoutSecondsFieldActionPerformed

	private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
		// Toggling the box only changes which inputs are enabled; nothing is written to dd until
		// getPropertyValue runs.
		setEditingState();
	}//GEN-LAST:event_configuredCheckBoxActionPerformed

}
