/*
 * Edits the optional ContainerDescriptor element of a web descriptor bean in a property sheet
 * dialog. The constructor reads the element from the bean, clones it and copies its
 * check-auth-on-forward flag and two redirect strings into the widgets. The Configured check box
 * enables or disables those widgets. Nothing reaches the bean until getPropertyValue runs. If
 * Configured is ticked, it writes the widget values into the clone and stores the clone back under
 * ContainerDescriptor. If Configured is unticked, it removes the element. Either way it then
 * returns the same bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ContainerDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
 * Only getPropertyValue commits changes, so the widgets and the working copy can be changed freely
 * before it without touching the bean.
 */
public class ContainerDescriptorPanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /** Creates new form ContainerDescriptorPanel */
    public ContainerDescriptorPanel(BaseBean dd) {
        // Stored first, since getContainerDescriptor below reads from it.
        this.dd = dd;
        // The widgets must exist before initAccessibility, loadFromDD and setEditingState touch
        // them.
        initComponents ();
        initAccessibility ();
        
        // Null when the bean holds no ContainerDescriptor element.
        descriptor = getContainerDescriptor();
        if (descriptor != null) {
            // clone it since we'll modify it later
            descriptor = (ContainerDescriptor)descriptor.clone();
            // Fills the widgets from the clone and ticks Configured, so an existing element opens
            // as configured.
            loadFromDD ();
        }
        else {
            // An empty working copy gives fillDD a target if the user later ticks Configured,
            // which starts unticked in this case.
            descriptor = new ContainerDescriptor();
        }
        
        // Runs after loading so the enabled state matches Configured: enabled for an existing
        // element, disabled for a new one.
        setEditingState ();
        
        // Help
        HelpCtx.setHelpIDString (this, "weblogicplgn_container_descriptor_prop_ed");
    }
    
    /**
     * Copies the working copy into the widgets; it is called only when the bean already had the
     * element.
     */
    private void loadFromDD () {
        configuredCheckBox.setSelected(true);
        // Only ever ticks the box; a false flag needs no step because the box is created unticked.
        if (descriptor.isCheckAuthOnForward() == true)
            checkAuthOnForwardCheckBox.setSelected(true);
        redirectContentTypeField.setText(descriptor.getRedirectContentType());
        redirectContentField.setText(descriptor.getRedirectContent());
    }
    
    /**
     * Writes the widget values back into the working copy; getPropertyValue calls it only while
     * Configured is ticked.
     */
    private void fillDD () {
        if (checkAuthOnForwardCheckBox.isSelected() == true)
            descriptor.setCheckAuthOnForward(true);
        else
            descriptor.setCheckAuthOnForward(false);
        // JTextField.getText gives an empty string for an empty field, so a cleared field is
        // passed on as an empty string.
        descriptor.setRedirectContentType(redirectContentTypeField.getText());
        descriptor.setRedirectContent(redirectContentField.getText());
    }

    /**
     * Reads the element through the bean's generic getValue under the property name
     * ContainerDescriptor.
     */
    private ContainerDescriptor getContainerDescriptor () {
        return (ContainerDescriptor)dd.getValue("ContainerDescriptor"); //NOI18N
    }
    
    /**
     * Passing null here is how getPropertyValue drops the element.
     */
    private void setContainerDescriptor (ContainerDescriptor descriptor) {
        dd.setValue("ContainerDescriptor", descriptor); //NOI18N
    }
    
    /**
     * Example: with Configured ticked and the type field holding text/html, fillDD copies
     * text/html into the clone, which then replaces the bean's element. With Configured unticked,
     * the element is set to null whatever the widgets hold, and the values in the disabled widgets
     * are not written.
     */
    public Object getPropertyValue() throws IllegalStateException {
        if (configuredCheckBox.isSelected() == true) {
            fillDD();
            setContainerDescriptor(descriptor);
        }
        else
            setContainerDescriptor(null);
        
        // Returns the bean passed to the constructor, changed in place, not a copy.
        return dd;
    }
    
    /**
     * Sets the panel's accessible name and description and the keyboard mnemonics, using the first
     * character of each mnemonic entry in the bundle.
     */
    private void initAccessibility () {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_ContainerDescriptorPanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription (bundle.getString("ACSD_ContainerDescriptorPanel")); // NOI18N
        
        redirectContentTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_RedirectContentType_Mnemonic").charAt(0));
        redirectContentLabel.setDisplayedMnemonic(bundle.getString("LBL_RedirectContent_Mnemonic").charAt(0));
        checkAuthOnForwardCheckBox.setMnemonic(bundle.getString("LBL_CheckAuthOnForward_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }
    
    
    /**
     * Switches the five editing widgets together, and their values are kept while they are
     * disabled. The bordered editPanel itself is left enabled.
     */
    private void setEditingState () {
        if (configuredCheckBox.isSelected() == true) {
            checkAuthOnForwardCheckBox.setEnabled(true);
            redirectContentTypeLabel.setEnabled(true);
            redirectContentTypeField.setEnabled(true);
            redirectContentLabel.setEnabled(true);
            redirectContentField.setEnabled(true);
        }
        else {
            checkAuthOnForwardCheckBox.setEnabled(false);
            redirectContentTypeLabel.setEnabled(false);
            redirectContentTypeField.setEnabled(false);
            redirectContentLabel.setEnabled(false);
            redirectContentField.setEnabled(false);
        }
    }
    
    /**
     * Builds a two-row layout: the Configured box on top, and below it a bordered panel. That
     * panel holds the auth check box in its first row, then label and field pairs for redirect
     * content type and redirect content in the next two rows.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        checkAuthOnForwardCheckBox = new JCheckBox();
        redirectContentTypeLabel = new JLabel();
        redirectContentTypeField = new JTextField();
        redirectContentLabel = new JLabel();
        redirectContentField = new JTextField();

        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        // Preferred and minimum sizes in pixels, width by height.
        setPreferredSize(new Dimension(350, 170));
        setMinimumSize(new Dimension(300, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        // Each toggle of Configured reapplies the enabled state of the editing widgets.
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        // No gridx or gridy is set, so the box takes the next relative cell, which is the first
        // one.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints);

        editPanel.setLayout(new GridBagLayout());

        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        checkAuthOnForwardCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CheckAuthOnForward_Tip"));
        checkAuthOnForwardCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CheckAuthOnForward"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        editPanel.add(checkAuthOnForwardCheckBox, gridBagConstraints);

        redirectContentTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RedirectContentType"));
        redirectContentTypeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RedirectContentType_Tip"));
        redirectContentTypeLabel.setLabelFor(redirectContentTypeField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        editPanel.add(redirectContentTypeLabel, gridBagConstraints);

        redirectContentTypeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                redirectContentTypeFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The left inset is zero because the label to the left already leaves 12 pixels on its
        // right.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the field columns get weightx, so extra width goes to the text fields rather than
        // the labels.
        gridBagConstraints.weightx = 1.0;
        editPanel.add(redirectContentTypeField, gridBagConstraints);

        redirectContentLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RedirectContent"));
        redirectContentLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RedirectContent_Tip"));
        redirectContentLabel.setLabelFor(redirectContentField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        editPanel.add(redirectContentLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        editPanel.add(redirectContentField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // Placed in row 1 under the Configured box, and stretched with the panel.
        add(editPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void configuredCheckBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState ();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void redirectContentTypeFieldActionPerformed (ActionEvent evt) {//GEN-FIRST:event_redirectContentTypeFieldActionPerformed
    }//GEN-LAST:event_redirectContentTypeFieldActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel editPanel;
    private JLabel redirectContentTypeLabel;
    private JCheckBox checkAuthOnForwardCheckBox;
    private JTextField redirectContentTypeField;
    private JCheckBox configuredCheckBox;
    private JLabel redirectContentLabel;
    private JTextField redirectContentField;
    // End of variables declaration//GEN-END:variables
    
    private BaseBean dd;
    /**
     * Working copy edited by the widgets, either a clone of the bean's element or a new one. Only
     * getPropertyValue stores it into the bean.
     */
    private ContainerDescriptor descriptor;
    /**
     * Source of the accessibility texts and mnemonics; the labels and tooltips in initComponents
     * load their bundle by path instead.
     */
    private static final ResourceBundle     bundle = NbBundle.getBundle (WeblogicConstants.class);
    
}
