/*
 * Builds the dialog panel for editing an EJB create method: its name, its parameters and its
 * exceptions, plus a chooser for which home interface gets the method. The name is checked by the
 * text field's input verifier and written into the MethodElement, either when the field loses
 * focus or when nameOK is called. The static interfaceSetting, typeVerifier and listener fields
 * are shared by every instance, and the constructor overwrites them. ArrayPanelWrapper reads
 * interfaceSetting to decide which exceptions are required. The constructor and the radio buttons
 * send "Verifier" change events to the one registered listener, which each new
 * VerifierMethodParameterArrayEditor becomes.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.FixedTextField;
import com.sun.forte4j.j2ee.ejb.util.IdentifierVerifier;
import com.sun.forte4j.j2ee.ejb.util.RMITypeVerifier;

import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JPanel;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.PropertyPanel;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.util.NbBundle;

/** Custom panel for displaying New Instance method property
 * 
 */
public class CreateMethodPanel extends JPanel {
    // property constants
    public static final String PROP_INTERFACE = "interface"; //NOI18N
    
    // references
    private MethodElement interfaceMethod;
    
    /** has the given name for the method been processed */
    private boolean setNameFieldFocus;
    
    // home interface location: 0 remote, 1 local, 2 both
    private static int interfaceSetting;
    
    /**
     * Null when only the local home is targeted (setting 1), otherwise the shared RMITypeVerifier.
     * Each change event reports this value as the old one before it is replaced.
     */
    private static InputVerifier typeVerifier;
    /**
     * Holds only one listener, and each registration replaces the previous one.
     */
    private static PropertyChangeListener listener;
    
    private static ResourceBundle bundle = NbBundle.getBundle(
                                                    CreateMethodPanel.class);
    
    
    /** Creates new form CreateMethodPanel */
    public CreateMethodPanel(MethodElement interfaceMthd, 
        boolean canHaveParameters, boolean isCMP1x, int iSet) 
    {
        // The second constructor takes iSet before isCMP1x, so the two arguments swap places here.
        // setFocus is always true on this path.
        this(interfaceMthd, canHaveParameters, iSet, isCMP1x, true);
    }
    
