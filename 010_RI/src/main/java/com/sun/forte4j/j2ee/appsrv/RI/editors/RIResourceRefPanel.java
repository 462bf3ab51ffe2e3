/*
 * Edits one resource reference in a dialog. The constructor copies the reference's JNDI name,
 * default principal name and password, and mail configuration name, sender and host into six text
 * fields. When dialogClosed(true) runs, it writes the fields back into the same ResourceRef and
 * creates any principal or mail object the reference lacks. The panel keeps the reference it was
 * given, so saved changes land directly in the caller's descriptor object. The sender field starts
 * with an example text from the bundle, and dialogClosed treats that text as blank.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.dd.DefaultResourcePrincipal;
import com.sun.forte4j.j2ee.appsrv.RI.dd.MailConfiguration;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Panel showing the properties of a resource factory resource-ref: its JNDI name,
 * the default resource principal and the mail configuration.
 *
 * @see		com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef
 */
public class RIResourceRefPanel extends javax.swing.JPanel implements CustomDialogPanel {

	/** The resource ref.  Its properties are set according to what is in this dialog */
	ResourceRef ref;
	
	/**
	 * Shared by all instances. It supplies the label texts and the sender example text, which
	 * initComponents puts into the field and dialogClosed compares against.
	 */
	private static final ResourceBundle bundle = NbBundle.getBundle(RIResourceRefPanel.class);
	
	/** Create the panel.  Sets the help context */
	public RIResourceRefPanel(ResourceRef ref) {
		// Labels and fields must exist before initAccessibility sets mnemonics and tool tips on
		// them and before values are copied into them, so this call comes first.
		initComponents();
		initAccessibility();
		this.ref = ref;
		HelpCtx.setHelpIDString (this, "propertyeditors_resource_factory_refs_add_edit_dialog_html"); 
		// initialize the fields
		jTextField1.setText(this.ref.getJndiName());
		// A missing principal leaves the user name and password fields at their initial empty
		// text.
		DefaultResourcePrincipal drp = this.ref.getDefaultResourcePrincipal();
		if(drp != null) {
			jTextField2.setText(drp.getName());
			passwordText.setText(drp.getPassword());
		}
		// A missing mail configuration leaves name and host empty and the sender field showing the
		// example text. An existing configuration overwrites all three fields, and a null getter
		// result leaves that field empty.
		MailConfiguration mail = this.ref.getMailConfiguration();
		if(mail != null) {
			jTextField4.setText(mail.getName());
			jTextField5.setText(mail.getMailFrom());
			jTextField6.setText(mail.getMailHost());
		}
	}
	
	/** Implements the CustomDialogPanel interface.
	 * @return the JPanel
	 */
	public JPanel getPanel() {
		// The panel itself is the dialog content, so no wrapper is built.
		return this;
	}
	
	/** Called when the dialog is closed.  If the user has accepted the changes,
	 * the properties are saved to the resource ref.
	 * @param ok <b>true</b> to indicate that the user has accepted the changes,
	 *           <b>false</b> to indicate user has cancelled the settings
	 */    	
	public void dialogClosed(boolean ok) {
		if (Logger.debug) Logger.logger.println(7, Logger.id, 5, 150, "RIResourceRefPanel : dialogClosed(commit = " + ok + ")");
		// On cancel, nothing typed into the fields is kept and the ResourceRef is left as it was.
		if(ok) {
			ref.setJndiName(jTextField1.getText());
			// create the drp if absent
			DefaultResourcePrincipal drp = ref.getDefaultResourcePrincipal();
			// The principal is created on every commit, even when both user name and password are
			// blank, so after the first OK the reference always carries a principal.
			if(drp == null) {
				drp = new DefaultResourcePrincipal();
				ref.setDefaultResourcePrincipal(drp);
			}
			drp.setName(jTextField2.getText());
			drp.setPassword(passwordText.getText());
			// create the mail config if any field is filled in (the example sender does not count)
			String mailName = jTextField4.getText();
			String mailFrom = jTextField5.getText();
			String mailHost = jTextField6.getText();
			// If the name and host are blank and the sender is blank or still equals the example
			// text, the else branch runs and removes any existing configuration. Any other
			// non-blank value selects the first branch.
			if((mailName != null && !mailName.equals("")) || (mailHost != null && !mailHost.equals("")) || (mailFrom != null && !mailFrom.equals("") && !mailFrom.equals(bundle.getString("LBL_MailFromExample")))) {
			// set mail configuration
				MailConfiguration mail = ref.getMailConfiguration();
				// An existing configuration is reused, and only its name, sender and host are
				// overwritten.
				if(mail == null) {
					mail = new MailConfiguration();
					ref.setMailConfiguration(mail);
				}
				mail.setName(mailName);
				mail.setMailFrom(mailFrom);
				mail.setMailHost(mailHost);
			} else {
				//clear
				ref.setMailConfiguration(null);
				if (Logger.debug) Logger.logger.println(7, Logger.id, 5, 150, "cleared MailConfig");
			}
		}
	}

