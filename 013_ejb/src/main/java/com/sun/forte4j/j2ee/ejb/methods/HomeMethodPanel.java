package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.util.ClassSelector;
import com.sun.forte4j.j2ee.ejb.util.HomeMethodNameVerifier;
import com.sun.forte4j.j2ee.ejb.util.RMITypeVerifier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.PropertyPanel;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * This is a GUI which represent a home interface method and allows
 * some user interaction.
 *
 *
 */
public class HomeMethodPanel extends javax.swing.JPanel {
    // Variables declaration - do not modify
    private MethodElement ifElement;

    /**
     * Cleared after the first paint, so the name field is selected and focused only once per
     * panel.
     */
    private boolean setNameFieldFocus = true;
    /**
     * Whether the text of the return type editor should be selected when it
     * gains focus for the first time.
     */
    boolean firstReturnType = false;
    /**
     * The last non-temporary focus owner other than the return type editor; the browse button
     * verifies it before opening the dialog. Null when focus last left the return type editor.
     */
    private JComponent lastFocused;
    private FocusListener focusListener;

    /* the interface the method currently resides in */
    private static int interfaceSetting;

    /**
     * The verifier for the return type text field.
     */
    private static InputVerifier typeVerifier;;

    /**
     * The listener notified when the return type verifier changes.
     */
    private static PropertyChangeListener listener;
    private javax.swing.JLabel addMethodLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JRadioButton remoteRadioButton;
    private javax.swing.JRadioButton localRadioButton;
    private javax.swing.JPanel exceptionsPanel;
    private javax.swing.JButton browseButton;
    private javax.swing.JPanel parameterPanel;
    private javax.swing.JRadioButton bothRadioButton;
    private javax.swing.ButtonGroup methodButtonGroup;
    private javax.swing.JLabel returnTypeLabel;
    JComboBox returnTypeComboBox;
    private javax.swing.JPanel addMethodPanel;
    // End of variables declaration

    private static final java.util.ResourceBundle bundle = org.openide.util.NbBundle.getBundle(HomeMethodPanel.class);

