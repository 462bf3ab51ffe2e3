package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * This class represents a panel for editing a single
 * "charset-param" or "client-charset-param" element.
 *
 */
public class CharsetParamEditPanel extends JPanel
implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /** Bundle.properties for i18n */
    private static final java.util.ResourceBundle bundle =
    NbBundle.getBundle(
        CharsetParamEditPanel.class
    );

    // The element being edited
    private BaseBean element;

    // The parent panel
    private CharsetParamPanel parent;

    /**
     * The text, mnemonic and tooltip of this label are supplied by the parent panel, because the
     * field means either a resource path or an IANA charset name depending on the element type.
     */
    private JLabel resourcePathOrIanaCharsetLabel;
    private JTextField resourcePathOrIanaCharsetField;
    private JLabel javaCharsetLabel;
    private JTextField javaCharsetField;

    /**
     * Creates new form CharsetParamEditPanel, given a BaseBean from a
     * CharsetParamPanel's propertySheet table.
     * @param ent the BaseBean to edit
     * @param parent the CharsetParamPanel that called this
     * @param helpId the id for the help system
     */
    public CharsetParamEditPanel
        (BaseBean ent, CharsetParamPanel parent, String helpId) {

        this.element = ent;
        this.parent = parent;

        initComponents();
        initAccessibility();

        // i18n the resource path or IANA charset label and associated strings
        this.resourcePathOrIanaCharsetLabel.setText
            (parent.getResourcePathOrIanaCharsetNameLabel());
        // Overrides the bundle label set in initComponents. This must run after initComponents, or
        // the default label would replace it.
        this.resourcePathOrIanaCharsetLabel.setDisplayedMnemonic
            (parent.getResourcePathOrIanaCharsetNameLabelMnemonic());
        this.resourcePathOrIanaCharsetLabel.setToolTipText
            (parent.getResourcePathOrIanaCharsetNameLabelTip());

        // The fields are pre-filled from the element being edited, read through the parent, which
        // knows the element's property names.
        this.resourcePathOrIanaCharsetField.setText
            (parent.getResourcePathOrIanaCharsetName(ent));
        this.javaCharsetField.setText
            (parent.getJavaCharsetName(ent));

        HelpCtx.setHelpIDString(this, helpId);
    }

    /**
     * Launch a property editor for editing the
     * given "charset-param" or "client-charset-param" element.  If the OK button is
     * pressed, return the edited element.  Otherwise, return null.
     *
     * @param ent the BaseBean to edit
     * @param parent the CharsetParamPanel that called this; it also
     *        supplies the dialog title
     * @param helpId the id for the help system.  This id is passed through to
     *        a created CharsetParamEditPanel
     *
     * @return null if cancel pressed
     */
    public static BaseBean launchWindow(BaseBean ent, CharsetParamPanel parent,
        String helpId) {

        final CharsetParamEditPanel editor =
            new CharsetParamEditPanel(ent, parent, helpId);
        // The parent supplies the dialog title through its charset param type.
        DialogDescriptor desc = new DialogDescriptor
                (editor, parent.getCharsetParamType());

        Dialog dlg = TopManager.getDefault().createDialog(desc);
        // This only blocks if the created dialog is modal. The result is read right after it
        // closes.
        dlg.setVisible(true);
        // Any close other than OK, including closing the window, returns null and leaves the
        // element untouched.
        if (desc.getValue() == DialogDescriptor.OK_OPTION) {
            return (BaseBean)editor.getPropertyValue();
        }
        return null;
    }

    /**
     * Returns the element being edited.
     * @return the BaseBean being edited, or null if the resource path or IANA
     *     charset name field isn't filled in.
     */
    public Object getPropertyValue() throws IllegalStateException {
        String typeName = resourcePathOrIanaCharsetField.getText();
        // A blank first field means nothing is returned and the element is left as it was. A null
        // result from launchWindow can come from this or from Cancel.
        if (typeName == null || typeName.trim().equals("")) {
            return null;
        } else {
            // The element is changed in place, and the same instance is returned.
            parent.setResourcePathOrIanaCharsetName(element, typeName);
            parent.setJavaCharsetName(element, javaCharsetField.getText());
        }
        return element;
    }

    /**
     * i18n for accessibility.
     */
    private void initAccessibility() {
        this.getAccessibleContext().setAccessibleName(
            bundle.getString("ACSN_CharsetParamEditPanel"));
        this.getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACSD_CharsetParamEditPanel"));
        // The first character of the bundle string is used, so an empty value throws
        // StringIndexOutOfBoundsException.
        this.javaCharsetLabel.setDisplayedMnemonic
            (bundle.getString("LBL_JavaCharsetName_Colon_Mnemonic").charAt(0));
    }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GridBagConstraints gridBagConstraints;

        resourcePathOrIanaCharsetLabel = new JLabel();
        resourcePathOrIanaCharsetField = new JTextField();
        javaCharsetLabel = new JLabel();
        javaCharsetField = new JTextField();

        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(300, 109));
        setMinimumSize(new Dimension(300, 109));
        // This default label is replaced in the constructor with the parent's label.
        resourcePathOrIanaCharsetLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ResourcePath_Colon"));

        resourcePathOrIanaCharsetLabel.setLabelFor(resourcePathOrIanaCharsetField);
        // Without gridx or gridy set, these first two components go into row 0 in placement order,
        // label first and then field.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(resourcePathOrIanaCharsetLabel, gridBagConstraints);

        resourcePathOrIanaCharsetField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resourcePathOrIanaCharsetFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        add(resourcePathOrIanaCharsetField, gridBagConstraints);

        javaCharsetLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JavaCharsetName_Colon"));

        javaCharsetLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JavaCharsetName_Colon_Tip"));

        javaCharsetLabel.setLabelFor(javaCharsetField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(javaCharsetLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(javaCharsetField, gridBagConstraints);

    }//GEN-END:initComponents

    private void resourcePathOrIanaCharsetFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resourcePathOrIanaCharsetFieldActionPerformed
    }//GEN-LAST:event_resourcePathOrIanaCharsetFieldActionPerformed

}
