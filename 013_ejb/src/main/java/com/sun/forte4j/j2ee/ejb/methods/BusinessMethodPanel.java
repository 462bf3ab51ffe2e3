/*
 * Builds and runs a Swing form that edits one EJB business method held in a MethodElement: its
 * name, return type, parameters, exceptions and, optionally, which interface the method goes into.
 * Name edits are written back when the name field loses focus or when nameOK is called, and
 * return-type edits whenever the combo box fires an action. The interface setting, the current
 * return-type verifier and a single verifier-change listener are static, so the most recently
 * constructed panel decides them for every instance and for the nested exception and parameter
 * editors. Each change of verifier is reported to that listener as a "Verifier" property change
 * before the new verifier is stored.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.util.BusMethodNameVerifier;
import com.sun.forte4j.j2ee.ejb.util.ClassSelector;
import com.sun.forte4j.j2ee.ejb.util.RMITypeVerifier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.PropertyPanel;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class BusinessMethodPanel extends javax.swing.JPanel {
    
    private static final ResourceBundle bundle = NbBundle.getBundle(BusinessMethodPanel.class);
    /**
     * The method being edited; name and return type are written straight into it, and
     * initComponents hands it to the parameter and exception property panels, so the panel keeps
     * no separate copy of these values.
     */
    private MethodElement ifElement;
    /**
     * True until the first paint has put focus on the name field; the three-argument constructor
     * can clear it before any paint, which skips that step and never attaches the return-type
     * focus adapter.
     */
    private boolean setNameFieldFocus = true;
    /**
     * Set to true on the first paint, just before the return-type focus adapter is attached; it is
     * package-visible and nothing in this class clears it.
     */
    boolean firstReturnType = false;
    
    /**
     * The last component (other than the return type editor) that lost focus.
     */
    private JComponent lastFocused;
    /**
     * A FocusListener shared by all the components in this panel.
     */
    private FocusListener focusListener;
    
    /** The EJB's interface setting. */
    private static int interfaceSetting;
    
    /** The current verifier for the return text field. */
    private static InputVerifier typeVerifier;
    
    /**
     * Only one listener is kept, shared by every panel; a later registration replaces the earlier
     * one rather than adding to it.
     */
    private static PropertyChangeListener listener;
    
    /** Creates new form BusinessMethodPanel */
    public BusinessMethodPanel(MethodElement interfaceElement, int iSet){
        // Both assignments must come before initComponents, which passes ifElement to the property
        // panel models it builds.
        this.ifElement = interfaceElement;
        BusinessMethodPanel.interfaceSetting = iSet;
        initComponents();
        nameField.setText(interfaceElement.getName().getName());
        // Temporary focus losses, such as another window taking focus, are ignored; a permanent
        // loss checks the name without a dialog and writes it into the element only if it passes.
        nameField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent evt){
                if (!evt.isTemporary())
                    methodNameChange(false);
            }
        });
        
        // Shared by every direct child and the combo's editor, so focusLostHandler can track the
        // last focused component for the Browse button's check.
        focusListener =  new FocusAdapter(){
            public void focusLost(FocusEvent evt){
                focusLostHandler(evt);
            }
        };
        
        registerFocusListeners();
        
        returnTypeComboBox.getModel().setSelectedItem(interfaceElement.getReturn().toString());
        // need to prevent the verifier from being used when the combo
        // box is first dropped down.
        returnTypeComboBox.addPopupMenuListener(new BasePopupMenuListener());
        // Setting 1 gets no return-type check; any other value gets the RMI verifier. The event is
        // fired before typeVerifier is replaced so its old value is the previous verifier.
        if (iSet != 1){
            // Remote or both interfaces use the RMI type verifier.
            fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
            typeVerifier = RMITypeVerifier.getInstance();
            ((JComponent)returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(
            typeVerifier);
        } else {
            fireVerifierChangeEvent(typeVerifier, null);
            typeVerifier = null;
        }
        // The remote/local/both choice is offered only for setting 2; otherwise createInInterface
        // falls back to interfaceSetting.
        if (iSet != 2){
            addMethodPanel.setVisible(false);
        }
        
        // A11Y
        setAccessibilityData();
    }
    
    /**
     * Passing false hides the interface choice and, because paint then finds the flag cleared,
     * leaves focus alone and never attaches the return-type focus adapter.
     */
    public BusinessMethodPanel(MethodElement interfaceElement, boolean setFocus, int iSet){
        this(interfaceElement, iSet);
        this.setNameFieldFocus = setFocus;
        if (!setFocus){
            this.addMethodPanel.setVisible(false);
        }
    }
    
    private void setAccessibilityData(){
        remoteRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_RemoteDesc"));  // NOI18N
        localRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_LocalDesc"));  // NOI18N
        bothRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BothDesc"));  // NOI18N
    }
    
    /**
     * When creating the method in remote/local/both interface,
     * use this value to select which kind.
     *
     * @return An <code>int</code> value according to the state of the
     * radio buttons.
     */
    int createInInterface(){
        // With the choice visible the radio buttons map to 0 for remote, 1 for local and 2 for
        // both; both is the preselected default.
        if (addMethodPanel.isVisible()){
            if (remoteRadioButton.isSelected())
                return 0;
            else if (localRadioButton.isSelected())
                return 1;
            else
                return 2;
        }
        return interfaceSetting;
    }
    
    public static void addVerifierChangeListener(PropertyChangeListener l){
        BusinessMethodPanel.listener = l;
    }
    
    /**
     * Sends a "Verifier" change with this panel as source; if no listener has registered, nothing
     * happens.
     */
    public void fireVerifierChangeEvent(Object oldVal, Object newVal){
        if (BusinessMethodPanel.listener != null)
            BusinessMethodPanel.listener.propertyChange(new PropertyChangeEvent(this, "Verifier", oldVal, newVal));
    }
    
    public void paint(Graphics g){
        super.paint(g);
        // Runs once, on the first paint after the panel is shown, because focus requests made
        // before then may not take effect; the flag is cleared so later repaints don't steal focus
        // or add the adapter again.
        if (setNameFieldFocus){
            firstReturnType = true;
            returnTypeComboBox.getEditor().getEditorComponent().addFocusListener(new BusinessMethodReturnTypeFocusAdapter(this));
            nameField.selectAll();
            nameField.requestFocus();
            setNameFieldFocus = false; // need to prevent this code from
            // being run more than once.
        }
    }
    
    private void registerFocusListeners() {
        // getComponents returns only direct children, so the components nested inside the
        // parameter, exception and interface-choice panels are not registered here.
        Component comp[] = getComponents();
        for (int i = 0; i < comp.length; i++) {
            comp[i].addFocusListener(focusListener);
        }
        // The combo's editor is a child of the combo box, not of this panel, so the loop above
        // misses it and it is registered by hand.
        returnTypeComboBox.getEditor().getEditorComponent().addFocusListener(focusListener);
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        methodButtonGroup = new ButtonGroup();
        nameLabel = new JLabel();
        nameField = new JTextField();
        returnTypeLabel = new JLabel();
        returnTypeComboBox = new JComboBox(EJBConstants.RMI_RETURN);
        browseButton = new JButton();
        parameterPanel = new JPanel();
        exceptionsPanel = new JPanel();
        addMethodPanel = new JPanel();
        addMethodLabel = new JLabel();
        remoteRadioButton = new JRadioButton();
        localRadioButton = new JRadioButton();
        bothRadioButton = new JRadioButton();

        // Rows from the top: name, return type with Browse, parameters, exceptions, then the
        // interface choice.
        setLayout(new GridBagLayout());

        nameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_Name"));
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(BusinessMethodPanel.class, "LBL_Name_Mnemonic").charAt(0));
        nameLabel.setLabelFor(nameField);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints1);

        // methodNameChange casts this verifier to BusMethodNameVerifier, so any replacement must
        // be of that type.
        nameField.setInputVerifier(BusMethodNameVerifier.getInstance());
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints1);

        returnTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_ReturnType"));
        returnTypeLabel.setDisplayedMnemonic(NbBundle.getMessage(BusinessMethodPanel.class, "LBL_ReturnType_Mnemonic").charAt(0));
        returnTypeLabel.setLabelFor(returnTypeComboBox);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        add(returnTypeLabel, gridBagConstraints1);

        this.returnTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                returnTypeAction(evt);
            }
        });

        // Editable so a type can be typed as well as picked; the typed text is checked by the
        // InputVerifier set on the editor component, not on the combo itself.
        returnTypeComboBox.setEditable(true);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        add(returnTypeComboBox, gridBagConstraints1);

        browseButton.setMnemonic(this.bundle.getString("LBL_Browse_Mnemonic").charAt(0));
        browseButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_Browse"));
        // Clicking Browse does not run the focused field's verifier first, so browseButtonPressed
        // repeats that check by hand on lastFocused.
        browseButton.setVerifyInputWhenFocusTarget(false);
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseButtonPressed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        add(browseButton, gridBagConstraints1);

        parameterPanel.setLayout(new BorderLayout());

        // The parameter editor subclass registers itself as the verifier-change listener when it
        // is created, so it hears about each later return-type verifier swap.
        PropertyPanel parameterPropPanel = new PropertyPanel(new EditorOverrideModel(VerifierMethodParameterArrayEditor.class, ifElement, "parameters"), PropertyPanel.PREF_CUSTOM_EDITOR);  // NOI18N
        parameterPanel.add(parameterPropPanel, BorderLayout.CENTER);

        parameterPanel.setBorder(new TitledBorder(new EtchedBorder(), this.bundle.getString("CTL_parameterPanel.title")));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        // The parameter and exception panels both have weighty 0.5, so spare vertical space is
        // split evenly between them.
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        add(parameterPanel, gridBagConstraints1);

        PropertyPanel exceptionPropPanel = new PropertyPanel(new EditorOverrideModel(ArrayPanelWrapper.class, ifElement, "exceptions"), PropertyPanel.PREF_CUSTOM_EDITOR);  // NOI18N
        exceptionsPanel.add(exceptionPropPanel, BorderLayout.CENTER);

        exceptionsPanel.setBorder(new TitledBorder(new EtchedBorder(), this.bundle.getString("CTL_exceptionsPanel.title")));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        add(exceptionsPanel, gridBagConstraints1);

        addMethodPanel.setLayout(new java.awt.GridBagLayout());

        addMethodLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_AddMethod"));
        addMethodLabel.setLabelFor(remoteRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        addMethodPanel.add(addMethodLabel, gridBagConstraints1);

        remoteRadioButton.setMnemonic(this.bundle.getString("LBL_RemoteInterface_Mnemonic").charAt(0)); 
        remoteRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_RemoteInterface"));
        methodButtonGroup.add(remoteRadioButton);
        remoteRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                remoteRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        addMethodPanel.add(remoteRadioButton, gridBagConstraints1);

        localRadioButton.setMnemonic(this.bundle.getString("LBL_LocalInterface_Mnemonic").charAt(0)); 
        localRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_LocalInterface"));
        methodButtonGroup.add(localRadioButton);
        localRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                localRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        addMethodPanel.add(localRadioButton, gridBagConstraints1);

        bothRadioButton.setMnemonic(this.bundle.getString("LBL_BothInterfaces_Mnemonic").charAt(0)); 
        // Matches createInInterface's fallback of 2 when none of the other buttons is selected.
        bothRadioButton.setSelected(true);
        bothRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/methods/Bundle").getString("LBL_BothInterfaces"));
        methodButtonGroup.add(bothRadioButton);
        bothRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bothRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        addMethodPanel.add(bothRadioButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(addMethodPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Remote and both get the RMI verifier and local gets none, in line with the constructor's
     * mapping from the interface setting.
     */
    private void bothRadioButtonActionPerformed(ActionEvent evt){
        fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
        typeVerifier = RMITypeVerifier.getInstance();
        ((JComponent)returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(
        typeVerifier);
    }
    
    private void localRadioButtonActionPerformed(ActionEvent evt){
        fireVerifierChangeEvent(typeVerifier, null);
        typeVerifier = null;
        ((JComponent)returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(
        null);
    }
    
    private void remoteRadioButtonActionPerformed(ActionEvent evt){
        fireVerifierChangeEvent(typeVerifier, RMITypeVerifier.getInstance());
        typeVerifier = RMITypeVerifier.getInstance();
        ((JComponent)returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(
        typeVerifier);
    }
    
    boolean nameOK(){
        return methodNameChange(true);
    }
    
    /**
     * Returns false when no verifier is set, when verification fails, or when the element rejects
     * the name; showDialog is passed on to the verifier, true from nameOK and false on focus loss.
     */
    final boolean methodNameChange(boolean showDialog){
        if (this.nameField.getInputVerifier() != null &&
        ((BusMethodNameVerifier)this.nameField.getInputVerifier()).verify(nameField, showDialog)){
            try {
                ifElement.setName(Identifier.create(this.nameField.getText()));
            } catch (SourceException se){
                // The element refused the name; its message is shown and the field keeps the text,
                // though the element keeps its old name.
                DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(se.getMessage(), 
                NotifyDescriptor.ERROR_MESSAGE));
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
    
    private void browseButtonPressed(ActionEvent evt){
        // To keep from opening the classSelector when
        // there's text tht isn't a valid class.
        if (this.lastFocused != null &&
        this.lastFocused.getInputVerifier() != null &&
        !this.lastFocused.getInputVerifier().verify(this.lastFocused)){
            // The text in the last focused field fails its verifier, so focus goes back there and
            // no class selector opens.
            this.lastFocused.requestFocus();
            return;
        }
        // End of verifier code for strange edge case.
        
        String title = bundle.getString("TTL_BrowseWindow"); 
        ClassSelector clsSel = new ClassSelector();
        // The selector starts from the element's current return type, not from the combo text,
        // which may hold unparsable input.
        clsSel.setJavaClass(ifElement.getReturn().toString());
        clsSel.getAccessibleContext().setAccessibleDescription(
        bundle.getString("ACS_BrowseDialog"));
        
        if (clsSel.showDialog(title)){
            // setSelectedItem fires the combo's action event, so returnTypeAction then writes the
            // chosen class into the element.
            this.returnTypeComboBox.setSelectedItem(clsSel.getJavaClass());
        }
        this.returnTypeComboBox.requestFocus();
    }
    
    private void returnTypeAction(ActionEvent evt){
        try {
            String rv = ((JComboBox)evt.getSource()).getSelectedItem().toString();
            // Text that Type.parse cannot read throws IllegalArgumentException, which is dropped
            // below, so the element keeps its previous return type.
            ifElement.setReturn(Type.parse(rv));
            
        } catch (SourceException se){
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(se.getMessage(),
            NotifyDescriptor.ERROR_MESSAGE));
        } catch (IllegalArgumentException iae){
            // unparsable type text is ignored
        }
    }
    /**
     * Handles focus change for all components on the panel.
     */
    final void focusLostHandler(FocusEvent evt){
        // Temporary losses, such as an opened popup, neither move lastFocused nor trigger a check.
        if (evt.isTemporary()) return;
        
        if (evt.getSource() instanceof JComponent &&
        evt.getSource() != returnTypeComboBox.getEditor().getEditorComponent()){
            // Any other Swing component is remembered so Browse can verify it, since Browse's own
            // focus no longer runs verifiers.
            this.lastFocused = (JComponent)evt.getSource();
        } else if (evt.getSource() instanceof JComponent &&
        evt.getSource() == returnTypeComboBox.getEditor().getEditorComponent()){
            JComponent c = (JComponent)returnTypeComboBox.getEditor().getEditorComponent();
            // The popup listener may have removed the verifier while the list was open, so it is
            // put back before checking; if the text fails, focus is pulled back to the editor.
            c.setInputVerifier(this.typeVerifier);
            if (this.typeVerifier != null &&
            !c.getInputVerifier().verify(c)){
                c.requestFocus();
            }
            this.lastFocused = null;
        } else {
            this.lastFocused = null;
        }
    }
    
    /**
     * While the drop-down list is open the editor has no verifier, so moving focus into the list
     * doesn't check half-typed text; closing the list restores the current verifier.
     */
    private class BasePopupMenuListener implements PopupMenuListener {
        public void popupMenuCanceled(PopupMenuEvent e){
        }
        
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e){
            ((JComponent)returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(
            typeVerifier);
        }
        
        public void popupMenuWillBecomeVisible(PopupMenuEvent e){
            ((JComponent)returnTypeComboBox.getEditor().getEditorComponent()).setInputVerifier(
            null);
        }
    }
    
    
    ////////////////////////////////////////////////////////////////////////////
    private JLabel addMethodLabel;
    private JTextField nameField;
    private JLabel nameLabel;
    private JRadioButton remoteRadioButton;
    private JRadioButton localRadioButton;
    private JPanel exceptionsPanel;
    private JButton browseButton;
    private JPanel parameterPanel;
    private JRadioButton bothRadioButton;
    private ButtonGroup methodButtonGroup;
    private JLabel returnTypeLabel;
    JComboBox returnTypeComboBox;
    private JPanel addMethodPanel;
    // End of variables declaration//GEN-END:variables
    
    public static class ArrayPanelWrapper extends AbstractArrayPanelWrapper {
        /**
         * Filled only as a side effect of getRequiredExceptions, so getAppendedStrings returns
         * null until that has run once, and the two arrays always have the same length.
         */
        private String[] appendedStrings;
        protected Identifier[] getRequiredExceptions(){
            // Reads the static setting of the newest panel: 1 requires no exceptions, 0 requires
            // the remote exception, and any other value requires it with the MSG_RequiredRemote
            // note.
            if (interfaceSetting == 1){
                appendedStrings = new String[0];
                return new Identifier[0];
            } else if (interfaceSetting == 0){
                appendedStrings = new String[]{bundle.getString("MSG_REQUIRED")};
                return new Identifier[]{EJBMethod.REMOTE_EXCEP};
            } else {
                appendedStrings = new String[]{bundle.getString("MSG_RequiredRemote")};
                return new Identifier[]{EJBMethod.REMOTE_EXCEP};
            }
        }
        
        protected String[] getAppendedStrings(){
            return appendedStrings;
        }
    }
    
    public static class VerifierMethodParameterArrayEditor extends MethodParameterArrayEditor {
        public VerifierMethodParameterArrayEditor(){
            super();
            // Registering replaces any earlier listener, so only the most recently created
            // parameter editor receives verifier changes.
            BusinessMethodPanel.addVerifierChangeListener(this);
        }
    }
}
