/*
 * Builds one wizard step where the user names a new XML operation, picks its target package, picks
 * a start method and, if that method returns a collection, a collection class. readSettings copies
 * values from the wizard helper or a TemplateWizard into private fields and their mirror text
 * fields. The browse buttons and text edits then update those fields and notify the single change
 * listener, so the wizard calls isValid again; isValid writes its verdict into the two status
 * lines. storeSettings finally writes the fields back to the helper or wizard, so the fields, not
 * the read-only text boxes, are the source of truth.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.wizard;

import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.MemberElement;
import org.openide.util.Utilities;

/**
 * Acts both as the wizard panel and as its own Swing component, which is why getComponent returns
 * this.
 */
public class CreateXMLComponentPanel extends javax.swing.JPanel implements WizardDescriptor.Panel,java.io.Serializable,WizardDescriptor.FinishPanel {

	/**
	 * Holds at most one listener; a second addChangeListener call replaces the first. It is
	 * transient, so a deserialized panel starts with no listener.
	 */
	private transient javax.swing.event.ChangeListener listener;
	/**
	 * Folder chosen for the new operation; isValid uses it for the duplicate-name checks and
	 * storeSettings pushes it into the wizard's target folder.
	 */
	private DataFolder packageFolder = null;
	private ConstructorElement startMethod = null;
	/**
	 * Comes from the method browser or the helper together with the start method; it is never
	 * shown in the panel, only carried through to storeSettings.
	 */
	private EjbRefCookie ejbRefCookie = null;
	/**
	 * Set by the class browser or readSettings, and also overwritten by isValid when it resolves
	 * the typed collection class name.
	 */
	private ClassElement collectionClass = null;

	/**
	 * Fallback helper used by readSettings and storeSettings when the settings object passed in is
	 * not itself a helper.
	 */
	private CreateXMLComponentWizardHelper helper;
		
    /**
     * Set by readSettings so that the next paint pulls the wizard's target folder and moves focus
     * to the name field once.
     */
    private boolean setNameFieldFocus = false;
    /**
     * Remembered only when a settings call receives a TemplateWizard; paint needs it to re-read
     * the target folder.
     */
    private org.openide.loaders.TemplateWizard wiz;
        
