/*
 * Dialog panel that shows and edits the JndiName property of a descriptor bean through one
 * labelled text field. The constructor copies the bean's current value into the field. The host
 * dialog then calls dialogClosed, which writes the field back to the bean only when the user
 * commits, so cancelling leaves the bean unchanged.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.Logger;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Customizer panel for editing the JNDI name of a reference.
 */
public class WeblogicReferencePanel extends javax.swing.JPanel implements CustomDialogPanel, WeblogicConstants {
    /**
     * Bean whose JndiName property is read on construction and written on commit.
     */
    BaseBean ref;

    private static final java.util.ResourceBundle bundle =
        NbBundle.getBundle(WeblogicReferencePanel.class);

    public WeblogicReferencePanel(BaseBean ref, String helpId) {
        // The components must exist before initAccessibility sets the label's mnemonic, and ref
        // must be set before getJndiName reads it.
        initComponents();
        initAccessibility();
        this.ref = ref;
        jTextField1.setText(getJndiName());
        HelpCtx.setHelpIDString(this, helpId);
    }

    public JPanel getPanel() {
        return this;
    }

    public void dialogClosed(boolean commit) {
        // The guard means the message string is built only when debugging is on.
        if (Logger.debug)
            Logger.logger.println(7, Logger.id, 5, 150, "WeblogicReferencePanel : dialogClosed(commit = " + commit + ")"); 
        if (commit) {
            setJndiName(jTextField1.getText());
        }
    }

    private void setJndiName(String value) {
        ref.setValue("JndiName", value);
    }

    private String getJndiName() {
        return (String) ref.getValue("JndiName");
    }

    private void initAccessibility() {
        // The mnemonic is the first character of the bundle message; with setLabelFor, pressing it
        // moves focus to jTextField1.
        jndiName.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(), "LBL_JndiName_Mnemonic").charAt(0));
        getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "ACSN_ReferencePanel"));
        getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "ACSD_ReferencePanel"));
    }
    
    private void initComponents() {
        jndiName = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        GridBagConstraints gridBagConstraints1;

        setLayout(new java.awt.GridBagLayout());

        jndiName.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JndiName"));
        jndiName.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JndiName_ToolTip"));
        jndiName.setLabelFor(jTextField1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(jndiName, gridBagConstraints1);

        // GridBagLayout falls back to the 20x20 minimum size when the panel is too narrow for the
        // 100x20 preferred size.
        jTextField1.setPreferredSize(new java.awt.Dimension(100, 20));

        jTextField1.setMinimumSize(new java.awt.Dimension(20, 20));

        // The field keeps the default relative gridx, so it lands in the cell to the right of the
        // label. Its weightx of 0.5 gives it extra width when the dialog grows, and its zero left
        // inset relies on the label's 12-pixel right inset for the gap.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        add(jTextField1, gridBagConstraints1);
    }
    
    // Variables declaration
    private javax.swing.JLabel jndiName;
    private javax.swing.JTextField jTextField1;
}