    /**
     * With setFocus false, the home-interface chooser stays hidden and paint never moves focus or
     * selects the name.
     */
    public CreateMethodPanel(MethodElement interfaceMthd, 
        boolean canHaveParameters, int iSet, boolean isCMP1x, 
        boolean setFocus) 
    {
        interfaceMethod = interfaceMthd;
        // This is a static field, so building a panel changes the setting seen by every other
        // panel and by ArrayPanelWrapper. The most recently built panel wins.
        interfaceSetting = iSet;
        setNameFieldFocus = setFocus;

        // interfaceMethod must be assigned before this call, because the parameter and exception
        // property panels are bound to it.
        initComponents();

        if (!canHaveParameters) {
            // no parameters allowed, only exceptions can be set
	    nameLabel.setText(bundle.getString("LBL_OnlySetExceptions"));
	    // The mnemonic is cleared because the label now shows a message and no longer labels an
	    // editable field.
	    nameLabel.setDisplayedMnemonic('\0');
            nameTextField.setVisible(false);
            parameterPanel.setVisible(false);
            remove(parameterPanel);
        }
            
        if (isCMP1x) {
            // the name is not editable for CMP 1.x
            nameLabel.setVisible(false);
            nameTextField.setVisible(false);
        }
        
        // This reads the field's own visible flag, which is false if either branch above hid it.
        // In that case the name is neither filled in nor committed on focus loss.
        if (nameTextField.isVisible()) {
            ((FixedTextField)nameTextField).setText(
                                                interfaceMthd.getName().getName());
            // A permanent focus loss commits the name without an error dialog. Temporary losses,
            // such as switching windows, are ignored.
            nameTextField.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent evt) {
                    if (!evt.isTemporary()) {
                        methodNameChange(false);
                    }
                }
            });
        }

        // only visible if both remote and local interfaces exist
        if (interfaceSetting != 2 || !setFocus) {
            // When hidden, createInInterface falls back to interfaceSetting instead of reading the
            // radio buttons.
            addMethodPanel.setVisible(false);
        }
        
        // Example: iSet 1 (local only) fires old→null and clears the verifier. iSet 0 or 2 fires
        // old→RMITypeVerifier and stores it. The event is fired before the assignment so it
        // carries the previous value.
        if (interfaceSetting == 1) {
            fireVerifierChangeEvent(typeVerifier, null);
            typeVerifier = null;
        } else {
            fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
            typeVerifier = RMITypeVerifier.getInstance();
        }

        setAccessibilityData();
    }
    
    /**
     * Gives each radio button an accessible description taken from the resource bundle.
     */
    private void setAccessibilityData() {
	remoteRadioButton.getAccessibleContext().setAccessibleDescription(
	    bundle.getString("ACS_HomeDesc"));
	localRadioButton.getAccessibleContext().setAccessibleDescription(
	    bundle.getString("ACS_LocalHomeDesc"));
	bothRadioButton.getAccessibleContext().setAccessibleDescription(
	    bundle.getString("ACS_BothHomeDesc"));
    }
    
    /** Returns the interface property in which to create this method 
     * @return the currently selected radio button if both home interfaces exist
     */
    int createInInterface() {
        // Uses the same coding as interfaceSetting: 0 remote, 1 local, 2 both. bothRadioButton
        // starts selected, so if the user picks nothing the result is 2.
        if (addMethodPanel.isVisible()) {
            if (remoteRadioButton.isSelected())
                return 0;
            else if (localRadioButton.isSelected())
                return 1;
            else 
                return 2;
        } else 
            return interfaceSetting;
    }

    /**
     * A static setter, so the listener applies to every panel, not just one instance.
     */
    public static void addVerifierChangeListener(PropertyChangeListener l) {
        listener = l;
    }
    
    /**
     * Does nothing when no listener has been registered. The event source is this panel and the
     * property name is "Verifier".
     */
    public void fireVerifierChangeEvent(Object oldVal, Object newVal) {
        if (listener != null)
            listener.propertyChange(new PropertyChangeEvent(
                this, "Verifier" , oldVal, newVal)); //NOI18N
    }
    
    /**
     * Runs on every repaint but acts only while setNameFieldFocus is true, and clears the flag at
     * the end. Focus therefore moves once per request, either from construction with setFocus or
     * from a failed nameOK.
     */
    public void paint(Graphics g) {
        super.paint(g);
      
        // Focus goes to the first visible editor, in this order: name field, then parameters, then
        // exceptions. On the name path, the verifier that nameOK removed is reinstalled.
        if (setNameFieldFocus) {
            if (nameTextField.isVisible()) {
                ((FixedTextField)nameTextField).selectAll();
                ((FixedTextField)nameTextField).requestFocus();
                
                // set a InputVerifier, if not already
                if (nameTextField.getInputVerifier() == null)
                    nameTextField.setInputVerifier(
                                               IdentifierVerifier.getInstance());
            } else if (parameterPanel.isVisible()) {
                // Taken when the name is hidden (CMP 1.x) but parameters are allowed.
                parameterPanel.requestFocus();
            } else 
                exceptionsPanel.requestFocus();
                 
            // Clearing the flag stops later repaints from grabbing focus again.
            setNameFieldFocus = false;
        } 
    }
    	
    private void initComponents() {//GEN-BEGIN:initComponents
        methodButtonGroup = new javax.swing.ButtonGroup();
        nameLabel = new javax.swing.JLabel();
        nameTextField = new FixedTextField("create");
        parameterPanel = new javax.swing.JPanel();
        exceptionsPanel = new javax.swing.JPanel();
        addMethodPanel = new javax.swing.JPanel();
        addMethodLabel = new javax.swing.JLabel();
        remoteRadioButton = new javax.swing.JRadioButton();
        localRadioButton = new javax.swing.JRadioButton();
        bothRadioButton = new javax.swing.JRadioButton();

        setLayout(new java.awt.GridBagLayout());

        nameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_Name"));
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateMethodPanel.class, "LBL_Name_Mnemonic").charAt(0));
        nameLabel.setLabelFor(nameTextField);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(nameLabel, gridBagConstraints1);

        // Installed from the start, so focusLost and nameOK can validate right away. nameOK may
        // clear it, and paint puts it back.
        nameTextField.setInputVerifier(IdentifierVerifier.getInstance());
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(nameTextField, gridBagConstraints1);

        parameterPanel.setLayout(new java.awt.BorderLayout());

        // Parameters are edited through VerifierMethodParameterArrayEditor, bound to the method's
        // "parameters" property. That editor receives the Verifier events.
        PropertyPanel propPanel1 = new PropertyPanel(new EditorOverrideModel(
            VerifierMethodParameterArrayEditor.class
            , interfaceMethod, "parameters"), 2);
        parameterPanel.add(propPanel1, java.awt.BorderLayout.CENTER);

        parameterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("CTL_parameterPanel.title")));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5;
        add(parameterPanel, gridBagConstraints1);

        // Exceptions are edited through ArrayPanelWrapper, whose required-exception list depends
        // on the static interfaceSetting.
        PropertyPanel exceptionPropPanel = new PropertyPanel(new EditorOverrideModel(
            ArrayPanelWrapper.class
            , interfaceMethod, "exceptions"), 2);
        
        exceptionsPanel.add(exceptionPropPanel, java.awt.BorderLayout.CENTER);

        exceptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("CTL_exceptionsPanel.title")));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(exceptionsPanel, gridBagConstraints1);

        addMethodPanel.setLayout(new java.awt.GridBagLayout());

        addMethodLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_AddMethod"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        addMethodPanel.add(addMethodLabel, gridBagConstraints1);

        remoteRadioButton.setMnemonic(bundle.getString("LBL_HomeInterface_Mnemonic").charAt(0));
        remoteRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_HomeInterface"));
        methodButtonGroup.add(remoteRadioButton);
        remoteRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remoteRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        addMethodPanel.add(remoteRadioButton, gridBagConstraints1);

        localRadioButton.setMnemonic(bundle.getString("LBL_LocalHomeInterface_Mnemonic").charAt(0));
        localRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_LocalHomeInterface"));
        methodButtonGroup.add(localRadioButton);
        localRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        addMethodPanel.add(localRadioButton, gridBagConstraints1);

        bothRadioButton.setMnemonic(bundle.getString("LBL_BothHomeInterfaces_Mnemonic").charAt(0));
        // The default choice is both interfaces, which matches createInInterface returning 2 when
        // the chooser is shown untouched.
        bothRadioButton.setSelected(true);
        bothRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_BothHomeInterfaces"));
        methodButtonGroup.add(bothRadioButton);
        bothRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bothRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        addMethodPanel.add(bothRadioButton, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(addMethodPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Choosing local only drops the RMI type verifier and tells the listener, going from the old
     * value to null.
     */
    private void localRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_localRadioButtonActionPerformed
        fireVerifierChangeEvent(typeVerifier, null);
        typeVerifier = null;
    }//GEN-LAST:event_localRadioButtonActionPerformed

    /**
     * Choosing both keeps RMI type checking, since the remote home is still a target.
     */
    private void bothRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bothRadioButtonActionPerformed
        fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
        typeVerifier = RMITypeVerifier.getInstance();
    }//GEN-LAST:event_bothRadioButtonActionPerformed

    /**
     * Choosing remote installs the RMI type verifier, the same as choosing both.
     */
    private void remoteRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_remoteRadioButtonActionPerformed
        fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
        typeVerifier = RMITypeVerifier.getInstance();
    }//GEN-LAST:event_remoteRadioButtonActionPerformed
    
    /** Checks the method name and applies it if valid.
     * @return true if the method name is valid and has been set
     */
    boolean nameOK() {
        // Validation here shows the dialog. On failure the verifier is removed and a refocus is
        // requested, so the next paint selects the name text and reinstalls IdentifierVerifier.
        if (methodNameChange(true)) 
            return true;
        else {
            nameTextField.setInputVerifier(null);
            setNameFieldFocus = true;
            return false;
        }
    }
   
    /** Update the method name if change is valid 
     * @return true if valid method name
     */
    final boolean methodNameChange(boolean showDialog) {        
        // The field's verifier must be a FixedTextInputVerifier, because of the cast. With no
        // verifier, for example after a failed nameOK, the method returns false and leaves the
        // name unchanged.
        if (nameTextField.getInputVerifier() != null &&
            ((FixedTextField.FixedTextInputVerifier)nameTextField.getInputVerifier())
            .verify(nameTextField, showDialog))
        {
            try {
                String newName = ((FixedTextField)nameTextField).getText();
                // setName can throw SourceException. Its message is then shown as an error dialog,
                // and the method returns false so callers treat the name as not applied.
                interfaceMethod.setName(org.openide.src.Identifier.create(
                                                                    newName));
                return true;
            } catch (org.openide.src.SourceException se) {
                NotifyDescriptor desc = new NotifyDescriptor.Message(
                    se.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
                return false;
            }
        } else
            // if cannot be updated, there is nothing we need do
            return false;    
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel addMethodLabel;
    /**
     * Holds the home-interface radio buttons. It is visible only when both homes exist and focus
     * was requested.
     */
    private javax.swing.JPanel addMethodPanel;
    private javax.swing.JRadioButton bothRadioButton;
    private javax.swing.JPanel exceptionsPanel;
    private javax.swing.JRadioButton localRadioButton;
    private javax.swing.ButtonGroup methodButtonGroup;
    private javax.swing.JLabel nameLabel;
    /**
     * Declared as a JPanel but always built as a FixedTextField and cast back to one where it is
     * used.
     */
    private javax.swing.JPanel nameTextField;
    private javax.swing.JPanel parameterPanel;
    private javax.swing.JRadioButton remoteRadioButton;
    // End of variables declaration//GEN-END:variables

    public static class ArrayPanelWrapper extends AbstractArrayPanelWrapper
    {
        /**
         * Filled as a side effect of getRequiredExceptions and parallel to its result.
         * getAppendedStrings returns null until that method has run.
         */
        private String[] appendedStrings;

        /** Array of Identifier describing required exceptions to identify */
        protected Identifier[] getRequiredExceptions() {
            // Example: setting 1 gives only CREATE_EXCEP, marked MSG_REQUIRED. Setting 0 gives
            // REMOTE_EXCEP and CREATE_EXCEP, both MSG_REQUIRED. Setting 2 gives the same two
            // exceptions, but REMOTE_EXCEP is marked MSG_RequiredHome.
            if (interfaceSetting == 1) {
                appendedStrings = new String[] {
                    bundle.getString("MSG_REQUIRED")
                };
                return new Identifier[] {EJBMethodCreate.CREATE_EXCEP};
            } else if (interfaceSetting == 0) {
                // Handle RMI exceptions
                appendedStrings = new String[] {
                    bundle.getString("MSG_REQUIRED"),
                    bundle.getString("MSG_REQUIRED")
                };
                return new Identifier[] {
                    EJBMethod.REMOTE_EXCEP,
                    EJBMethodCreate.CREATE_EXCEP
                };
            } else { // both interfaces
                // Handle RMI exceptions
                appendedStrings = new String[] {
                    bundle.getString("MSG_RequiredHome"),
                    bundle.getString("MSG_REQUIRED"),
                };
                return new Identifier[] {
                    EJBMethod.REMOTE_EXCEP,
                    EJBMethodCreate.CREATE_EXCEP
                };
            }
        }

        /**
         * Returns the notes chosen by the last getRequiredExceptions call, so this must be called
         * after it.
         */
        protected String[] getAppendedStrings() {
            return appendedStrings;
        }
    }
    
    /**
     * A parameter editor that receives the panel's Verifier change events, so parameter types can
     * be checked with or without the RMI verifier.
     */
    public static class VerifierMethodParameterArrayEditor extends MethodParameterArrayEditor 
    {
          public VerifierMethodParameterArrayEditor() {
              // Each new editor replaces the previously registered static listener, so only the
              // most recently created editor hears verifier changes.
              CreateMethodPanel.addVerifierChangeListener(this);
          }
    }
}
