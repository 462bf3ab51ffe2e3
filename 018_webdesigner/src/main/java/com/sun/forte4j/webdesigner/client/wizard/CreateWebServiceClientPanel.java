package com.sun.forte4j.webdesigner.client.wizard;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;

import org.openide.WizardDescriptor;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

/**
 * Wizard panel. First panel of CreateWebServiceClientWizard.
 */
public class CreateWebServiceClientPanel extends JPanel implements WizardDescriptor.Panel, java.io.Serializable {

	/**
	 * Only one change listener is kept. Registering another one replaces the previous listener
	 * rather than adding to it.
	 */
	private transient javax.swing.event.ChangeListener listener;
		private DataFolder packageFolder = null;
	private DataObject startDataObject = null;
	private CreateWebServiceClientWizardHelper helper;
	/**
	 * Set by readSettings and consumed by the next paint, so the focus and target folder are
	 * applied once the panel is on screen. It is reset afterwards so later repaints do not steal
	 * focus.
	 */
	private boolean setNameFieldFocus = false;
	private TemplateWizard wiz;

	/**
	 * When bProtocolChoice is false, the source radios and status line are hidden and the test
	 * client box is enabled. getErrorText still requires a selected source, which then has to come
	 * from readSettings.
	 */
	public CreateWebServiceClientPanel(CreateWebServiceClientWizardHelper helper,
						boolean bProtocolChoice) {
		this.helper = helper;
		initComponents ();
		// Each mnemonic is the first character of its bundle string, so an empty bundle value
		// makes charAt(0) throw.
		nameLabel.setDisplayedMnemonic(bundle.getString("CreateWebServiceClientPanel.nameLabel.mnemonic").charAt(0));
        packageLabel.setDisplayedMnemonic(bundle.getString("CreateWebServiceClientPanel.packageLabel.mnemonic").charAt(0));
        browsePackageButton.setMnemonic((bundle.getString("CreateWebServiceClientPanel.browsePackageButton.mnemonic")).charAt(0));
		localWebServiceButton.setMnemonic((bundle.getString("CreateWebServiceClientPanel.localWebServiceButton.mnemonic")).charAt(0));
        localWSDLFileButton.setMnemonic((bundle.getString("CreateWebServiceClientPanel.localWSDLFileButton.mnemonic")).charAt(0));
        uddiButton.setMnemonic((bundle.getString("CreateWebServiceClientPanel.uddiButton.mnemonic")).charAt(0));	
		testClientCheckBox.setMnemonic((bundle.getString("CreateWebServiceClientPanel.testClientCheckBox.mnemonic")).charAt(0));

        browsePackageButton.getAccessibleContext().setAccessibleName(bundle.getString("CreateWebServiceClientPanel.browsePackageButton.a11yName"));

		//Dialog Wizard Title Text
		this.setName(bundle.getString("LBL_Web_Service_Client"));

		// Added all 3 radio buttons to one group.
		ButtonGroup serverTypeButtons = new ButtonGroup();
		serverTypeButtons.add(localWebServiceButton);
		serverTypeButtons.add(localWSDLFileButton);
		serverTypeButtons.add(uddiButton);
		
		if (!bProtocolChoice){
			sourceLabel.setVisible(false);
			localWebServiceButton.setVisible(false);
			localWSDLFileButton.setVisible(false);
			uddiButton.setVisible(false);
			testClientCheckBox.setEnabled(true);
			statusLine.setVisible(false);
		}

		// Sets focus on the name field.
		name.requestFocus();

		// Every insert or removal re-fires the state change so the wizard re-evaluates isValid as
		// the user types. changedUpdate covers attribute changes only and does not affect the
		// name.
		name.getDocument().addDocumentListener( 
			new javax.swing.event.DocumentListener() {
				public void	insertUpdate(DocumentEvent e) { fireStateChange(); }
				public void	removeUpdate(DocumentEvent e) { fireStateChange(); }
				public void	changedUpdate(DocumentEvent e) {}
			});

		// packageName and statusLine are read-only but still get the select-all behaviour on
		// keyboard focus.
		setTextListeners(name);
		setTextListeners(packageName);
		setTextListeners(statusLine);

    }