	/** Accessibility just sets the mnemonics and tooltips */
	private void initAccessibility() {
		// Each mnemonic is the first character of a bundle message, so an empty message would
		// throw StringIndexOutOfBoundsException. The setLabelFor calls in initComponents carry the
		// mnemonic over to the matching field.
		jndiName.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_JndiName_Mnemonic").charAt(0));
		userName.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_UserName_Mnemonic").charAt(0));
		password.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_Password_Mnemonic").charAt(0));
		mailName.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_MailName_Mnemonic").charAt(0));
		mailFrom.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_MailFrom_Mnemonic").charAt(0));
		mailHost.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_MailHost_Mnemonic").charAt(0));
		// Tool tips go on the fields rather than the labels, so they appear where the user types.
		jTextField1.setToolTipText(NbBundle.getMessage(getClass(), "JndiName_ToolTip"));
		jTextField2.setToolTipText(NbBundle.getMessage(getClass(), "UserName_ToolTip"));
		passwordText.setToolTipText(NbBundle.getMessage(getClass(), "Password_ToolTip"));
		jTextField4.setToolTipText(NbBundle.getMessage(getClass(), "MailName_ToolTip"));
		jTextField5.setToolTipText(NbBundle.getMessage(getClass(), "MailFrom_ToolTip"));
		jTextField6.setToolTipText(NbBundle.getMessage(getClass(), "MailHost_ToolTip"));
		
		// Gives assistive technology a name and a description for the panel as a whole.
		getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "ACSN_RIResourceRefPanel"));
		getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "ACSD_RIResourceRefPanel"));		
	}
	
	/**
	 * Builds a two-column GridBagLayout form with labels in column 0 and fields or notes in column
	 * 1. Row 0 holds the JNDI name, row 1 the user heading, rows 2 and 3 the user name and
	 * password, row 4 the mail heading, and rows 5 to 7 the mail name, sender and host.
	 */
	private void initComponents () {//GEN-BEGIN:initComponents
	  java.awt.GridBagConstraints gridBagConstraints;

	  jndiName = new javax.swing.JLabel();
	  jTextField1 = new javax.swing.JTextField();
	  userName = new javax.swing.JLabel();
	  jTextField2 = new javax.swing.JTextField();
	  password = new javax.swing.JLabel();
	  passwordText = new javax.swing.JPasswordField();
	  userInfo = new javax.swing.JLabel();
	  ifNeeded = new javax.swing.JLabel();
	  mailConf = new javax.swing.JLabel();
	  ifNeeded2 = new javax.swing.JLabel();
	  mailName = new javax.swing.JLabel();
	  mailFrom = new javax.swing.JLabel();
	  mailHost = new javax.swing.JLabel();
	  jTextField4 = new javax.swing.JTextField();
	  jTextField5 = new javax.swing.JTextField();
	  jTextField6 = new javax.swing.JTextField();
	  setLayout(new java.awt.GridBagLayout());

	  jndiName.setText(bundle.getString("LBL_JndiName"));
	  // setLabelFor links the label to its field, so the mnemonic set in initAccessibility moves
	  // focus to that field.
	  jndiName.setLabelFor(jTextField1);
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 0;
	  gridBagConstraints.gridy = 0;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	  add(jndiName, gridBagConstraints);

	  // Only this field gets explicit sizes and a weightx. Because it has weight 0.5, its column
	  // takes the extra horizontal space, and the other column-1 fields stretch into that space
	  // through fill HORIZONTAL.
	  jTextField1.setPreferredSize(new java.awt.Dimension(100, 20));
	  jTextField1.setMinimumSize(new java.awt.Dimension(20, 20));
	  // With neither gridx nor gridy set, the layout places this field right after the previously
	  // added component, the row-0 label, which puts it in column 1.
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.weightx = 0.5;
	  gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	  add(jTextField1, gridBagConstraints);

	  userName.setText(bundle.getString("LBL_UserName"));
	  userName.setLabelFor(jTextField2);
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 0;
	  gridBagConstraints.gridy = 2;
	  // ipadx widens this label by 4 pixels beyond its minimum width.
	  gridBagConstraints.ipadx = 4;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  // The 10-pixel left inset indents the principal labels under the row-1 heading, which uses a
	  // left inset of 5.
	  gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 5);
	  add(userName, gridBagConstraints);

	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 1;
	  gridBagConstraints.gridy = 2;
	  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
	  add(jTextField2, gridBagConstraints);

	  password.setText(bundle.getString("LBL_Password"));
	  password.setLabelFor(passwordText);
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 0;
	  gridBagConstraints.gridy = 3;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 10, 5, 5);
	  add(password, gridBagConstraints);

	  passwordText.setSelectedTextColor(java.awt.Color.white);
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 1;
	  gridBagConstraints.gridy = 3;
	  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 5, 5, 5);
	  add(passwordText, gridBagConstraints);

	  // This heading is added after rows 2 and 3, but its gridy of 1 still places it above them.
	  // Grid position, not the order of adding, decides the row.
	  userInfo.setText(bundle.getString("LBL_UserInfo"));
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 0;
	  gridBagConstraints.gridy = 1;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(3, 5, 0, 0);
	  add(userInfo, gridBagConstraints);

	  ifNeeded.setText(bundle.getString("LBL_IfNeeded"));
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 1;
	  gridBagConstraints.gridy = 1;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(3, 0, 0, 0);
	  add(ifNeeded, gridBagConstraints);

	  mailConf.setText(bundle.getString("LBL_MailConfig"));
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 0;
	  gridBagConstraints.gridy = 4;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(3, 5, 0, 0);
	  add(mailConf, gridBagConstraints);

	  // Reuses the bundle key of the row-1 note beside the user heading.
	  ifNeeded2.setText(bundle.getString("LBL_IfNeeded"));
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 1;
	  gridBagConstraints.gridy = 4;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(3, 0, 0, 0);
	  add(ifNeeded2, gridBagConstraints);

	  mailName.setText(bundle.getString("LBL_MailName"));
	  mailName.setLabelFor(jTextField4);
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 0;
	  gridBagConstraints.gridy = 5;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 5);
	  add(mailName, gridBagConstraints);

	  mailFrom.setText(bundle.getString("LBL_MailFrom"));
	  mailFrom.setLabelFor(jTextField5);
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 0;
	  gridBagConstraints.gridy = 6;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 5);
	  add(mailFrom, gridBagConstraints);

	  mailHost.setText(bundle.getString("LBL_MailHost"));
	  mailHost.setLabelFor(jTextField6);
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 0;
	  gridBagConstraints.gridy = 7;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 10, 5, 5);
	  add(mailHost, gridBagConstraints);

	  // The mail fields set no gridy, so each goes into the next free row of column 1. After the
	  // row-4 note, this field lands in row 5 beside its label, and the next two follow in rows 6
	  // and 7. Changing the order of adding, or what sits in column 1 above them, moves them.
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 1;
	  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
	  add(jTextField4, gridBagConstraints);

	  // Prefills the sender field with the example text. The constructor replaces it only when a
	  // mail configuration exists, and dialogClosed ignores it if the user leaves it unchanged.
	  jTextField5.setText(bundle.getString("LBL_MailFromExample"));
	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 1;
	  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
	  add(jTextField5, gridBagConstraints);

	  gridBagConstraints = new java.awt.GridBagConstraints();
	  gridBagConstraints.gridx = 1;
	  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	  gridBagConstraints.insets = new java.awt.Insets(2, 5, 5, 5);
	  add(jTextField6, gridBagConstraints);

	}//GEN-END:initComponents

	/**
	 * The labels carry the mnemonics and field links. The text fields hold the values that the
	 * constructor fills and dialogClosed reads.
	 */
	private javax.swing.JLabel mailName;
	private javax.swing.JTextField jTextField6;
	private javax.swing.JTextField jTextField5;
	private javax.swing.JTextField jTextField4;
	private javax.swing.JTextField jTextField2;
	private javax.swing.JTextField jTextField1;
	private javax.swing.JLabel userName;
	private javax.swing.JLabel jndiName;
	private javax.swing.JLabel mailConf;
	private javax.swing.JLabel mailFrom;
	/**
	 * Holds the JPasswordField created in initComponents. Its text is copied from and to the
	 * principal's password.
	 */
	private javax.swing.JTextField passwordText;
	private javax.swing.JLabel userInfo;
	private javax.swing.JLabel ifNeeded;
	private javax.swing.JLabel ifNeeded2;
	private javax.swing.JLabel mailHost;
	private javax.swing.JLabel password;

}
