/*
 * Dialog panel that edits a finder MethodElement through a name field, an editable return-type
 * combo, parameter and exception array editors, an EJB QL editor and optional remote/local/both
 * radio buttons. Edits go straight into the element: the name changes on focus loss or through
 * nameOK, and the return type changes on each combo action. Three statics are shared by every
 * instance: interfaceSetting, which the nested ArrayPanelWrapper reads to pick required
 * exceptions; typeVerifier; and a single verifier listener that the nested parameter editor claims
 * when it is created. Constructors must set interfaceSetting, findRet, prefix and ejbql before
 * initComponents, because the components read them there.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.EJBQLPanel;
import com.sun.forte4j.j2ee.ejb.util.FixedTextField;
import com.sun.forte4j.j2ee.ejb.util.IdentifierVerifier;
import com.sun.forte4j.j2ee.ejb.util.RMITypeVerifier;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.PropertyPanel;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class FinderMethodPanel extends JPanel  {
    
    /**
     * Bundle for the labels, accessibility texts and required-exception markers.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(FinderMethodPanel.class);
    
    private MethodElement ifElement;
    /**
     * Display strings for the return-type combo, index-aligned with returnValues: for index i the
     * combo shows findRet[i] but the element receives returnValues[i].
     */
    private String[] findRet;
    private String[] returnValues;
    /**
     * One-shot request handled in the next paint: select and focus the name field and restore its
     * verifier. nameOK sets it again after a failed rename.
     */
    private boolean setNameFieldFocus;
    /**
     * Set during paint and consumed by ReturnTypeFocusAdapter, so only the first focus gain
     * selects the combo editor text.
     */
    boolean firstReturnType=false;
    /**
     * Static, so the last constructed panel's value holds for all panels and for
     * ArrayPanelWrapper. Values 0, 1 and 2 match createInInterface's remote, local and both
     * results; the first constructor stores 3.
     */
    private static int interfaceSetting;
    /**
     * Verifier last announced to the listener; it becomes the old value of the next Verifier event
     * before being replaced.
     */
    private static InputVerifier typeVerifier;
    /**
     * Single listener slot; each registration replaces the previous one.
     */
    private static PropertyChangeListener listener;
    private String prefix;
    private Query ejbql;
    private EJBQLPanel qlPanel;
    
    
    /** Creates new form FinderMethodPanel */
    public FinderMethodPanel(MethodElement ifElement, String[] returnValues, String[] findRet, boolean setNameFieldFocus, String prefix, Query ejbql, int resType) {
        // These fields are assigned before initComponents because the combo is built from findRet,
        // the name field from prefix and the QL panel from ejbql.
        this.ifElement = ifElement;
        this.findRet = findRet;
        this.returnValues = returnValues;
        // Stored before initComponents, so ArrayPanelWrapper sees 3 and requires only the finder
        // exception. With the radio panel hidden below, createInInterface also returns 3.
        interfaceSetting = 3;
        this.setNameFieldFocus = setNameFieldFocus;
        this.prefix = prefix;
        this.ejbql = ejbql;
        
        initComponents();
        addMethodPanel.setVisible(false);
        // Reset without firing a Verifier event, so the listener keeps whatever verifier it last
        // received.
        typeVerifier = null;
        returnTypeComboBox.setEditable(true);
        // preselect the given result type
        if (resType != -1) {
            // resType is a combo index in the same form getResultTypeIndex returns; -1 keeps the
            // first entry selected.
            returnTypeComboBox.setSelectedIndex(resType);
        }
        /* Set up first name field */
        ((FixedTextField)fixedNameField).setText(ifElement.getName().getName());
        ((FixedTextField)fixedNameField).addFocusListener(new FirstNameFieldFocusAdapter(this));
        
        
    }
    
    public FinderMethodPanel(MethodElement ifElement, String[] names, Type[] helpTypes, boolean setNameFieldFocus, int interfaceSetting, String prefix, Query ejbql, boolean _showEjbql) {
        this.ifElement = ifElement;
        // Assigning the static through this changes the setting seen by every panel and by
        // ArrayPanelWrapper.
        this.interfaceSetting = interfaceSetting;
        this.setNameFieldFocus = setNameFieldFocus;
        this.prefix = prefix;
        this.ejbql = ejbql;
        
        // Three fixed entries: the finder's own result at index 0, then the two helper types.
        findRet = new String[3];
        returnValues = new String[3];
        if (this.interfaceSetting == 2) {
            // For setting 2 the first entry shows a message formatted from names, while the
            // element still gets the raw names[0]. That difference is why returnValues is kept
            // apart from findRet.
            findRet[0] = NbBundle.getMessage(FinderMethodPanel.class, "LBL_FindReturn", names);
            returnValues[0] = names[0];
        } else {
            findRet[0] = names[0];
            returnValues[0] = names[0];
        }
        // helpTypes must hold at least two types; their full strings are both shown and applied.
        findRet[1] = helpTypes[0].getFullString();
        findRet[2] = helpTypes[1].getFullString();
        
        returnValues[1] = helpTypes[0].getFullString();
        returnValues[2] = helpTypes[1].getFullString();
        // Components are built only after findRet is complete, because the combo model is taken
        // from it.
        initComponents();
        
        if (!_showEjbql) {
            ejbqlPanel.setVisible(false);
        }
        
        /* Set up first name field */
        ((FixedTextField)fixedNameField).setText(ifElement.getName().getName());
        ((FixedTextField)fixedNameField).addFocusListener(new SecondNameFieldFocusAdapter(this));
        // Preselects the first entry whose display text contains the element's current return type
        // text, falling back to index 0. Because this is a substring test, an earlier entry that
        // contains the text wins over a later exact match. For example, with a return of "Foo" and
        // entries {"Foo", "java.util.Collection", ...}, index 0 is chosen.
        int index = 0;
        for (int i = 0; i < findRet.length; i++) {
            if (findRet[i].indexOf(ifElement.getReturn().toString()) != -1) {
                index = i;
                break;
            }
        }
        returnTypeComboBox.setSelectedIndex(index);
        
        // The radio panel stays visible only for setting 2 when focus was requested, and
        // initComponents preselects bothRadioButton. Otherwise the panel is hidden and
        // createInInterface returns the stored setting.
        if (this.interfaceSetting == 2 && setNameFieldFocus) {
            if (this.interfaceSetting == 0) {
                remoteRadioButton.setSelected(true);
            } else if (this.interfaceSetting == 1) {
                localRadioButton.setSelected(true);
            } else {
                bothRadioButton.setSelected(true);
            }
        } else { // hide the panel
            addMethodPanel.setVisible(false);
        }
        
        // Local-only finders get no RMI type check; every other setting announces the RMI
        // verifier. The event fires before the static is updated, so its old value is the previous
        // verifier.
        if (this.interfaceSetting == 1) {
            // only local: no RMI type checking
            fireVerifierChangeEvent(typeVerifier, null);
            typeVerifier = null;
        } else {
            fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
            typeVerifier = RMITypeVerifier.getInstance();
        }
        

         setAccessibilityData();
    }
    
    /**
     * Gives the three interface radio buttons their accessible descriptions.
     */
    private void setAccessibilityData() {
        remoteRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_HomeDesc"));
        localRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_LocalHomeDesc"));
        bothRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BothHomeDesc"));
    }
    
    
    
    
    /**
     * Reports the target interface. While the radios are shown it reads them (0 remote, 1 local, 2
     * both); otherwise it returns the static setting, which is 3 after the first constructor.
     */
    int createInInterface() {
        if (addMethodPanel.isVisible()) {
            if (remoteRadioButton.isSelected()) {
                return 0;
            } else if (localRadioButton.isSelected()) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return interfaceSetting;
        }
    }
    
    /**
     * Index of the chosen combo entry, or -1 when the text was typed rather than picked.
     */
    int getResultTypeIndex() {
        return returnTypeComboBox.getSelectedIndex();
    }
    
    
    /**
     * Static and single-slot: a later call replaces the listener for all panels.
     */
    public static void addVerifierChangeListener(PropertyChangeListener l) {
        listener = l;
    }
    
    /**
     * Sends a synchronous "Verifier" property change with this panel as its source. When no
     * listener is registered nothing happens.
     */
    public void fireVerifierChangeEvent(Object oldValue, Object newValue) {
        if (listener != null) {
            PropertyChangeEvent evt = new PropertyChangeEvent(this, "Verifier", oldValue, newValue);
            listener.propertyChange(evt);
        }
    }
    
    /**
     * The focus work runs from paint so the name field is displayed when focus is requested. The
     * flag is cleared at the end, so the work happens once per request.
     */
    public void paint(java.awt.Graphics g) {
        super.paint(g);
        if (setNameFieldFocus) {
            if (returnTypeComboBox.isEditable()) {
                firstReturnType = true;
                // Adds the adapter that selects the editor text on its first focus gain.
                returnTypeComboBox.getEditor().getEditorComponent().addFocusListener(new ReturnTypeFocusAdapter(this));
            }
            ((FixedTextField)fixedNameField).selectAll();
            ((FixedTextField)fixedNameField).requestFocus();
            // Restores the identifier verifier that nameOK removed after a failed rename.
            if (fixedNameField.getInputVerifier() == null) {
                fixedNameField.setInputVerifier(IdentifierVerifier.getInstance());
            }
            setNameFieldFocus = false;
        }
    }
    
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    methodButtonGroup = new javax.swing.ButtonGroup();
    nameLabel = new javax.swing.JLabel();
    fixedNameField = new FixedTextField(prefix);
    returnTypeLabel = new javax.swing.JLabel();
    // The combo model is the findRet array, so its order defines the indices used by returnValues
    // and getResultTypeIndex.
    returnTypeComboBox = new javax.swing.JComboBox(findRet);
    parameterPanel = new javax.swing.JPanel();
    exceptionsPanel = new javax.swing.JPanel();
    ejbqlPanel = new javax.swing.JPanel();
    addMethodPanel = new javax.swing.JPanel();
    addMethodLabel = new javax.swing.JLabel();
    remoteRadioButton = new javax.swing.JRadioButton();
    localRadioButton = new javax.swing.JRadioButton();
    bothRadioButton = new javax.swing.JRadioButton();

    // Grid rows: 0 name, 1 return type, 2 parameters, 3 exceptions, 4 EJB QL, 5 interface radios.
    setLayout(new java.awt.GridBagLayout());

    nameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_Name"));
    nameLabel.setDisplayedMnemonic(NbBundle.getMessage(FinderMethodPanel.class, "LBL_Name_Mnemonic").charAt(0));
    nameLabel.setLabelFor(fixedNameField);
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
    add(nameLabel, gridBagConstraints1);

    // Installed up front, because methodNameChange refuses to rename while no verifier is set.
    fixedNameField.setInputVerifier(IdentifierVerifier.getInstance());
    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.insets = new java.awt.Insets(12, 0, 12, 12);
    add(fixedNameField, gridBagConstraints2);

    returnTypeLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_ReturnType"));
    returnTypeLabel.setDisplayedMnemonic(NbBundle.getMessage(FinderMethodPanel.class, "LBL_ReturnType_Mnemonic").charAt(0));
    returnTypeLabel.setLabelFor(returnTypeComboBox);
    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints3.insets = new java.awt.Insets(0, 12, 12, 12);
    add(returnTypeLabel, gridBagConstraints3);

    // Every combo action, whether the entry was picked or typed, rewrites the element's return
    // type.
    returnTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        returnTypeAction(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.insets = new java.awt.Insets(0, 0, 12, 12);
    add(returnTypeComboBox, gridBagConstraints4);

    parameterPanel.setLayout(new java.awt.BorderLayout());

    // When constructed, the editor registers itself as the single verifier listener.
    PropertyPanel parameterEditorPanel = new PropertyPanel(new EditorOverrideModel(com.sun.forte4j.j2ee.ejb.methods.FinderMethodPanel.VerifierMethodParameterArrayEditor.class, ifElement, "parameters"), PropertyPanel.PREF_INPLACE);
    
    parameterPanel.add(parameterEditorPanel, BorderLayout.CENTER);

    parameterPanel.setBorder(new TitledBorder(new EtchedBorder(), bundle.getString("CTL_parameterPanel.title"))); // NOI18N
    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints5.weightx = 1.0;
    // Parameters and exceptions each take half of the extra vertical space.
    gridBagConstraints5.weighty = 0.5;
    gridBagConstraints5.insets = new java.awt.Insets(0, 12, 12, 12);
    add(parameterPanel, gridBagConstraints5);

    // The exception editor uses ArrayPanelWrapper, which reads the static interfaceSetting when it
    // computes the required exceptions.
    PropertyPanel exceptionsEditorPanel = new PropertyPanel(new EditorOverrideModel(com.sun.forte4j.j2ee.ejb.methods.FinderMethodPanel.ArrayPanelWrapper.class, ifElement, "exceptions"), PropertyPanel.PREF_INPLACE);
    
    exceptionsPanel.add(exceptionsEditorPanel, BorderLayout.CENTER);

    exceptionsPanel.setBorder(new TitledBorder(new EtchedBorder(), bundle.getString("CTL_exceptionsPanel.title"))); // NOI18N
    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 3;
    gridBagConstraints6.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.weighty = 0.5;
    gridBagConstraints6.insets = new java.awt.Insets(0, 12, 12, 12);
    add(exceptionsPanel, gridBagConstraints6);

    ejbqlPanel.setLayout(new java.awt.BorderLayout());

    qlPanel = new EJBQLPanel(ejbql);
    ejbqlPanel.add(qlPanel, java.awt.BorderLayout.CENTER);

    java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 4;
    gridBagConstraints9.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.weightx = 1.0;
    gridBagConstraints9.insets = new java.awt.Insets(0, 12, 12, 12);
    add(ejbqlPanel, gridBagConstraints9);

    addMethodPanel.setLayout(new java.awt.GridBagLayout());

    addMethodLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_AddMethod"));
    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
    addMethodPanel.add(addMethodLabel, gridBagConstraints7);

    remoteRadioButton.setMnemonic(bundle.getString("LBL_HomeInterface_Mnemonic").charAt(0));
    remoteRadioButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_HomeInterface"));
    methodButtonGroup.add(remoteRadioButton);
    remoteRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        remoteRadioButtonActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.insets = new java.awt.Insets(0, 12, 0, 0);
    addMethodPanel.add(remoteRadioButton, gridBagConstraints8);

    localRadioButton.setMnemonic(bundle.getString("LBL_LocalHomeInterface_Mnemonic").charAt(0));
    localRadioButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_LocalHomeInterface"));
    methodButtonGroup.add(localRadioButton);
    localRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        localRadioButtonActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
    gridBagConstraints10.gridx = 1;
    gridBagConstraints10.gridy = 1;
    gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints10.insets = new java.awt.Insets(0, 12, 0, 0);
    addMethodPanel.add(localRadioButton, gridBagConstraints10);

    bothRadioButton.setMnemonic(bundle.getString("LBL_BothHomeInterfaces_Mnemonic").charAt(0));
    // Both interfaces is the default choice, so createInInterface returns 2 until another radio is
    // picked while the panel is shown.
    bothRadioButton.setSelected(true);
    bothRadioButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_BothHomeInterfaces"));
    methodButtonGroup.add(bothRadioButton);
    bothRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bothRadioButtonActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 2;
    gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints11.insets = new java.awt.Insets(0, 12, 0, 0);
    addMethodPanel.add(bothRadioButton, gridBagConstraints11);

    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 5;
    gridBagConstraints12.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints12.insets = new java.awt.Insets(0, 12, 12, 12);
    add(addMethodPanel, gridBagConstraints12);

  }//GEN-END:initComponents

    /** Called when the "both interfaces" radio button is activated.
     */
  private void bothRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_bothRadioButtonActionPerformed
      
      // Each radio handler fires the event before updating typeVerifier, so the old and new values
      // are both correct. Remote and both get RMI checks; local does not.
      fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
      typeVerifier = RMITypeVerifier.getInstance();
      
  }//GEN-LAST:event_bothRadioButtonActionPerformed

    /** Called when the local home radio button is activated.
     */
  private void localRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_localRadioButtonActionPerformed
      
      // Local home has no RMI checks, so the listener receives null as the new verifier.
      fireVerifierChangeEvent(typeVerifier, null);
      typeVerifier = null;
      
  }//GEN-LAST:event_localRadioButtonActionPerformed

  private void remoteRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_remoteRadioButtonActionPerformed
      
      fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
      typeVerifier = RMITypeVerifier.getInstance();
      
  }//GEN-LAST:event_remoteRadioButtonActionPerformed

    
    /**
     * Tries a user-driven rename. On failure it removes the name verifier so the field no longer
     * holds focus, and it arms setNameFieldFocus so the next paint reselects the field and
     * reinstalls the verifier.
     */
    boolean nameOK() {
        if (methodNameChange(true)) {
            return true;
        } else {
            fixedNameField.setInputVerifier(null);
            setNameFieldFocus = true;
            return false;
        }
    }
    
    /**
     * change ifElement's name
     **/
    final boolean methodNameChange(boolean userModified) {
        // Requires the installed verifier to be a FixedTextField.FixedTextInputVerifier, and
        // passes userModified through to its check. With no verifier, or when the check fails, the
        // rename is refused and the element keeps its name.
        if (fixedNameField.getInputVerifier() == null ||
        !((FixedTextField.FixedTextInputVerifier) fixedNameField.getInputVerifier()).verify(fixedNameField, userModified)) {
            return false;
        }
        try {
            String text = ((FixedTextField) fixedNameField).getText();
            // Applies the field text as the element's new name. A SourceException is shown as an
            // error dialog and reported as false.
            this.ifElement.setName(Identifier.create(text));
            return true;
        } catch (SourceException exc) {
            TopManager tm = TopManager.getDefault();
            tm.notify(new NotifyDescriptor.Message(exc.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
            return false;
        }
    }
    
    private void returnTypeAction(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_returnTypeAction
        String input;
        // Index -1 means the user typed a type, and that text is parsed as is. Otherwise the index
        // maps through returnValues; for example, with setting 2, entry 0 shows the formatted
        // message but applies names[0].
        if (returnTypeComboBox.getSelectedIndex() < 0 ||
        returnTypeComboBox.getSelectedIndex() >= returnValues.length) {
            input = returnTypeComboBox.getSelectedItem().toString();
        } else {
            input = returnValues[returnTypeComboBox.getSelectedIndex()];
        }
        
        try {
            // A SourceException from setting the return type is shown as an error dialog instead
            // of being thrown.
            ifElement.setReturn(Type.parse(input));
        } catch (SourceException exc) {
            TopManager tm = TopManager.getDefault();
            tm.notify(new NotifyDescriptor.Message(exc.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }//GEN-LAST:event_returnTypeAction
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel addMethodLabel;
    private javax.swing.JPanel ejbqlPanel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JRadioButton remoteRadioButton;
    private javax.swing.JRadioButton localRadioButton;
    private javax.swing.JPanel exceptionsPanel;
    private javax.swing.JPanel parameterPanel;
    /**
     * Declared as a JPanel but holds a FixedTextField, hence the casts wherever its text,
     * selection or focus is used.
     */
    private javax.swing.JPanel fixedNameField;
    private javax.swing.JRadioButton bothRadioButton;
    private javax.swing.ButtonGroup methodButtonGroup;
    private javax.swing.JLabel returnTypeLabel;
    /**
     * Package-private so ReturnTypeFocusAdapter can reach its editor.
     */
    JComboBox returnTypeComboBox;
    private javax.swing.JPanel addMethodPanel;
    // End of variables declaration//GEN-END:variables
    
    public static class VerifierMethodParameterArrayEditor extends MethodParameterArrayEditor {
        
        public VerifierMethodParameterArrayEditor() {
            // Created by the PropertyPanel in initComponents. Registering here makes the newest
            // parameter editor the only receiver of Verifier events.
            FinderMethodPanel.addVerifierChangeListener(this);
        }
        
    }
    
    public static class ArrayPanelWrapper extends AbstractArrayPanelWrapper {
        
        /**
         * Labels parallel to the identifiers last returned by getRequiredExceptions; null until
         * that method has run.
         */
        private String[] appendedStrings;
        
        protected Identifier[] getRequiredExceptions() {
            // Settings 1 and 3 need only the finder exception, and setting 0 adds the remote
            // exception. Any other value, such as 2, also adds it but labels it with
            // MSG_RequiredHome instead of MSG_REQUIRED.
            if (FinderMethodPanel.interfaceSetting == 1 || FinderMethodPanel.interfaceSetting == 3) {
                appendedStrings = new String[1];
                appendedStrings[0] = bundle.getString("MSG_REQUIRED");
                return new Identifier[] {EJBMethodFind.FINDER_EXCEP};
            } else if (FinderMethodPanel.interfaceSetting == 0) {
                appendedStrings = new String[2];
                appendedStrings[0] = bundle.getString("MSG_REQUIRED");
                appendedStrings[1] = bundle.getString("MSG_REQUIRED");
                return new Identifier[] {EJBMethod.REMOTE_EXCEP, EJBMethodFind.FINDER_EXCEP};
            } else {
                appendedStrings = new String[2];
                appendedStrings[0] = bundle.getString("MSG_RequiredHome");
                appendedStrings[1] = bundle.getString("MSG_REQUIRED");
                return new Identifier[] {EJBMethod.REMOTE_EXCEP, EJBMethodFind.FINDER_EXCEP};
            }
        }
        
        /**
         * Returns the labels from the most recent getRequiredExceptions call, so that call must
         * come first.
         */
        protected String[] getAppendedStrings() {
            return appendedStrings;
        }
    }
    
}