	/**
	 * requestFocus only works on a displayed component, so the focus request queued by
	 * readSettings runs here on the first paint after it.
	 */
	public void paint (Graphics g) {
		super.paint(g);
		if (setNameFieldFocus) {

			if (wiz!=null)
				try {
					// Get the packageFolder.
					setPackageFolder(wiz.getTargetFolder());
				} catch (Exception ex) {
					// If the target folder cannot be read, the previous packageFolder is kept.
					ex.printStackTrace(); //NOI18N
				}

			// Sets focus on the name field.
			name.requestFocus();
			setNameFieldFocus = false; // Focus is set, reset to false.
		}
	} // paint method

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
//GEN-BEGIN:initComponents
	private void initComponents() {
		jPanel2 = new JPanel();
		nameLabel = new JLabel();
		name = new JTextField();
		packageLabel = new JLabel();
		packageName = new JTextField();
		browsePackageButton = new JButton();
		sourceLabel = new JLabel();
		localWebServiceButton = new JRadioButton();
		localWSDLFileButton = new JRadioButton();
		uddiButton = new JRadioButton();
		testClientCheckBox = new JCheckBox();
		jPanel1 = new JPanel();
		statusLine = new JTextField();

		setLayout(new BorderLayout());

		jPanel2.setLayout(new GridBagLayout());

		nameLabel.setText(bundle.getString("CreateWebServiceClientPanel.nameLabel.text"));
		nameLabel.setLabelFor(name);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel2.add(nameLabel, gridBagConstraints1);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel2.add(name, gridBagConstraints2);

		packageLabel.setText(bundle.getString("CreateWebServiceClientPanel.packageLabel.text"));
		packageLabel.setLabelFor(packageName);
		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel2.add(packageLabel, gridBagConstraints1);

		packageName.setEditable(false);
		gridBagConstraints2 = new GridBagConstraints ();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel2.add(packageName, gridBagConstraints2);

		browsePackageButton.setText(bundle.getString("LBL_Browse"));
		browsePackageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				browsePackageButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel2.add(browsePackageButton, gridBagConstraints1);

		sourceLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/client/wizard/Bundle").getString("CreateWebServiceClientPanel.sourceLabel.text"));
		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel2.add(sourceLabel, gridBagConstraints1);

		localWebServiceButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/client/wizard/Bundle").getString("LBL_Local_Web_Service"));
		localWebServiceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				localWebServiceButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 6, 6, 6);
		jPanel2.add(localWebServiceButton, gridBagConstraints1);

		localWSDLFileButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/client/wizard/Bundle").getString("LBL_Local_WSDL_File"));
		localWSDLFileButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				localWSDLFileButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 6, 6, 6);
		jPanel2.add(localWSDLFileButton, gridBagConstraints1);

		uddiButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/client/wizard/Bundle").getString("LBL_UDDI"));
		uddiButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				uddiButtonActionPerformed(evt);
			}
		});

		// The UDDI button shares row 2 with sourceLabel. It therefore shows above the local web
		// service option (row 3) and the WSDL file option (row 4).
		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel2.add(uddiButton, gridBagConstraints1);

		testClientCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/client/wizard/Bundle").getString("CreateWebServiceClientPanel.testClientCheckBoxLabel.text"));
		// Starts disabled. Only the local web service source, or a panel built without protocol
		// choice, enables it.
		testClientCheckBox.setEnabled(false);
		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel2.add(testClientCheckBox, gridBagConstraints1);

		jPanel1.setLayout(new GridBagLayout());

		statusLine.setEditable(false);
		statusLine.setForeground(Color.blue);
		// Style 1 is Font.BOLD.
		statusLine.setFont(new Font("Dialog", 1, 12));
		// Placeholder only; isValid clears it or replaces it with the current error.
		statusLine.setText("statusLine");
		statusLine.setBorder(null);
		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
		jPanel1.add(statusLine, gridBagConstraints1);

		// jPanel1 takes row 6 and all remaining space. With the SOUTHWEST anchor and weighty 1.0,
		// the status line sits at the bottom of the panel.
		gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 6;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jPanel2.add(jPanel1, gridBagConstraints1);

		add(jPanel2, BorderLayout.CENTER);

	}
