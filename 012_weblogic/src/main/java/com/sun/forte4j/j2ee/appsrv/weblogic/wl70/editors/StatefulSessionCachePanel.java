/*
 * Swing property editor for the stateful session cache element of a deployment descriptor bean.
 * The constructor looks up the "StatefulSessionCache" value of the descriptor and loads a copy of
 * it into a checkbox, two text fields and a three-entry combo box. When the editor is asked for
 * its value, getPropertyValue validates the fields, writes them into the copy and stores it back
 * into the descriptor. If the checkbox is cleared, it stores null instead. The checkbox also
 * enables or disables every field and label, and the combo position stands for the cache type: 0
 * for none, 1 for "LRU", 2 for "NRU".
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionCache;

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
 * Holds the edited state in the cache copy until getPropertyValue runs, which returns the same
 * descriptor object it was given or throws IllegalStateException when validation fails.
 */
public class StatefulSessionCachePanel extends JPanel
        implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Looked up through NbBundle for the package of WeblogicConstants; it supplies the combo
     * entries and the accessibility names, descriptions and mnemonics.
     */
    private static final ResourceBundle bundle =
            NbBundle.getBundle(WeblogicConstants.class);

    /**
     * Descriptor bean passed in; only its "StatefulSessionCache" value is read or replaced, and
     * the bean itself is what getPropertyValue returns.
     */
    private BaseBean dd;
    /**
     * Working element that fillDD writes into; after the constructor it is never null, being
     * either the copy of the existing element or a new empty one.
     */
    private StatefulSessionCache cache;

    private JPanel editPanel;
    private JLabel cacheTypeLabel;
    private JCheckBox configuredCheckBox;
    private JLabel maxBeansInCacheLabel;
    private JLabel idleTimeoutSecondsLabel;
    private JComboBox cacheTypeComboBox;
    private JTextField maxBeansInCacheField;
    private JTextField idleTimeoutSecondsField;

    public StatefulSessionCachePanel(BaseBean dd) {
        // initial initialization:
        this.dd = dd;
        // initComponents must come first, because the next two calls use the components it
        // creates. The combo also needs its entries before loadFromDD, since setSelectedIndex on
        // an index that does not exist throws IllegalArgumentException.
        initComponents();
        initAccessibility();
        initCacheTypeComboBox();
        
        // dd-sensitive stuff:
        cache = getStatefulSessionCache();
        // Null means the descriptor has no cache element yet, so the checkbox stays cleared and
        // the fields stay empty.
        if (cache != null) {

            // work on a copy so the dd stays untouched until getPropertyValue()
            cache = (StatefulSessionCache) ((BaseBean) cache).clone();
            // set values from dd
            loadFromDD();
        } else {
            // A fresh element gives fillDD a target if the user checks the box later.
            cache = new StatefulSessionCache();
        }
                
        // Runs after loadFromDD so that the enabled state matches a checkbox loadFromDD may have
        // selected.
        setEditingState();
        
        HelpCtx.setHelpIDString (this, "weblogic7plgn_stateful_session_cache_prop_ed");
    }
        
    /**
     * The order of these entries is the mapping that loadFromDD and fillDD both hard-code, so
     * changing it breaks both methods.
     */
    private void initCacheTypeComboBox() {
        cacheTypeComboBox.addItem(bundle.getString("LBL_None"));
        cacheTypeComboBox.addItem(bundle.getString("LBL_LRU"));
        cacheTypeComboBox.addItem(bundle.getString("LBL_NRU"));
    }
    
    /**
     * An existing element counts as configured, so the checkbox is selected. Text values are
     * copied as stored. A cache type other than null, "LRU" or "NRU" (for example "lru") matches
     * no branch, so the combo keeps the first entry it selected when items were added.
     */
    private void loadFromDD() {
        configuredCheckBox.setSelected(true);
        maxBeansInCacheField.setText(cache.getMaxBeansInCache());
        idleTimeoutSecondsField.setText(cache.getIdleTimeoutSeconds());

        String val = cache.getCacheType();
        if (val == null) {
            cacheTypeComboBox.setSelectedIndex(0);
        }
        else if (val.equals("LRU")) {
            cacheTypeComboBox.setSelectedIndex(1);
        }
        else if (val.equals("NRU")) {
            cacheTypeComboBox.setSelectedIndex(2);
        }
    }

    /**
     * Field text is stored verbatim, so an empty field becomes an empty string rather than null.
     * Index 0 clears the type, and a selection of -1 matches no branch and leaves the previous
     * type in place.
     */
    private void fillDD() {
        cache.setMaxBeansInCache(maxBeansInCacheField.getText());
        cache.setIdleTimeoutSeconds(idleTimeoutSecondsField.getText());

        int index = cacheTypeComboBox.getSelectedIndex();
        if (index == 0) {
            cache.setCacheType(null);
        }
        else if (index == 1) {
            cache.setCacheType("LRU");
        }
        else if (index == 2) {
            cache.setCacheType("NRU");
        }
    }
    
    /**
     * The cast assumes the descriptor holds a StatefulSessionCache under this property name.
     */
    private StatefulSessionCache getStatefulSessionCache() {
        return (StatefulSessionCache) dd.getValue("StatefulSessionCache");
    }

    private void setStatefulSessionCache(StatefulSessionCache cache) {
        dd.setValue("StatefulSessionCache", cache);
    }
    
    /**
     * Validation runs before fillDD and the store, so a thrown IllegalStateException leaves both
     * the descriptor and the copy unchanged. The user can then correct the focused field and try
     * again. A cleared checkbox stores null whatever the fields contain.
     */
    public Object getPropertyValue() throws IllegalStateException {
        if (configuredCheckBox.isSelected()) {
            validateAll();
            fillDD();
            setStatefulSessionCache(cache);
        } else {
            setStatefulSessionCache(null);
        }

        return dd;
    }

    /**
     * charAt(0) takes the first character of each mnemonic string, so an empty bundle value would
     * throw StringIndexOutOfBoundsException here.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatefulSessionCachePanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatefulSessionCachePanel"));
        maxBeansInCacheLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInCache_Mnemonic").charAt(0));
        idleTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_IdleTimeoutSeconds_Mnemonic").charAt(0));
        cacheTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_CacheType_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }

    /**
     * InputValidator decides validity from the field key and its text. On failure the rejected
     * field gets focus so the user can see which input to correct.
     */
    private boolean validateIdleTimeoutSeconds() {
        if (!InputValidator.validate("idleTimeoutSeconds", idleTimeoutSecondsField.getText())) { // NOI18N
            idleTimeoutSecondsField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Same pattern as the idle timeout check, keyed by "maxBeansInCache".
     */
    private boolean validateMaxBeansInCache() {
        if (!InputValidator.validate("maxBeansInCache", maxBeansInCacheField.getText())) { // NOI18N
            maxBeansInCacheField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The && short-circuits, so once the max-beans check fails the idle timeout is not checked.
     * Focus therefore lands on the first bad field from the top of the form. The exception is
     * thrown without a message.
     */
    private void validateAll() {
        boolean validated = validateMaxBeansInCache() && validateIdleTimeoutSeconds(); // VALIDATION ORDER!!!
        if (!validated)
            throw new IllegalStateException();
    }

    /**
     * Disabling leaves the field values in place, so re-checking the box restores what was typed.
     * While it is cleared, getPropertyValue ignores them.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            cacheTypeComboBox.setEnabled(true);
            maxBeansInCacheField.setEnabled(true);
            idleTimeoutSecondsField.setEnabled(true);

            maxBeansInCacheLabel.setEnabled(true);
            idleTimeoutSecondsLabel.setEnabled(true);
            cacheTypeLabel.setEnabled(true);
        }
        else {
            cacheTypeComboBox.setEnabled(false);
            maxBeansInCacheField.setEnabled(false);
            idleTimeoutSecondsField.setEnabled(false);

            maxBeansInCacheLabel.setEnabled(false);
            idleTimeoutSecondsLabel.setEnabled(false);
            cacheTypeLabel.setEnabled(false);
        }
    }
    
    /**
     * The outer panel stacks the checkbox above editPanel. editPanel is a two-column grid with the
     * labels in column 0 and the inputs in column 1, and weightx 1.0 gives the inputs all extra
     * width.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        maxBeansInCacheLabel = new JLabel();
        maxBeansInCacheField = new JTextField();
        idleTimeoutSecondsLabel = new JLabel();
        idleTimeoutSecondsField = new JTextField();
        cacheTypeLabel = new JLabel();
        cacheTypeComboBox = new JComboBox();
        
        setLayout (new GridBagLayout ());
        
        setBorder (new EmptyBorder (new Insets(12, 12, 12, 12)));
        // The preferred height leaves room for the three rows, while the minimum keeps the full
        // 300-pixel width.
        setPreferredSize (new Dimension (300, 170));
        setMinimumSize (new Dimension (300, 109));
        configuredCheckBox.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_Configured_Tip"));
        configuredCheckBox.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_Configured"));
        // Toggling the checkbox is the only event that changes which inputs are editable.
        configuredCheckBox.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                configuredCheckBoxActionPerformed (evt);
            }
        }
        );
        
        GridBagConstraints gridBagConstraint;
        gridBagConstraint = new GridBagConstraints ();
        gridBagConstraint.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraint.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraint.insets = new Insets (12, 12, 12, 12);
        // With default gridx and gridy this first component takes cell 0,0 of the outer grid.
        add (configuredCheckBox, gridBagConstraint);
        
        editPanel.setLayout (new java.awt.GridBagLayout ());
        
        editPanel.setBorder (new javax.swing.border.LineBorder (new Color (102, 102, 153)));
        maxBeansInCacheLabel.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_MaxBeansInCache"));
        maxBeansInCacheLabel.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_MaxBeansInCache_Tip"));
        maxBeansInCacheLabel.setLabelFor (maxBeansInCacheField);
        
        gridBagConstraint = new GridBagConstraints ();
        gridBagConstraint.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraint.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraint.insets = new Insets (12, 12, 12, 12);
        // As the first component with default constraints, this label takes cell 0,0 of editPanel.
        editPanel.add (maxBeansInCacheLabel, gridBagConstraint);
        
        maxBeansInCacheField.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                maxBeansInCacheFieldActionPerformed (evt);
            }
        }
        );
        
        gridBagConstraint = new GridBagConstraints ();
        gridBagConstraint.gridx = 1;
        gridBagConstraint.gridy = 0;
        gridBagConstraint.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraint.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraint.weightx = 1.0;
        // Only the first row has a 12-pixel top inset; later rows use 0, so rows sit 12 pixels
        // apart instead of 24.
        gridBagConstraint.insets = new Insets (12, 0, 12, 12);
        editPanel.add (maxBeansInCacheField, gridBagConstraint);
        
        idleTimeoutSecondsLabel.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_IdleTimeoutSeconds"));
        idleTimeoutSecondsLabel.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_IdleTimeoutSeconds_Tip"));
        idleTimeoutSecondsLabel.setLabelFor (idleTimeoutSecondsField);
        
        gridBagConstraint = new GridBagConstraints ();
        gridBagConstraint.gridx = 0;
        gridBagConstraint.gridy = 1;
        gridBagConstraint.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraint.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraint.insets = new Insets (0, 12, 12, 12);
        editPanel.add (idleTimeoutSecondsLabel, gridBagConstraint);
        
        idleTimeoutSecondsField.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                idleTimeoutSecondsFieldActionPerformed (evt);
            }
        }
        );
        
        gridBagConstraint = new GridBagConstraints ();
        gridBagConstraint.gridx = 1;
        gridBagConstraint.gridy = 1;
        gridBagConstraint.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraint.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraint.weightx = 1.0;
        gridBagConstraint.insets = new Insets (0, 0, 12, 12);
        // Shares row 1 with its label, so each label lines up with the input it names through
        // setLabelFor.
        editPanel.add (idleTimeoutSecondsField, gridBagConstraint);
        
        cacheTypeLabel.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_CacheType"));
        cacheTypeLabel.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_CacheType_Tip"));
        cacheTypeLabel.setLabelFor (cacheTypeComboBox);
        
        gridBagConstraint = new GridBagConstraints ();
        gridBagConstraint.gridx = 0;
        gridBagConstraint.gridy = 2;
        gridBagConstraint.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraint.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraint.insets = new Insets (0, 12, 12, 12);
        editPanel.add (cacheTypeLabel, gridBagConstraint);
        
        gridBagConstraint = new GridBagConstraints ();
        gridBagConstraint.gridx = 1;
        gridBagConstraint.gridy = 2;
        gridBagConstraint.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraint.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraint.weightx = 1.0;
        gridBagConstraint.insets = new Insets (0, 0, 12, 12);
        // The combo fills the last row, column 1, and its entries are added later by
        // initCacheTypeComboBox.
        editPanel.add (cacheTypeComboBox, gridBagConstraint);
        
        gridBagConstraint = new GridBagConstraints ();
        gridBagConstraint.gridx = 0;
        gridBagConstraint.gridy = 1;
        gridBagConstraint.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraint.insets = new Insets (0, 12, 12, 12);
        gridBagConstraint.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraint.weightx = 1.0;
        // gridy 1 places the bordered editing panel directly below the checkbox, and weightx lets
        // it widen with the dialog.
        add (editPanel, gridBagConstraint);
    }//GEN-END:initComponents
    
    /**
     * Reapplies the enabled state on every click, whichever way the checkbox changed.
     */
    private void configuredCheckBoxActionPerformed (ActionEvent evt) {
        setEditingState();
    }
    
    private void idleTimeoutSecondsFieldActionPerformed (ActionEvent evt) {
    }

    private void maxBeansInCacheFieldActionPerformed (ActionEvent evt) {
    }

}
