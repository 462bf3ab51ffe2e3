package com.sun.forte4j.j2ee.appsrv.RI.editors;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

//
// This is the panel to enter the information about ejb references.
// Currently this simple panel provides the GUI to setting the JNDI name for
// the ejb-ref data element.
//
public class RIEJBRefPanel extends JPanel implements CustomDialogPanel {
    EjbRef ref;
    private static final ResourceBundle bundle = NbBundle.getBundle(RIEJBRefPanel.class);

    //
    // Call this constructor to create a RIEJBRefPanel for a pre-existing
    // ejb reference data element; the panel edits its JNDI name.
    //
    
    public RIEJBRefPanel(EjbRef ref){
        // Must run before initAccessibility, which uses the label and field created here. ref must
        // be non-null, since its JNDI name is read right away.
        initComponents();
	initAccessibility();
        this.ref = ref;
      HelpCtx.setHelpIDString(this, "propertyeditors_ejb_reference_add_edit_dialog_html");
        jTextField1.setText(this.ref.getJndiName());
    }

    public JPanel getPanel(){
        return this;
    }

    // 
    // Called when the dialog is closed. On commit the edited JNDI name
    // is stored in the ejb reference.
    //
    public void dialogClosed(boolean commit){
	// Logged only when debug output is on.
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 5, 150, "RIEJBRefPanel : dialogClosed(commit = " + commit + ")");
        // On cancel the reference stays unchanged. On commit the text is stored exactly as typed,
        // empty included.
        if (commit){
            ref.setJndiName(jTextField1.getText());
        }
    }

    private void initAccessibility() {
        // The mnemonic is the first character of the bundle message, so an empty message throws
        // StringIndexOutOfBoundsException.
        jndiName.setDisplayedMnemonic((NbBundle.getMessage(this.getClass() , "LBL_JndiName_Mnemonic")).charAt(0));
        jTextField1.setToolTipText(NbBundle.getMessage(this.getClass(), "JndiName_EjbRef_ToolTip"));
        
        this.getAccessibleContext().setAccessibleName(NbBundle.getMessage(this.getClass(), "ACSN_RIEjbRefPanel"));
        this.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(this.getClass(), "ACSD_RIEjbRefPanel"));
    }

    // Builds the JNDI name label and text field.
    private void initComponents() {//GEN-BEGIN:initComponents
        jndiName = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        jndiName.setText(bundle.getString("LBL_JndiName"));
        // Ties the label to the field, so the mnemonic focuses the field and assistive tools read
        // the label.
        jndiName.setLabelFor(jTextField1);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 10, 2, 20);
        add(jndiName, gridBagConstraints1);
        jTextField1.setPreferredSize(new Dimension(100, 20));
        jTextField1.setMinimumSize(new Dimension(20, 20));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        // The field is the only component with weight, so it takes all extra width and is filled
        // horizontally.
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
        add(jTextField1, gridBagConstraints2);
    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel jndiName;
    // End of variables declaration//GEN-END:variables
    
}