//GEN-END:initComponents

	private void uddiButtonActionPerformed(ActionEvent evt) {
		// Each source passes its own code to setPanelsAndSteps: UDDI 3, WSDL file 2, local web
		// service 1. Only the local web service source allows a test client.
		testClientCheckBox.setEnabled(false);
		helper.getWizard().setPanelsAndSteps(3);
		fireStateChange();
	}

	private void localWSDLFileButtonActionPerformed(ActionEvent evt) {
		testClientCheckBox.setEnabled(false);
		helper.getWizard().setPanelsAndSteps(2);
		fireStateChange();
	}
	
	private void localWebServiceButtonActionPerformed(ActionEvent evt) {
		testClientCheckBox.setEnabled(true);
		helper.getWizard().setPanelsAndSteps(1);
		fireStateChange();
    }
	
	/**
	 * A null result from the browser leaves the folder and the validity state untouched.
	 */
	private void browsePackageButtonActionPerformed(ActionEvent evt) {
		DataFolder df = Util.browsePackage(packageName.getText());
		if (df != null) {
			setPackageFolder(df);
			fireStateChange();
		}
    }

/**
 * Add a listener to changes of the panel's validity.
 * @param l the listener to add
 * @see #isValid
 */
	public void addChangeListener(javax.swing.event.ChangeListener l) {
		// Replaces any listener already registered; see the listener field.
		listener = l;
	}

/**
 * Remove a listener to changes of the panel's validity.
 * @param l the listener to remove
 */
	public void removeChangeListener(javax.swing.event.ChangeListener l) {
		// Clears the listener only if it is the one registered; other listeners are ignored.
		if (listener == l)
			listener = null;
	}

	private void fireStateChange() {
		if (listener != null) {
			ChangeEvent ev = new javax.swing.event.ChangeEvent(this);
			listener.stateChanged(ev);
		}
	}

/**
 * Get the component displayed in this panel.
 * @return the UI component of this wizard panel
 */
	public java.awt.Component getComponent() {
		return this;
	}

/**
 * Help for this panel.
 * When the panel is active, this is used as the help for the wizard dialog.
 * @return the help
 */
	public org.openide.util.HelpCtx getHelp() {
		return new HelpCtx("create_xmlsvc");
	}

