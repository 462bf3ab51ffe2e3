/*
 * Edits one name/value parameter held in a BaseBean through a dialog with two combo boxes. The
 * name box lists the map's descriptors that are not yet selected, plus the one being edited;
 * choosing a name refills the value box with that descriptor's choices, editability and default.
 * launchWindow shows the panel and calls getPropertyValue, which validates the input, writes the
 * chosen name and value back into the same bean and returns it. The enableValidation flag is
 * shared state: it is cleared while the value box is refilled, and while it is cleared
 * validateParamValue accepts whatever is selected.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Dialog;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ParamValueEditPanel extends javax.swing.JPanel implements WeblogicConstants, EnhancedCustomPropertyEditor {

    private javax.swing.JLabel paramNameLabel;
    private javax.swing.JComboBox paramValueComboBox;
    private javax.swing.JComboBox paramNameComboBox;
    private javax.swing.JLabel paramValueLabel;
    
    /** key-name/value-description pairs */
    private java.util.HashMap paramValueMap;
    
    /**
     * True except while initParamValueComboBox refills the value box; validateParamValue checks
     * input only while it is set.
     */
    private boolean enableValidation;
    /**
     * Read in initComponentsMore for the starting selections and written in getPropertyValue; the
     * same instance goes back to the caller.
     */
    private BaseBean param;
    
    private static final ResourceBundle bundle = NbBundle.getBundle(ParamValueEditPanel.class);
    
    public ParamValueEditPanel(BaseBean param, java.util.HashMap paramValueMap, String helpId) {
        this.param = param;
        // Keyed by parameter name; each value is cast to ParamValueDescriptor when looked up by
        // the selected name.
        this.paramValueMap = paramValueMap;
        
        enableValidation();
        
        // initComponentsMore fills and selects the combo boxes, so it must run after
        // initComponents has created them; initAccessibility likewise needs the labels built
        // there.
        initComponents();
        initAccessibility();
        initComponentsMore();
        
        HelpCtx.setHelpIDString (this, helpId); 
    }
    
    /**
     * Returns the edited bean when the dialog closes with OK and a valid value. Returns null when
     * any other option closes it, or when OK is pressed with the name left blank.
     */
    public static BaseBean launchWindow(BaseBean param, java.util.HashMap paramValueMap, String helpId) {
        ParamValueEditPanel panel = new ParamValueEditPanel(param, paramValueMap, helpId);
        DialogDescriptor dialogDescriptor = new DialogDescriptor(panel, bundle.getString("TTL_Parameter"));
        final Dialog dialog = TopManager.getDefault().createDialog(dialogDescriptor);
        dialog.setVisible(true);
        
        // reopen the dialog until the entered value is valid
        while (true) {
            try {
                // getPropertyValue throws IllegalStateException when the check fails. The catch
                // shows the dialog again and the loop then re-reads the button pressed, so the
                // method returns only once OK yields a valid value or another option is chosen.
                if (dialogDescriptor.getValue() == NotifyDescriptor.OK_OPTION) {
                    return (BaseBean) panel.getPropertyValue();
                } else {
                    return null;
                }
            } catch (IllegalStateException ise) {
                // Reshows the same dialog, with the panel's current selections still in place.
                dialog.show();
            }
        }
    }    

    /**
     *  Paramvalue validation is disabled while the value combobox is being populated.
     */
    private void disableValidation() {
        enableValidation = false;
    }
    
    private void enableValidation() {
        enableValidation = true;
    }
    
    /**
     * Called both directly and from the name box listener whenever the selected name changes.
     */
    private void initParamValueComboBox(String paramName) {
        disableValidation();
        
        //clear off current values first
        paramValueComboBox.removeAllItems();

        //get associated possible parameter values with the parameter
        ParamValueDescriptor pvd = (ParamValueDescriptor) paramValueMap.get(paramName);
        // A name without a descriptor leaves the value box empty and returns at once.
        if (pvd == null) {
            return;
        }
        String[] paramValues = pvd.getParamValues();
        for (int i = 0; i < paramValues.length; i++) {
            paramValueComboBox.addItem(paramValues[i]);
        }
        
        //see if the combobox should be editable
        if (pvd.isEditable()) {
            paramValueComboBox.setEditable(true);
        } else {
            paramValueComboBox.setEditable(false);
        }
        
        //assign default value to the paramvalue combobox
        paramValueComboBox.setSelectedItem(pvd.getDefaultValue());
        
        // Validation resumes only after the default value has been selected.
        enableValidation();
    }
    
    /**
     * Fills the name box and restores the bean's current name and value, which ParamValuePanel
     * reads here and later receives back in getPropertyValue.
     */
    private void initComponentsMore() {
        //formats: driver: org.gjt.mm.mysql.Driver
        String paramName = ParamValuePanel.getParameterName(param);
        String paramValue = ParamValuePanel.getParameterValue(param);
        
        //get all possible jdbc parameter keys
        Iterator iter = paramValueMap.values().iterator();
        
        //always add an empty pv at the top of combobox
        paramNameComboBox.addItem("");
        
        // Names already chosen elsewhere are hidden so that each is used once. The bean's own name
        // is the exception and must stay selectable. List order follows HashMap iteration rather
        // than any sort.
        while (iter.hasNext()) {
            ParamValueDescriptor pvd = (ParamValueDescriptor) iter.next();
            String keyName = pvd.getName();
            //add item if the parameter is not selected yet or is the one being edited
            if (!pvd.isSelected() || (paramName != null && paramName.equals(keyName))) {
                paramNameComboBox.addItem(keyName);
            }
        }
        
        // For a new parameter with a null name, the blank entry added first stays selected and no
        // value is restored.
        if (paramName != null) {
            paramNameComboBox.setSelectedItem(paramName);
            // Selecting the name may already refill the value box through the listener. The direct
            // call makes sure the box is filled, but it also resets the value to the default, so
            // the stored value is selected again afterwards.
            initParamValueComboBox(paramName);
            paramValueComboBox.setSelectedItem(paramValue);
        }
    }
    
    /**
     * Returns false and moves focus to the value box when an integer parameter fails
     * InputValidator.validateNonNull. Text parameters pass, and so does any input while validation
     * is off.
     */
    private boolean validateParamValue() {
        if (enableValidation) {
            String paramName = (String) paramNameComboBox.getSelectedItem();
            if (paramName != null) {
                ParamValueDescriptor pvd = (ParamValueDescriptor) paramValueMap.get(paramName);
                String paramValue = (String) paramValueComboBox.getSelectedItem();
                if (pvd.getType() == ParamValueDescriptor.TYPE_INT && !InputValidator.validateNonNull(pvd, paramValue)) {
                    paramValueComboBox.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }
    
    // Begin implementation of org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor
    public Object getPropertyValue() throws IllegalStateException {
        if (!validateParamValue()) {
            throw new IllegalStateException();
        }
        
        String paramName = (String) paramNameComboBox.getSelectedItem();
        // A null or blank name leaves the bean untouched and yields null, which launchWindow
        // returns as is.
        if (paramName == null || paramName.trim().length() == 0) {
            return null;
        } else {
            String paramValue = (String) paramValueComboBox.getSelectedItem();
            // The bean is updated in place and the same instance returned.
            ParamValuePanel.setParameterName(param, paramName);
            ParamValuePanel.setParameterValue(param, paramValue);
            return param;
        }
    }
    // End implementation of org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor
    
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_ParamValueEditPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_ParamValueEditPanel"));
        // Each mnemonic is the first character of its bundle string, so those strings must not be
        // empty.
        paramNameLabel.setDisplayedMnemonic(bundle.getString("LBL_ParameterName_Colon_Mnemonic").charAt(0));
        paramValueLabel.setDisplayedMnemonic(bundle.getString("LBL_ParameterValue_Colon_Mnemonic").charAt(0));
    }
    
        /**
         * Builds a two-row GridBag layout with labels in column 0 and combo boxes in column 1.
         * Only the combos have weightx 1.0, so only they widen when the panel grows.
         */
        private void initComponents() {
            java.awt.GridBagConstraints gridBagConstraints;

            paramNameLabel = new javax.swing.JLabel();
            paramNameComboBox = new javax.swing.JComboBox();
            paramValueLabel = new javax.swing.JLabel();
            paramValueComboBox = new javax.swing.JComboBox();

            setLayout(new java.awt.GridBagLayout());
            
            setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
            setPreferredSize(new java.awt.Dimension(300, 109));
            setMinimumSize(new java.awt.Dimension(300, 109));

    paramNameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ParameterName_Colon"));
    paramNameLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ParameterName_Colon_Tip"));
    paramNameLabel.setLabelFor(paramNameComboBox);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
            add(paramNameLabel, gridBagConstraints);

            paramNameComboBox.setPreferredSize(new java.awt.Dimension(200, 25));
            // Every name change goes through paramNameComboBoxActionPerformed, which refills the
            // value box.
            paramNameComboBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    paramNameComboBoxActionPerformed(evt);
                }
            });

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
            add(paramNameComboBox, gridBagConstraints);

    paramValueLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ParameterValue_Colon"));
    paramValueLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ParameterValue_Colon_Tip"));
    paramValueLabel.setLabelFor(paramValueComboBox);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
            add(paramValueLabel, gridBagConstraints);

            paramValueComboBox.setPreferredSize(new java.awt.Dimension(200, 25));
            paramValueComboBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    paramValueComboBoxActionPerformed(evt);
                }
            });

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
            add(paramValueComboBox, gridBagConstraints);

        }

        /**
         * Value changes need no immediate handling; the value is read only when getPropertyValue
         * runs.
         */
        private void paramValueComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paramValueComboBoxActionPerformed
        }//GEN-LAST:event_paramValueComboBoxActionPerformed

        /**
         * A null selection, as with an empty box, is ignored.
         */
        private void paramNameComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paramNameComboBoxActionPerformed
            String paramName = (String) paramNameComboBox.getSelectedItem();
            if (paramName != null) {
                initParamValueComboBox(paramName);
            }
        }//GEN-LAST:event_paramNameComboBoxActionPerformed
    
}