    /** Creates a new MethodPanel.
     * @param interfaceElement the method being represented in the panel.
     * @param iSet whether the method is a remote, local, or both method.
     */
    public HomeMethodPanel(MethodElement interfaceElement, int iSet) {
        ifElement = interfaceElement;
        // This field is static, so a newer panel overwrites it for every panel, and
        // ArrayPanelWrapper reads it without a panel reference.
        interfaceSetting = iSet;
        initComponents();

        nameField.setText(interfaceElement.getName().getName());
        nameField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                if (!evt.isTemporary()) {
                    methodNameChange(false);
                }
            }
        });
        
        focusListener = new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                focusLostHandler(evt);
            }
        };
        // Must come after initComponents, which creates the components, and only covers the direct
        // children plus the return type editor, not components nested in the sub-panels.
        registerFocusListeners();
       
        returnTypeComboBox.getModel().setSelectedItem(interfaceElement.getReturn().toString());


        // local methods (1) need no RMI type verification
        if (interfaceSetting != 1) {
            // The listener is told before the static verifier is replaced, so the event carries
            // the previous panel's verifier as the old value.
            fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
            typeVerifier = RMITypeVerifier.getInstance();
            ((JComponent) returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(RMITypeVerifier.getInstance());
        } else {
            // Reset because the field is static and could still hold the verifier from an earlier
            // panel.
            typeVerifier = null;
            /*
             * The verifier won't be set because the default value is null. If it's
             * ever changed to something else then the verifier will have to be set here.
             * Since the default value for the panel must be null it's not a good idea to
             * call the fireVerifierChangeEvent method.
             */
        }

        // the choice of interfaces is offered only for methods going into both (2)
        if (interfaceSetting != 2) {
            // With the choice hidden, createInInterface returns the setting passed in rather than
            // reading the radio buttons.
            addMethodPanel.setVisible(false);
        }
 
        setAccessibilityData();

        
    }

    
    /** Creates a new MethodPanel.
     *
     * @param interfaceElement the method being represented in the panel.
     * @param setFocus if <code>true</code> the name text field will be selected and focused when the
     * panel is painted the first time; if <code>false</code> the interface choice is hidden.
     * @param iSet whether the method is a remote, local, or both method.
     *
     */
    public HomeMethodPanel(MethodElement interfaceElement, boolean setFocus, int iSet) {
        this(interfaceElement, iSet);
        setNameFieldFocus = setFocus;
        if (!setFocus) {
            // A false setFocus also hides the interface choice, even for a method going into both
            // interfaces.
            addMethodPanel.setVisible(false);
        }
    }

    
    private void setAccessibilityData() {
        remoteRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_HomeDesc"));
        localRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_LocalHomeDesc"));
        bothRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BothHomeDesc"));
        
    }


    /**
     * Determines whether the method should be added to the remote, local, or both home interfaces.
     * @return an integer representing where it should be added.
     */
    int createInInterface() {
        // Radio buttons count only while their panel is shown; "both" is preselected in
        // initComponents, so with none of the other two chosen the result is 2.
        if(addMethodPanel.isVisible()) {
            if(remoteRadioButton.isSelected()) {
            return 0;
            }
            if(localRadioButton.isSelected()) {
                return 1;
            }
            return 2;
        }
        else {
            return interfaceSetting;
        }
    }

    /**
     * Sets the property change listener that is notified when the return type verifier changes.
     * @param l the listener.
     */
    public static void addVerifierChangeListener(PropertyChangeListener l) {
        // Only one listener is kept; each call replaces the previous one, and each new
        // VerifierMethodParameterArrayEditor registers itself here.
        listener = l;
    }
    
    /**
     * Notifies the listener that the return type verifier changes.
     * @param oldVal the old verifier to be replaced.
     * @param newVal the verifier to replace the old.
     */
    public void fireVerifierChangeEvent(Object oldVal, Object newVal) {
        // With no listener registered the change is dropped silently.
        if (listener != null) {
            listener.propertyChange(new PropertyChangeEvent(this, "Verifier", oldVal, newVal));
        }
    }
    
    /**
     * When the panel is painted the name text field is set to be selected when
     * called to be repainted the first time.
     * @param g the graphics object
     */
    public void paint(Graphics g) {
        super.paint(g);

        if (setNameFieldFocus) {
            firstReturnType = true;
            // Added on the first paint only, since setNameFieldFocus is cleared below; repeated
            // paints would otherwise stack listeners.
            returnTypeComboBox.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    if (firstReturnType) {
                        returnTypeComboBox.getEditor().selectAll();
                        firstReturnType = false;
                    }
                }
            });
            nameField.selectAll();
            // Focus is requested on paint rather than in the constructor because a component must
            // be showing before it can take focus.
            nameField.requestFocus();
            setNameFieldFocus = false;
        }
    }
    
    private void registerFocusListeners() {
        Component[] comp = getComponents();
        for (int i = 0; i < comp.length; i++) {
            comp[i].addFocusListener(focusListener);
        }
        returnTypeComboBox.getEditor().getEditorComponent().addFocusListener(focusListener);
    }
    
    private void initComponents() //GEN-BEGIN:initComponents
    {
        this.methodButtonGroup = new javax.swing.ButtonGroup();
        this.nameLabel = new javax.swing.JLabel();
        this.nameField = new javax.swing.JTextField();
        this.returnTypeLabel = new javax.swing.JLabel();
        // The combo box starts with the RMI return types as its choices and is made editable
        // below, so any typed type is allowed too.
        this.returnTypeComboBox = new JComboBox(EJBConstants.RMI_RETURN);
        this.browseButton = new javax.swing.JButton();
        this.parameterPanel = new javax.swing.JPanel();
        this.exceptionsPanel = new javax.swing.JPanel();
        this.addMethodPanel = new javax.swing.JPanel();
        this.addMethodLabel = new javax.swing.JLabel();
        this.remoteRadioButton = new javax.swing.JRadioButton();
        this.localRadioButton = new javax.swing.JRadioButton();
        this.bothRadioButton = new javax.swing.JRadioButton();

        setLayout(new GridBagLayout());

        this.nameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_Name"));
        this.nameLabel.setDisplayedMnemonic(NbBundle.getMessage(com.sun.forte4j.j2ee.ejb.methods.HomeMethodPanel.class, "LBL_Name_Mnemonic").charAt(0));
        this.nameLabel.setLabelFor(nameField);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints1);
        
        // methodNameChange casts this verifier to HomeMethodNameVerifier, so replacing it with
        // another kind of verifier would fail there.
        this.nameField.setInputVerifier(HomeMethodNameVerifier.getInstance());
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints1);
        
        this.returnTypeLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_ReturnType"));
        this.returnTypeLabel.setDisplayedMnemonic(NbBundle.getMessage(com.sun.forte4j.j2ee.ejb.methods.HomeMethodPanel.class, "LBL_ReturnType_Mnemonic").charAt(0));
        this.returnTypeLabel.setLabelFor(returnTypeComboBox);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(returnTypeLabel, gridBagConstraints1);
        
        this.returnTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        returnTypeAction(evt);
                    }
                
                });
        
        this.returnTypeComboBox.setEditable(true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(returnTypeComboBox, gridBagConstraints1);
        
        this.browseButton.setMnemonic(bundle.getString("LBL_Browse_Mnemonic").charAt(0));
        this.browseButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_Browse"));
        // Pressing Browse must not trigger the verifier of the field being left;
        // browseButtonPressed runs that check itself and returns focus on failure.
        this.browseButton.setVerifyInputWhenFocusTarget(false);
        this.browseButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        browseButtonPressed(evt);
                    }
                });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(browseButton, gridBagConstraints1);
        
        this.parameterPanel.setLayout(new java.awt.BorderLayout());
        
        PropertyPanel parameterPropPanel = new PropertyPanel(
            new EditorOverrideModel(VerifierMethodParameterArrayEditor.class, ifElement, "parameters"),
            PropertyPanel.PREF_CUSTOM_EDITOR);
        parameterPanel.add(parameterPropPanel, BorderLayout.CENTER);
        parameterPanel.setBorder(new TitledBorder(new EtchedBorder(), bundle.getString("CTL_parameterPanel.title")));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(parameterPanel, gridBagConstraints1);
        
        PropertyPanel exceptionPropPanel = new PropertyPanel(new EditorOverrideModel(ArrayPanelWrapper.class, ifElement, "exceptions"),
            PropertyPanel.PREF_CUSTOM_EDITOR);
        exceptionsPanel.add(exceptionPropPanel, BorderLayout.CENTER);
        exceptionsPanel.setBorder(new TitledBorder(new EtchedBorder(), bundle.getString("CTL_exceptionsPanel.title")));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(exceptionsPanel, gridBagConstraints1);
        
        this.addMethodPanel.setLayout(new java.awt.GridBagLayout());
        
        this.addMethodLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_AddMethod"));
        this.addMethodLabel.setLabelFor(remoteRadioButton);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        addMethodPanel.add(addMethodLabel, gridBagConstraints1);
        
        this.remoteRadioButton.setMnemonic(bundle.getString("LBL_HomeInterface_Mnemonic").charAt(0));
        this.remoteRadioButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_HomeInterface"));
        this.methodButtonGroup.add(remoteRadioButton);
        this.remoteRadioButton.addActionListener(new java.awt.event.ActionListener() {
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
        
        this.localRadioButton.setMnemonic(bundle.getString("LBL_LocalHomeInterface_Mnemonic").charAt(0));
        this.localRadioButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_LocalHomeInterface"));
        this.methodButtonGroup.add(localRadioButton);
        this.localRadioButton.addActionListener(new java.awt.event.ActionListener() {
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
        
        this.bothRadioButton.setMnemonic(bundle.getString("LBL_BothHomeInterfaces_Mnemonic").charAt(0));
        // Preselected so that "both" (2) is the default answer of createInInterface.
        this.bothRadioButton.setSelected(true);
        this.bothRadioButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_BothHomeInterfaces"));
        this.methodButtonGroup.add(bothRadioButton);
        this.bothRadioButton.addActionListener(new java.awt.event.ActionListener() {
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
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(addMethodPanel, gridBagConstraints1);
        
    } //GEN-END:initComponents
    
    
    private void bothRadioButtonActionPerformed( ActionEvent evt )//GEN-FIRST:event_bothRadioButtonActionPerformed
    {
        fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
        typeVerifier = RMITypeVerifier.getInstance();
        ((JComponent) returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(typeVerifier);
    }//GEN-LAST:event_bothRadioButtonActionPerformed

    private void localRadioButtonActionPerformed( ActionEvent evt )//GEN-FIRST:event_localRadioButtonActionPerformed
    {
        // Local methods need no RMI type check, so the editor gets no verifier.
        fireVerifierChangeEvent(typeVerifier, null);
        typeVerifier = null;
        ((JComponent) returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(null);
    }//GEN-LAST:event_localRadioButtonActionPerformed

    private void remoteRadioButtonActionPerformed( ActionEvent evt )//GEN-FIRST:event_remoteRadioButtonActionPerformed
    {
        fireVerifierChangeEvent(typeVerifier,  RMITypeVerifier.getInstance());
        typeVerifier = RMITypeVerifier.getInstance();
        ((JComponent) returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(typeVerifier);
    }//GEN-LAST:event_remoteRadioButtonActionPerformed

    /**
     * Verifies and if there is a problem display error message.
     *
     * @return <code>true</code> if the method name is in correct format;
     * <code>false</code> otherwise.
     */
    boolean nameOK() {
        return methodNameChange(true);
    }
    
    /**
     * Verifies that the method text field is valid and if so, sets the method's name
     * to the text.
     * @param displayDialog is the dialog supposed to be displayed?
     * @return <code>true</code> if the method name is in correct format;
     * <code>false</code> otherwise.
     */
    final boolean methodNameChange(boolean displayDialog) {
        if(nameField.getInputVerifier() != null) {
        
            // The two-argument verify decides whether an error dialog is shown: focus loss passes
            // false, nameOK passes true.
            if(((HomeMethodNameVerifier) nameField.getInputVerifier()).verify(nameField, displayDialog)) {
                try {
                    // The element is renamed only when verification passes; a SourceException is
                    // reported in a dialog and the method returns false.
                    ifElement.setName(Identifier.create(nameField.getText()));
                    return true;
                }
                catch(org.openide.src.SourceException se) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(se.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
                }
            }
        }
        return false;
    }
    
    private void browseButtonPressed(ActionEvent evt) { //GEN-FIRST:event_browseButtonPressed
        // A failing field keeps focus and the dialog is not opened, so an invalid value cannot be
        // left behind silently.
        if(lastFocused != null && lastFocused.getInputVerifier() != null) {
            if(!lastFocused.getInputVerifier().verify(lastFocused)) {
                lastFocused.requestFocus();
                return;
            }
        }
        String title = bundle.getString("TTL_BrowseWindow");
        ClassSelector clsSel = new ClassSelector();
        // The selector opens on the element's current return type, not on the text being edited in
        // the combo box.
        clsSel.setJavaClass(ifElement.getReturn().toString());
        clsSel.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseDialog"));
        if(clsSel.showDialog(title)) {
            // Setting the selected item fires returnTypeAction, which stores the chosen class as
            // the element's return type.
            returnTypeComboBox.setSelectedItem(clsSel.getJavaClass());
        }
        
        returnTypeComboBox.requestFocus();
    }//GEN-LAST:event_browseButtonPressed
    
    private void returnTypeAction(ActionEvent evt) { //GEN-FIRST:event_returnTypeAction
        try {
            // Typed text reaches here as the selected item of the editable combo box.
            String rv = ((JComboBox) evt.getSource()).getSelectedItem().toString();
            ifElement.setReturn(Type.parse(rv));
        }
        catch (org.openide.src.SourceException se) {
            DialogDisplayer
            .getDefault()
            .notify(new NotifyDescriptor.Message(se.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
        }
        catch (java.lang.IllegalArgumentException e) {
            // text that is not a valid type is ignored
        }
    }//GEN-LAST:event_returnTypeAction
    
    final void focusLostHandler(FocusEvent evt) {
        if(evt.isTemporary())
            return;
        // Focus leaving the return type editor clears lastFocused, so Browse does not re-verify
        // the type that it is about to replace.
        if(evt.getSource() instanceof JComponent && evt.getSource() != returnTypeComboBox.getEditor().getEditorComponent())
        lastFocused = (JComponent) evt.getSource();
        else
            lastFocused = null;
    }

    /**
     * This is a MethodParameterArrayEditor that registers itself to be notified
     * when the return type verifier changes.
     *
     */
    public static class VerifierMethodParameterArrayEditor extends MethodParameterArrayEditor {
        public VerifierMethodParameterArrayEditor () {
            // Registering replaces any earlier listener, so only the most recently created editor
            // hears verifier changes.
            HomeMethodPanel.addVerifierChangeListener (this);
        }
    }

    /**
     * Constructs a wrapper around an ArrayPanel. It is responsible of
     * adding required exceptions based on whether the method is going into
     * the remote, local or both interfaces.
     *
     */
    public static class ArrayPanelWrapper extends AbstractArrayPanelWrapper {
        
        /* the possible last portion of the string that tell what the exceptions
         * will be like
         */
        private String[] appendedStrings;;
        
        /**
         * Reads the static setting of the most recently created panel: local (1) adds no
         * exceptions, remote (0) and both (2) require the remote exception, each with its own
         * appended message.
         */
        protected Identifier[] getRequiredExceptions () {
            if (interfaceSetting == 1) { /* local */
                // Must be filled here before getAppendedStrings is called; before the first call
                // it is null.
                appendedStrings = new String[0];
                return new Identifier[0];
            }
            if (interfaceSetting == 0) { /* remote */
                appendedStrings = new String[] {bundle.getString ("MSG_REQUIRED")};
            } else { /* both */
                appendedStrings = new String[] {bundle.getString ("MSG_RequiredHome")};
            }
            
            return new Identifier[] {EJBMethod.REMOTE_EXCEP};
        }
        
        
        protected String[] getAppendedStrings () {
            return appendedStrings;
        }
    }
    
}