/**
 * Test whether the panel is finished and it is safe to proceed to the next one.
 * If the panel is valid, the "Next" (or "Finish") button will be enabled.
 * @return <code>true</code> if the user has entered satisfactory information
 */
	public boolean isValid() {
		if (statusLine == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
		// Validation has a visible side effect. The status line is cleared and hidden on every
		// call, then shown only when an error exists.
		statusLine.setVisible(false);
		statusLine.setText(""); //NOI18N
		statusLine.setForeground(Color.blue);

		String errMsg = getErrorText();
		if (errMsg != null) {
			statusLine.setVisible(true);
			statusLine.setText(errMsg);
			return false;
		};

		return true;
	}

	/**
	 * Return error message or null if no error.
	 */
	public String getErrorText() {
		// The checks run in a fixed order and the first failure's message is returned. A null
		// result means the panel is complete.
		String clientName = name.getText();
        if (clientName.length() == 0) {
			return bundle.getString("MSG_There_is_no_web_service_client_name_entered"); //NOI18N
		}
        if (!Utilities.isJavaIdentifier(clientName)) {
			return bundle.getString("MSG_web_service_client_name_is_not_a_valid_identifier"); //NOI18N
        }

		// packageName is read-only and is written only by setPackageFolder, so non-empty text here
		// implies packageFolder is not null. A folder whose package name is empty is rejected as
		// well.
		if (packageName.getText().length() == 0) {
			return bundle.getString("MSG_Package_name_is_not_specified");
		}
		
		// Rejects the name if the chosen package already holds an object with that name and the
		// extension "wsc".
		if(Util.existsInFolder(packageFolder, clientName, "wsc"))
			return bundle.getString("MSG_Web_service_client_with_this_name_already_exists_in_package");
		
		if(!localWebServiceButton.isSelected() &&  !localWSDLFileButton.isSelected() && !uddiButton.isSelected()){
			return bundle.getString("MSG_There_is_no_source_selected");    
		}
		// If all is ok...
		return null;
	}

/**
 * Provide the wizard panel with information on what has already been
 * entered in other panels.
 * This method can be called repeatedly, if the user actually navigates
 * backwards and forwards through the wizard.
 * You should always use {@link WizardDescriptor#getProperty} to obtain
 * preexisting data.
 * For example, a panel asking for a file to be created might read the
 * directory name using this method from a chooser panel coming earlier in
 * the sequence.
 * @param settings the wizard settings
 */
	public void readSettings(Object settings) {
		// Check what is the settings
		CreateWebServiceClientWizardHelper userSettings = helper;
		// settings may be the helper itself or the TemplateWizard. In the second case the helper
		// passed to the constructor is used.
		if (settings instanceof CreateWebServiceClientWizardHelper) {
			userSettings = (CreateWebServiceClientWizardHelper)settings;
		}

		if (userSettings != null) {
			name.setText(userSettings.getClientName());
			// A TemplateWizard target folder, read further down, overrides the folder stored in
			// the helper.
			setPackageFolder(userSettings.getPackageFolder());

			String sourceString = userSettings.getSourceString();
			// The source is stored as the button's display text, so matching depends on the same
			// bundle labels. If no label matches, the current selection stays. setSelected fires
			// no action event, so the step layout is not changed here.
			if(sourceString.equals(localWebServiceButton.getText()))
				localWebServiceButton.setSelected(true);
			else if(sourceString.equals(localWSDLFileButton.getText()))
				localWSDLFileButton.setSelected(true);
			else if(sourceString.equals(uddiButton.getText()))
				uddiButton.setSelected(true);

			testClientCheckBox.setSelected(userSettings.getMakeDefaultTestClient());
		}

		if (settings instanceof TemplateWizard) {
			wiz = (TemplateWizard) settings;

			try {			
				// Get the packageFolder.
				setPackageFolder(wiz.getTargetFolder());
			} catch (Exception ex) {
				ex.printStackTrace(); //NOI18N
			}
		}
		// Focus is deferred to paint because the panel may not be showing yet.
		setNameFieldFocus = true;
	}

	/**
	 * Provide the wizard panel with information from this panel,
	 * so that it can be stored for future reference.
	 * This method should be called if the panel is valid.
	 * It should take whatever information is relevant from the GUI
	 * and store it in the wizard settings.
	 * That information can be questioned by further wizard panels
	 * (by using {@link WizardDescriptor#getProperty}) or at the end
	 * of the wizard's execution (by using {@link WizardDescriptor#getProperties}).
	 * @param settings the wizard settings
	 */
	public void storeSettings(Object settings) {
		// Check what is the settings
		CreateWebServiceClientWizardHelper userSettings =
			helper;
		// Mirrors readSettings: the helper receives the field values and the TemplateWizard
		// receives the target folder.
		if (settings instanceof CreateWebServiceClientWizardHelper) {
			userSettings = (CreateWebServiceClientWizardHelper)settings;
		}
		if (userSettings != null) {
			// Store all information you need.
			userSettings.setClientName(name.getText());
			userSettings.setPackageFolder(packageFolder);
			// If no source is selected, the previously stored sourceString is left as it is.
			if(localWebServiceButton.isSelected())
				userSettings.setSourceString(localWebServiceButton.getText());
			else if(localWSDLFileButton.isSelected())
				userSettings.setSourceString(localWSDLFileButton.getText());
			else if(uddiButton.isSelected())
				userSettings.setSourceString(uddiButton.getText());
			userSettings.setMakeDefaultTestClient(testClientCheckBox.isSelected());
		}

		if (settings instanceof TemplateWizard) {
			wiz = (TemplateWizard) settings;

			// Set the packageFolder into TemplateWizard.
			wiz.setTargetFolder(packageFolder);
		}

	}

	/**
	 * Keeps packageName in step with packageFolder. A null folder clears the text, for example a
	 * folder for a.b shows "a.b".
	 */
	private void setPackageFolder(DataFolder df) {
		packageFolder = df;

		if (packageFolder != null) {
			packageName.setText(packageFolder.getPrimaryFile().getPackageName('.'));
		} else {
			packageName.setText(""); //NOI18N
		}
	}

	/**
	 * Only text fields are passed in here; the combo box branch handles editable combos the same
	 * way.
	 */
	private void setTextListeners(JComponent comp){
		if (comp instanceof JTextField) {
			JTextField textField = (JTextField) comp;
			textField.selectAll();
			textField.addMouseListener(new MyMouseListener(this));
			textField.addFocusListener(new MyFocusListener(this));
		} else if (comp instanceof JComboBox) {
			JComboBox combo = (JComboBox) comp;
			combo.getEditor().selectAll();
			combo.getEditor().getEditorComponent().addMouseListener(new MyMouseListener(this));
			combo.getEditor().getEditorComponent().addFocusListener(new MyFocusListener(this));
		}
	}

	/**
	 * Shared by all fields. It is true while the pointer is over or pressed in one of them, so a
	 * mouse click places the caret instead of selecting everything.
	 */
	private boolean mouseEntered = false;

	/**
	 * A static nested class with an explicit panel reference, because it writes the panel's
	 * mouseEntered flag.
	 */
	static class MyMouseListener extends MouseAdapter {

		private final CreateWebServiceClientPanel panel;

		MyMouseListener(CreateWebServiceClientPanel panel) {
			this.panel = panel;
		}

		public void mousePressed(MouseEvent me){
			panel.mouseEntered = true;
		}

		public void mouseReleased(MouseEvent me){
			panel.mouseEntered = false;
		}

		public void mouseEntered(MouseEvent me){
			panel.mouseEntered = true;
		}

		public void mouseExited(MouseEvent me) {
			panel.mouseEntered = false;
		}
	};

	static class MyFocusListener extends FocusAdapter {

		private final CreateWebServiceClientPanel panel;

		MyFocusListener(CreateWebServiceClientPanel panel) {
			this.panel = panel;
		}

		/**
		 * Select-all runs only when focus arrives without the mouse, for example by Tab or by
		 * requestFocus.
		 */
		public void focusGained(FocusEvent fe) {
			if (!panel.mouseEntered) {
				Component comp = fe.getComponent();
				if (comp instanceof JTextField) {
					JTextField textField = (JTextField) comp;
					textField.selectAll();
				} else if (comp instanceof JComboBox) {
					JComboBox combo = (JComboBox) comp;
					combo.getEditor().selectAll();
				}
			}
		}
	}

	private static final ResourceBundle bundle =
		ResourceBundle.getBundle("com/sun/forte4j/webdesigner/client/wizard/Bundle"); // NOI18N

//GEN-BEGIN:variables
	// Variables declaration - do not modify
	private javax.swing.JLabel nameLabel;
	private javax.swing.JLabel sourceLabel;
	private javax.swing.JLabel packageLabel;
	private javax.swing.JRadioButton localWSDLFileButton;
	private javax.swing.JRadioButton uddiButton;
	private javax.swing.JTextField packageName;
	private javax.swing.JTextField statusLine;
	private javax.swing.JButton browsePackageButton;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JTextField name;
	private javax.swing.JCheckBox testClientCheckBox;
	private javax.swing.JRadioButton localWebServiceButton;
	// End of variables declaration//GEN-END:variables


}; // end of public class