	/**
	 * initComponents must run first because every later step uses the widgets it creates. Each
	 * mnemonic takes the first character of its bundle string, so an empty string there would
	 * throw.
	 */
	public CreateXMLComponentPanel(CreateXMLComponentWizardHelper helper) {

		this.helper = helper;

		// Initialize the panel components.
		initComponents();

		// Set mnemonics for the labels.
		xmlComponentLabel.setDisplayedMnemonic(bundle
			.getString("CreateXMLComponentPanel.xmlComponentLabel.mnemonic").charAt(0)); //NOI18N
		packageLabel.setDisplayedMnemonic(bundle
			.getString("CreateXMLComponentPanel.packageLabel.mnemonic").charAt(0)); //NOI18N
		methodLabel.setDisplayedMnemonic(bundle
			.getString("CreateXMLComponentPanel.methodLabel.mnemonic").charAt(0)); //NOI18N
		collectionClassLabel.setDisplayedMnemonic(bundle
			.getString("CreateXMLComponentPanel.collectionClassLabel.mnemonic").charAt(0)); //NOI18N

		// Set mnemonics for the buttons.
		browsePackageButton.setMnemonic(bundle
			.getString("LBL_Browse_Package_Mnemonic").charAt(0)); //NOI18N
		browseMethodButton.setMnemonic(bundle
			.getString("LBL_Browse_Method_Mnemonic").charAt(0)); //NOI18N
		browseClassButton.setMnemonic(bundle
			.getString("LBL_Browse_Class_Mnemonic").charAt(0)); //NOI18N

		// Set accessible names for the buttons.
		browsePackageButton.getAccessibleContext().setAccessibleName(
			org.openide.util.NbBundle.getMessage(this.getClass(),
			"LBL_Browse_Package_A11y_Name")); //NOI18N
		browseMethodButton.getAccessibleContext().setAccessibleName(
			org.openide.util.NbBundle.getMessage(this.getClass(),
			"LBL_Browse_Method_A11y_Name")); //NOI18N
		browseClassButton.getAccessibleContext().setAccessibleName(
			org.openide.util.NbBundle.getMessage(this.getClass(),
			"LBL_Browse_Class_A11y_Name")); //NOI18N

		// Set the panel name.
		setName(bundle.getString("LBL_XML_Operation")); // NOI18N

		// Insert and remove events cover every text change, including the setText calls in
		// readSettings and setCollectionClass. changedUpdate carries only attribute changes, so it
		// is ignored. The read-only package and method fields get no such listener, and their
		// browse handlers fire the change themselves.
		xmlComponentName.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { fireStateChange(); }
			public void removeUpdate(DocumentEvent e) { fireStateChange(); }
			public void changedUpdate(DocumentEvent e) { }
		});
		collectionClassName.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { fireStateChange(); }
			public void removeUpdate(DocumentEvent e) { fireStateChange(); }
			public void changedUpdate(DocumentEvent e) { }
		});

		// Select all the text when the components get focus.
		setTextListeners(xmlComponentName);
		// The read-only and status fields also get select-all-on-focus, so keyboard users can copy
		// their contents.
		setTextListeners(packageName);
		setTextListeners(methodName);
		setTextListeners(collectionClassName);
		setTextListeners(statusLine1);
		setTextListeners(statusLine2);
		
	}

	/**
	 * Performs deferred work after the panel is first drawn following readSettings; requesting
	 * focus before the panel is showing would be pointless.
	 */
	public void paint (Graphics g) {
    
		super.paint (g);
		if (setNameFieldFocus == true) {
			if (wiz != null) {
				try {
		            // Overrides the package chosen from the helper with the wizard's current
		            // target folder; a failure is printed and the focus request still happens.
		            setPackageFolder (wiz.getTargetFolder ());
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			xmlComponentName.requestFocus (); 
	        // Clearing the flag limits the folder refresh and focus request to one paint per
	        // readSettings call.
	        setNameFieldFocus = false;
		}
		
	}

    // Add component initialization using the GUI editor
    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays out labelled rows for name, package, method and collection class in a
        // GridBagLayout, with the status panel below them.
        java.awt.GridBagConstraints gridBagConstraints1;
        java.awt.GridBagConstraints gridBagConstraints2;
        java.awt.GridBagConstraints gridBagConstraints3;
        java.awt.GridBagConstraints gridBagConstraints4;
        java.awt.GridBagConstraints gridBagConstraints5;
        java.awt.GridBagConstraints gridBagConstraints6;
        java.awt.GridBagConstraints gridBagConstraints7;
        java.awt.GridBagConstraints gridBagConstraints8;
        java.awt.GridBagConstraints gridBagConstraints9;
        java.awt.GridBagConstraints gridBagConstraints10;
        java.awt.GridBagConstraints gridBagConstraints11;
        java.awt.GridBagConstraints gridBagConstraints12;

        jPanel2 = new javax.swing.JPanel();
        xmlComponentLabel = new javax.swing.JLabel();
        xmlComponentName = new javax.swing.JTextField();
        packageLabel = new javax.swing.JLabel();
        packageName = new javax.swing.JTextField();
        browsePackageButton = new javax.swing.JButton();
        methodLabel = new javax.swing.JLabel();
        methodName = new javax.swing.JTextField();
        browseMethodButton = new javax.swing.JButton();
        collectionClassLabel = new javax.swing.JLabel();
        collectionClassName = new javax.swing.JTextField();
        browseClassButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        statusLine1 = new javax.swing.JTextField();
        statusLine2 = new javax.swing.JTextField();
        setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        xmlComponentLabel.setText(bundle.getString("CreateXMLComponentPanel.xmlComponentLabel.text"));
        xmlComponentLabel.setLabelFor(xmlComponentName);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(xmlComponentLabel, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        jPanel2.add(xmlComponentName, gridBagConstraints2);

        packageLabel.setText(bundle.getString("CreateXMLComponentPanel.packageLabel.text"));
        packageLabel.setLabelFor(packageName);
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(packageLabel, gridBagConstraints3);

        // Package and method can only be set through their browse buttons, which keeps the text in
        // step with packageFolder and startMethod.
        packageName.setEditable(false);
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(6, 6, 6, 6);
        jPanel2.add(packageName, gridBagConstraints4);

        browsePackageButton.setText(bundle.getString("LBL_Browse"));
        browsePackageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browsePackageButtonActionPerformed(evt);
            }
        });

        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new java.awt.Insets(6, 6, 6, 6);
        jPanel2.add(browsePackageButton, gridBagConstraints5);

        methodLabel.setText(bundle.getString("CreateXMLComponentPanel.methodLabel.text"));
        methodLabel.setLabelFor(methodName);
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(methodLabel, gridBagConstraints6);

        methodName.setEditable(false);
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints7.weightx = 1.0;
        jPanel2.add(methodName, gridBagConstraints7);

        browseMethodButton.setText(bundle.getString("LBL_Browse"));
        browseMethodButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseMethodButtonActionPerformed(evt);
            }
        });

        gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.insets = new java.awt.Insets(6, 6, 6, 6);
        jPanel2.add(browseMethodButton, gridBagConstraints8);

        collectionClassLabel.setText(bundle.getString("CreateXMLComponentPanel.collectionClassLabel.text"));
        collectionClassLabel.setLabelFor(collectionClassName);
        // The collection label, field and button start disabled; setStartMethod enables them only
        // for methods that return a collection.
        collectionClassLabel.setEnabled(false);
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        // The label spans two columns on its own row, and its field and button sit on the next
        // row, under the method field and button.
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.insets = new java.awt.Insets(6, 6, 0, 6);
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(collectionClassLabel, gridBagConstraints9);

        collectionClassName.setEnabled(false);
        gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new java.awt.Insets(0, 6, 6, 6);
        gridBagConstraints10.weightx = 1.0;
        jPanel2.add(collectionClassName, gridBagConstraints10);

        browseClassButton.setText(bundle.getString("LBL_Browse"));
        browseClassButton.setEnabled(false);
        browseClassButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseClassButtonActionPerformed(evt);
            }
        });

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 4;
        gridBagConstraints11.insets = new java.awt.Insets(0, 6, 6, 6);
        jPanel2.add(browseClassButton, gridBagConstraints11);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        // Font style 1 is bold. The placeholder texts are replaced or hidden by isValid before the
        // user sees them.
        statusLine1.setEditable(false);
        statusLine1.setForeground(java.awt.Color.blue);
        statusLine1.setFont(new java.awt.Font("Dialog", 1, 12));
        statusLine1.setText("statusLine1");
        statusLine1.setBorder(null);
        // Reusing the constraint objects is harmless because GridBagLayout copies constraints when
        // a component is added.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(statusLine1, gridBagConstraints1);

        statusLine2.setEditable(false);
        statusLine2.setForeground(java.awt.Color.blue);
        statusLine2.setFont(new java.awt.Font("Dialog", 1, 12));
        statusLine2.setText("statusLine2");
        statusLine2.setBorder(null);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        jPanel1.add(statusLine2, gridBagConstraints2);

        // Row 5 spans all remaining cells and takes spare space, so the status lines sit at the
        // bottom of the form.
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 5;
        gridBagConstraints3.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints3.gridheight = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        jPanel2.add(jPanel1, gridBagConstraints3);

        add(jPanel2, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

	/**
	 * The current package text is passed as the browser's starting point.
	 */
	private void browsePackageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browsePackageButtonActionPerformed

		// Browse for the package.
		DataFolder folder = Util.browsePackage(packageName.getText());
		// Null means the user cancelled the browser, so the fields and listener are left alone.
		if (folder == null)
			return;

		// Set the package folder.
		setPackageFolder(folder);

		// Set the state.
		fireStateChange();

	}//GEN-LAST:event_browsePackageButtonActionPerformed

	/**
	 * The method text is passed as the starting point. Picking a method may toggle the collection
	 * controls through setStartMethod.
	 */
	private void browseMethodButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseMethodButtonActionPerformed

		// Browse for a method.
		Util.MethodInfo methodInfo = Util.browseMethod(methodName.getText(), false);
		// A cancelled browser returns null, which leaves the method, the EJB reference and the
		// collection class unchanged.
		if (methodInfo == null)
			return;

		// Set the start method.
		setStartMethod (methodInfo.getMethod());

		// Set the ejb ref cookie.
		ejbRefCookie = methodInfo.getEjbRefCookie();
		
		// Set the state.
		fireStateChange();

	}//GEN-LAST:event_browseMethodButtonActionPerformed

	/**
	 * Starts the class browser from whatever is typed in the collection class field.
	 */
	private void browseClassButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseClassButtonActionPerformed

		// Browse for a class.
		ClassElement classInfo = Util.browseClass(collectionClassName.getText ());
		// Cancelling leaves the typed text as it is. Otherwise setCollectionClass rewrites it, and
		// that rewrite already fires document events before the explicit fireStateChange.
		if (classInfo == null)
			return;

		// Set the collection class.
		setCollectionClass (classInfo);

		// Set the state.
		fireStateChange();

	}//GEN-LAST:event_browseClassButtonActionPerformed

	/**
	 * Stores a single listener and does not add to a list; registering again drops the previous
	 * listener.
	 */
	public void addChangeListener(javax.swing.event.ChangeListener changeListener) {
		this.listener = changeListener;
	}

	/**
	 * Clears the slot only if it holds the same listener instance; other listeners are ignored.
	 */
	public void removeChangeListener(javax.swing.event.ChangeListener changeListener) {
		if (this.listener == changeListener)
			this.listener = null;
	}

	/**
	 * Delivers the change on the calling thread, so the listener's isValid call runs right away.
	 */
	private void fireStateChange() {

		// Fire a state change if there is a listener.
		if (listener != null) {
			javax.swing.event.ChangeEvent ev = new javax.swing.event.ChangeEvent(this);
			listener.stateChanged(ev);
		}
	
	}

	public java.awt.Component getComponent() {
		return this;
	}
	
	/**
	 * Returns a fixed help ID for this step.
	 */
	public org.openide.util.HelpCtx getHelp() {
		return new org.openide.util.HelpCtx("create_xmlop");  // NOI18N
	}


	/**
	 * Checks the inputs in a fixed order and stops at the first blocking problem, putting its
	 * message in statusLine1. Only the existing Java class check is a warning: it turns both lines
	 * red but still returns true. For a method that returns a collection, it also stores the
	 * resolved class in collectionClass.
	 */
	public boolean isValid() {
		if (statusLine2 == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel

		// Clear the status label.
		statusLine1.setVisible(false);
		// Both lines are hidden and statusLine1 is set back to blue first, so a red warning from
		// an earlier call does not stay on screen.
		statusLine1.setText("");
		statusLine1.setForeground (Color.blue);
		statusLine2.setVisible(false);

		// Check if the xml component name was entered.
		String xmlComponentNameText = xmlComponentName.getText();
		// The name is not trimmed, so a name with spaces gets past this check and fails the
		// identifier check instead.
		if (xmlComponentNameText.length() == 0) {
			statusLine1.setVisible(true);
			statusLine1.setText (bundle.getString("MSG_There_is_no_XML_operation_name_entered"));
			return false;
		}
		
		// Check if the xml component name is an identifier.
		if (!Utilities.isJavaIdentifier(xmlComponentNameText)) {
			statusLine1.setVisible(true);
			statusLine1.setText (bundle.getString("MSG_XML_operation_name_is_not_a_valid_identifier"));
			return false;
		}

		// Check if the package name was entered.
		if (packageName.getText().length() == 0) {
			statusLine1.setVisible(true);
			statusLine1.setText (bundle.getString("MSG_Package_name_is_not_specified"));
			return false;
		}

		// Check if the xml operation with the same name exists in the package.
		if (Util.existsInFolder(packageFolder, xmlComponentNameText, "xmc")) {  //NOI18N
			statusLine1.setVisible(true);
			statusLine1.setText (bundle.getString("MSG_An_XML_operation_with_this_name_already_exists_in_package"));
			return false;
		}

		// Check if the method name is set.
		if (methodName.getText().length() == 0) {
			statusLine1.setVisible(true);
			statusLine1.setText(bundle.getString("MSG_Method_is_not_specified"));
			return false;
		}

		// Check the collection class.
		if (startMethod != null &&
			Util.methodReturnsCollection(startMethod)) {

			// Only this name is trimmed. The branch is skipped when no start method is set or it
			// returns no collection, and collectionClass is then left as it was.
			String collectionClassText = collectionClassName.getText().trim();
			// Check if the collection class was entered.
			if (collectionClassText.length() == 0) {
				statusLine1.setVisible(true);
				statusLine1.setText (bundle.getString("MSG_Collection_class_is_not_specified"));
				return false;
			}

			// Check if the collection class is valid.
			collectionClass = getClassElement(collectionClassText);
			// Falls back to java.lang for short names, for example "Integer" becomes
			// "java.lang.Integer"; a full name is tried as typed first.
			if (collectionClass == null) {
				collectionClass = getClassElement("java.lang."+collectionClassText);
			}
			if (collectionClass == null) {
				statusLine1.setVisible(true);
				statusLine1.setText (bundle.getString("MSG_Collection_class_entered_does_not_exist"));
				return false;
			}

		}

		// Check if the java class with the same name exists in the package.
		if (Util.existsInFolder(packageFolder, xmlComponentNameText, "java")) {  //NOI18N
			// Reached only after every blocking check passes, so the panel stays valid while
			// warning that the class file will be overwritten.
			statusLine1.setForeground (Color.red);
			statusLine1.setVisible(true);
			statusLine1.setText (MessageFormat.format(bundle.getString("MSG_Warning_A_class_with_name_already_exists_in_package"),
				new Object[] { xmlComponentNameText }));
			statusLine2.setVisible(true);
			statusLine2.setForeground (Color.red);
			statusLine2.setText (bundle.getString("MSG_Class_will_get_overwritten"));
		}

		return true;
	}

	/**
	 * Picks the helper from the argument or the field, copies its values through the setters so
	 * that the text fields and collection controls follow, and then lets a TemplateWizard argument
	 * override the package.
	 */
	public void readSettings(Object object) {

		// Get the wizard helper.
		CreateXMLComponentWizardHelper helper = this.helper;
		if (object instanceof CreateXMLComponentWizardHelper) {
			helper = (CreateXMLComponentWizardHelper)object;
		}
		
		// Populate parameters with info from the helper.
		if (helper != null) {
			xmlComponentName.setText(helper.getXMLComponentName());
			// Passes through setPackageFolder, so a null folder shows an empty package name.
			setPackageFolder(helper.getPackageFolder());
			setStartMethod(helper.getStartMethod());
			ejbRefCookie = helper.getEjbRefCookie();
			// This runs after setStartMethod, so the helper's collection class is restored even
			// when setStartMethod has just cleared it.
			setCollectionClass(helper.getCollectionClass());
		}
		if (object instanceof org.openide.loaders.TemplateWizard) {
			wiz = (org.openide.loaders.TemplateWizard)object;
			try {
				setPackageFolder(wiz.getTargetFolder());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Focus and a second folder refresh wait until the next paint.
		setNameFieldFocus = true;
	}
	
	/**
	 * Writes back the field values, not the text boxes, so a package or method the user never
	 * browsed to is stored as null.
	 */
	public void storeSettings(Object object) {
		
		// Get the wizard helper.
		CreateXMLComponentWizardHelper helper = this.helper;
		if (object instanceof CreateXMLComponentWizardHelper) {
			helper = (CreateXMLComponentWizardHelper)object;
		}
		
		// Store the parameters into the helper.
		if (helper != null) {
			helper.setXMLComponentName(xmlComponentName.getText());
			helper.setPackageFolder(packageFolder);
			helper.setStartMethod(startMethod);
			helper.setEjbRefCookie(ejbRefCookie);
			// This value is whatever isValid or the class browser last resolved, not the raw typed
			// text.
			helper.setCollectionClass(collectionClass);
		}		
		if (object instanceof org.openide.loaders.TemplateWizard) {
			wiz = (org.openide.loaders.TemplateWizard)object;
			// Keeps the wizard's target folder equal to the package chosen on this panel.
			wiz.setTargetFolder(packageFolder);
		}		
	}

	/**
	 * Returns null for null or empty names without calling ClassElement.forName; the callers treat
	 * any null result as a class that was not found.
	 */
	private ClassElement getClassElement (String className) {

		if (className != null && className.length() > 0) {
			return ClassElement.forName(className);
		}
		return null;
		
	}

	/**
	 * Keeps packageFolder and the read-only package text in step. The text is the folder's dotted
	 * package name, for example folder a/b shows "a.b". Because packageName has no document
	 * listener, callers fire the state change themselves.
	 */
	private void setPackageFolder (DataFolder packageFolder) {

		// Remember the package folder.
		this.packageFolder = packageFolder;
		if (packageFolder != null) {
			packageName.setText (((DataObject)packageFolder).getPrimaryFile().getPackageName('.'));
		}
		else {
			packageName.setText ("");
		}

	}

	/**
	 * Shows the method as declaring class full name, a dot and the method name. The collection
	 * controls are enabled only when the method returns a collection; otherwise any collection
	 * class is cleared. A null method clears only the text and leaves the collection controls and
	 * class as they were.
	 */
	private void setStartMethod (ConstructorElement method) {

		// Remember the method.
		this.startMethod = method;
		if (method != null) {
			methodName.setText(((MemberElement)method).getDeclaringClass().getName().getFullName() +
				'.' + ((MemberElement)method).getName().getName());

			boolean methodReturnsCollection = Util.methodReturnsCollection(method);
			collectionClassLabel.setEnabled (methodReturnsCollection);
			collectionClassName.setEnabled (methodReturnsCollection);
			browseClassButton.setEnabled (methodReturnsCollection);
			if (!methodReturnsCollection) {
				setCollectionClass(null);
			}
		}
		else {
			methodName.setText ("");
		}		
	}

	/**
	 * Setting the text fires the collection field's document listener, so each call here also
	 * notifies the change listener.
	 */
	private void setCollectionClass (ClassElement classInfo) {
		this.collectionClass = classInfo;
		if (classInfo != null) {
			collectionClassName.setText (classInfo.getName().getFullName());
		}
		else {
			collectionClassName.setText ("");
		}
	}

	/**
	 * Shared by every field's listeners: true while the mouse is over or pressed on a field, so
	 * focus that comes from a click does not select all text.
	 */
	private boolean mouseEntered = false;
	/**
	 * Tracks whether focus is likely to come from the mouse, by setting the panel's flag on enter
	 * and press and clearing it on exit and release.
	 */
	static class MyMouseListener extends MouseAdapter {
		private final CreateXMLComponentPanel panel;
		MyMouseListener(CreateXMLComponentPanel panel) {
			this.panel = panel;
		}
		public void mousePressed (MouseEvent ev) {
			panel.mouseEntered = true;
		}
		public void mouseReleased (MouseEvent ev) {
			panel.mouseEntered = false;
		}
		public void mouseEntered (MouseEvent ev) {
			panel.mouseEntered = true;
		}
		public void mouseExited (MouseEvent ev) {
			panel.mouseEntered = false;
		}
	}
	
	/**
	 * Selects the whole text only when focus arrives without the mouse, typically by tabbing, so a
	 * typed value replaces the old one.
	 */
	static class MyFocusListener extends FocusAdapter {
		private final CreateXMLComponentPanel panel;
		MyFocusListener(CreateXMLComponentPanel panel) {
			this.panel = panel;
		}
		public void focusGained (FocusEvent ev) {
			// When the flag is true, the click keeps its normal caret placement.
			if (panel.mouseEntered == false) {
				Component component = ev.getComponent ();
				if (component instanceof javax.swing.JTextField) {
					((javax.swing.JTextField)component).selectAll ();
				}
				else if (component instanceof javax.swing.JComboBox) {
					((javax.swing.JComboBox)component).getEditor().selectAll ();
				}
			}
		}
	} 
	
	/**
	 * Selects the text at once and attaches the mouse and focus listeners; a combo box gets them
	 * on its editor component, because that is what receives focus.
	 */
	private void setTextListeners (JComponent component) {
	
		if (component instanceof JTextField) {
			JTextField textField = (JTextField)component;
			textField.selectAll ();
			textField.addMouseListener (new MyMouseListener (this));
			textField.addFocusListener (new MyFocusListener (this));
		}
		else if (component instanceof JComboBox) {
			// The field-only branch above covers every call in this panel; this one handles combo
			// boxes.
			JComboBox comboBox = (JComboBox) component;
			comboBox.getEditor().selectAll ();					    
			comboBox.getEditor().getEditorComponent().addMouseListener (new MyMouseListener(this));
			comboBox.getEditor().getEditorComponent().addFocusListener (new MyFocusListener(this));
		}
		
	}
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField statusLine2;
    private javax.swing.JTextField statusLine1;
    private javax.swing.JButton browseClassButton;
    private javax.swing.JTextField collectionClassName;
    private javax.swing.JLabel collectionClassLabel;
    private javax.swing.JButton browseMethodButton;
    private javax.swing.JTextField methodName;
    private javax.swing.JLabel methodLabel;
    private javax.swing.JButton browsePackageButton;
    private javax.swing.JTextField packageName;
    private javax.swing.JLabel packageLabel;
    private javax.swing.JTextField xmlComponentName;
    private javax.swing.JLabel xmlComponentLabel;
    // End of variables declaration//GEN-END:variables

	private static final  java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/wizard/Bundle");

}
