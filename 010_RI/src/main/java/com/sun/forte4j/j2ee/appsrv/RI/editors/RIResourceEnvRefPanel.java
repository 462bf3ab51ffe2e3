package com.sun.forte4j.j2ee.appsrv.RI.editors;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

//
// This is the panel to enter the information about resource env references.
// Currently this simple panel provides the GUI to setting the JNDI name for
// the resource-env-ref data element.
//
public class RIResourceEnvRefPanel extends JPanel implements CustomDialogPanel {
	ResourceEnvRef ref;
    private static final ResourceBundle bundle = NbBundle.getBundle(RIResourceEnvRefPanel.class);

	//
	// Call this constructor to create a RIResourceEnvRefPanel for a pre-existing
	// resource env reference data element; the panel edits its JNDI name.
	//
	
	public RIResourceEnvRefPanel(ResourceEnvRef ref){
		// initComponents creates jndiName and jTextField1, which initAccessibility then uses. It
		// must come first.
		initComponents();
		initAccessibility();
		this.ref = ref;
        HelpCtx.setHelpIDString(this, "propertyeditors_resource_env_refs_add_edit_dialog_html");
		// ref must be non-null here; the field starts with its current JNDI name.
		jTextField1.setText(this.ref.getJndiName());
	}

    public JPanel getPanel(){
	return this;
    }

	// 
	// Called when the dialog is closed. On commit the edited JNDI name
	// is stored in the resource env reference.
	//
	public void dialogClosed(boolean commit){
		// Logged only when debug output is on.
		if (Logger.debug)
		    Logger.logger.println(7, Logger.id, 5, 150, "RIResourceEnvRefPanel : dialogClosed(commit = " + commit + ")");
		// Cancelling leaves the reference as it was. Committing stores the field text as typed,
		// even when empty.
		if (commit){
			ref.setJndiName(jTextField1.getText());
		}
	}

    private void initAccessibility() {
        // Uses charAt(0) of the bundle message, so the message must not be empty or this throws
        // StringIndexOutOfBoundsException.
        jndiName.setDisplayedMnemonic((NbBundle.getMessage(this.getClass() , "LBL_JndiName_Mnemonic")).charAt(0));
        jTextField1.setToolTipText(NbBundle.getMessage(this.getClass(), "JndiName_ResEnvRef_ToolTip"));

        this.getAccessibleContext().setAccessibleName(NbBundle.getMessage(this.getClass(), "ACSN_RIResEnvRefPanel"));
        this.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(this.getClass(), "ACSD_RIResEnvRefPanel"));
    }

    // Builds the JNDI name label and text field.
    private void initComponents() {//GEN-BEGIN:initComponents
                        jndiName = new javax.swing.JLabel();
                                                        jTextField1 = new javax.swing.JTextField();

                                                                                setLayout(new java.awt.GridBagLayout());

                                                                                                        jndiName.setText(bundle.getString("LBL_JndiName"));
        // Ties the label to the text field, so the mnemonic moves focus there and screen readers
        // announce the label.
        jndiName.setLabelFor(jTextField1);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 10, 2, 20);
        add(jndiName, gridBagConstraints1);
                // Preferred width 100 and minimum 20 keep the field usable when the dialog is
                // narrow.
                jTextField1.setPreferredSize(new Dimension(100, 20));
        jTextField1.setMinimumSize(new Dimension(20, 20));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        // The field is the only weighted component, so it absorbs all extra horizontal space.
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
        add(jTextField1, gridBagConstraints2);
    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
                                    private javax.swing.JTextField jTextField1;
                                    private javax.swing.JLabel jndiName;
    // End of variables declaration//GEN-END:variables
	
}
