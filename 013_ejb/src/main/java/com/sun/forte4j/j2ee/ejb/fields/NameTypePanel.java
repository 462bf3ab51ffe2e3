package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.util.CMPTypeVerifier;
import com.sun.forte4j.j2ee.ejb.util.ClassSelector;
import com.sun.forte4j.j2ee.ejb.util.IdentifierVerifier;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * A panel for editing the name and type of a field, with a
 * browse button for the type and an optional check box.
 */
public class NameTypePanel extends JPanel {

    private static final ResourceBundle bundle =
	NbBundle.getBundle (NameTypePanel.class);

    private String oldName;

    /**
     * The last JComponent that permanently lost focus, or null after the type editor or a
     * non-JComponent lost it.
     */
    private JComponent lastFocused;

    private FocusListener focusListener;

    private boolean focusFieldName;

    /**
     * Set in paint and cleared by the first focus gain of the type editor, so its text is selected
     * only once.
     */
    boolean firstType;

    JComboBox typeComboBox;

    private JTextField nameField;

    private JLabel nameLabel;

    private JCheckBox checkBox;

    private JButton browseButton;

    private JLabel typeLabel;

    /** Default constructor.
     */
    public NameTypePanel() {
	// Must run first: setFieldName and registerFocusListeners use the components created here.
	initComponents (); 
	focusFieldName = false;
	firstType = false;

        setFieldName (bundle.getString ("TXT_PersistentFieldPanel.fieldName.text"));
	focusListener = new FocusAdapter () {
		public void focusLost (FocusEvent evt) {
		    focusLostHandler (evt);
		}
	    };
	// Must follow the focusListener assignment; AWT silently ignores a null listener.
	registerFocusListeners ();
	// Hidden until one of the setCheckBox overloads shows it.
	checkBox.setVisible (false);
    }

    /** Shows the check box with the given label and enabled state;
     *  the mnemonic is the first character of the label.
     */
    public void setCheckBox (String boxName, boolean enabled) {
        checkBox.setVisible (true);
	checkBox.setEnabled (enabled);
	checkBox.setText (boxName);
	// The mnemonic is the label's first character; an empty label throws
	// StringIndexOutOfBoundsException.
	checkBox.setMnemonic (boxName.charAt (0));
    }

    /**
     * Shows the check box with the given label and enabled state,
     * and sets its accessible description.
     */
    public void setCheckBox (String boxName, boolean enabled, String desc) {
        setCheckBox(boxName, enabled);
        checkBox.getAccessibleContext().setAccessibleDescription(desc);
    }

    /**
     * Uses only the first character of mnemonic, which must not be empty.
     */
    public void setCheckBox (String boxName, String mnemonic, boolean enabled) {
        checkBox.setVisible (true);
	checkBox.setEnabled (enabled);
	checkBox.setText (boxName);
	checkBox.setMnemonic (mnemonic.charAt (0));
    }

    /**
     * Shows the check box with the given label, enabled state and mnemonic,
     * and sets its accessible description.
     */
    public void setCheckBox (String boxName, boolean enabled, String mnemonic, String desc) {
        checkBox.setVisible (true);
	checkBox.setEnabled (enabled);
	checkBox.setText (boxName);
	checkBox.setMnemonic (mnemonic.charAt (0));
        checkBox.getAccessibleContext().setAccessibleDescription(desc);
    }

    /**
     * Takes effect on the next paint, which then clears the flag.
     */
    public void setFieldNameFocus (boolean b) {
	focusFieldName = b;
    }

    /**
     * Sets the input verifier for the Type text field.
     */
    public void setTypeVerifier (InputVerifier v) {
        ((JComponent)typeComboBox.getEditor().getEditorComponent()).setInputVerifier (v);
    }

    /**
     * Sets the input verifier for the Name text field.
     */
    public void setFieldNameVerifier (InputVerifier v) {
        nameField.setInputVerifier (v);
    }

    /**
     * The new model selects the first entry when the array is non-empty, replacing any type shown
     * before.
     */
    public void setTypeList (String[] types) {
	DefaultComboBoxModel cbm = new DefaultComboBoxModel (types);
        typeComboBox.setModel (cbm);
    }

    /**
     * getComponents returns only direct children. The combo box's editor sits inside the combo, so
     * it gets the listener separately.
     */
    private void registerFocusListeners () {
	Component[] comp = getComponents ();
	for (int i=0;i<comp.length;i++) {
	    comp[i].addFocusListener (focusListener);
	}
	typeComboBox.getEditor().getEditorComponent().addFocusListener (focusListener);
    }

    public JComponent getLastSelected () {
	return lastFocused;
    }

    /**
     * One-shot setup driven by focusFieldName: focus and select the name, and select the type text
     * on the editor's first focus gain only.
     */
    public void paint (Graphics g) {
	super.paint (g);
	if (focusFieldName) {
	    firstType = true;
	    typeComboBox.getEditor().getEditorComponent().addFocusListener 
		(new FocusAdapter () {
			public void focusGained (FocusEvent evt) {
			    if (firstType) {
				typeComboBox.getEditor().selectAll ();
				firstType = false;
			    }
			}
		    });
	    // The flag is cleared before requestFocus, so the repaint caused by the focus change does
	    // not run this block again.
	    focusFieldName = false;
	    nameField.selectAll ();
	    nameField.requestFocus ();
	}
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
	java.awt.GridBagConstraints gridBagConstraints;

	nameLabel = new JLabel();
	nameField = new JTextField();
	typeLabel = new JLabel();
	typeComboBox = new JComboBox();
	((JComponent)typeComboBox.getEditor().getEditorComponent()).setInputVerifier (CMPTypeVerifier.getInstance());

	browseButton = new JButton();
	checkBox = new JCheckBox();

	setLayout(new java.awt.GridBagLayout());

	nameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/fields/Bundle").getString("LBL_Name"));
	nameLabel.setDisplayedMnemonic(NbBundle.getMessage(NameTypePanel.class, "LBL_Name_Mnemonic").charAt(0));
	nameLabel.setLabelFor(nameField);
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
	add(nameLabel, gridBagConstraints);

	nameField.setInputVerifier (IdentifierVerifier.getInstance());
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
	add(nameField, gridBagConstraints);

	typeLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/fields/Bundle").getString("LBL_Type"));
	typeLabel.setDisplayedMnemonic(NbBundle.getMessage(NameTypePanel.class, "LBL_Type_Mnemonic").charAt(0));
	typeLabel.setLabelFor(typeComboBox);
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
	add(typeLabel, gridBagConstraints);

	// Editable so a type not in the list can be typed; getFieldTypeName reads the editor text.
	typeComboBox.setEditable (true);
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	// Only the type column takes extra width, and weighty on the check box row below pushes all
	// rows to the top.
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
	add(typeComboBox, gridBagConstraints);

	browseButton.setMnemonic(bundle.getString("LBL_Browse_Mnemonic").charAt(0));
	browseButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/fields/Bundle").getString("LBL_Browse"));
	// The browse button must not run the focus owner's verifier when clicked. Otherwise invalid
	// text elsewhere would block its action, which does its own check on lastFocused.
	browseButton.setVerifyInputWhenFocusTarget(false);
	browseButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    browseButtonActionPerformed(evt);
		}
	    }
				       );

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
	add(browseButton, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 0);
	add(checkBox, gridBagConstraints);

    }

    final void focusLostHandler (FocusEvent evt) {
	// Temporary focus losses, such as a popup or window switch, are ignored so lastFocused keeps
	// the last real focus move inside the panel.
	if (evt.isTemporary ()) return;
	// The type editor is excluded: after leaving it, lastFocused becomes null, so the browse
	// button then skips verification.
	if (evt.getSource () instanceof JComponent &&
	    evt.getSource () != typeComboBox.getEditor().getEditorComponent()) {
	    lastFocused =  (JComponent)evt.getSource ();
	} else {
	    lastFocused = null;
	}
    }




    /**
     * Opens the class selector only if the last focused component passes its own verifier.
     * Otherwise focus goes back to it and no dialog appears.
     */
    private void browseButtonActionPerformed(ActionEvent evt) {
	// Pop the class selector dialog to allow the user
	// to select a particular value
	if (lastFocused != null &&
	    lastFocused.getInputVerifier() != null &&
	    !lastFocused.getInputVerifier().verify (lastFocused)) {
	    lastFocused.requestFocus ();
	    return;
	}
	String title = bundle.getString ("TITLE_SelectExistingClass");
	ClassSelector clsSel = new ClassSelector ();
	// Prefills the selector with the current editor text, even if not yet committed.
	clsSel.setJavaClass (getFieldTypeName());
	clsSel.getAccessibleContext().setAccessibleDescription(title);
	if (clsSel.showDialog (title)) {
	    // The chosen class replaces the type only when showDialog returns true.
	    typeComboBox.getModel().setSelectedItem (clsSel.getJavaClass());
	}

	// Focus returns to the type editor whether or not a class was chosen.
	typeComboBox.getEditor().getEditorComponent().requestFocus ();
	
    }

    /** Sets the name of the field in the name text box.
     */
    public void setFieldName (String name) {
        nameField.setText (name);
	oldName = name;
    }

    /** Sets whether the check box should be selected or not.
     */
    public void setCheckBox (boolean selected) {
        checkBox.setSelected (selected);
    }

    /** Gets the name of the field.
     */
    public String getFieldName () {
        return nameField.getText ();
    }

    /** Retrieves the type of the field.
     */
    public String getFieldTypeName () {
        // Reads the editor item, not the selected item, so typed but uncommitted text is included.
        return typeComboBox.getEditor().getItem ().toString ();
    }

    /** Sets the name of this type.
     */
    public void setFieldTypeName (String type) {
        // On the editable combo box, a value not in the list is still accepted and shown.
        typeComboBox.setSelectedItem (type);
    }

    /** Retrieves a Type object parsed from the type text.
     * @return the type representation of the type in the text box
     */
    public Type getFieldType () {
        // Parse failures are not caught here; they reach the caller.
        Type returnType = Type.parse (getFieldTypeName ());
	return returnType;
    }

    /** Sets the type model of this panel.
     * @param cbm a ComboBoxModel for the one of Type
     */
    public void setTypeModel (ComboBoxModel cbm) {
        typeComboBox.setModel (cbm);
    }

    /** Retrieves whether the check box is currently selected or not.
     * @return true, if it is selected, false otherwise
     */
    public boolean isCheckBoxSelected () {
        return checkBox.isSelected ();
    }
    
    
    protected JTextField getNameField() {
        return nameField;
    }
    
    protected JComboBox getTypeCombo() {
        return typeComboBox;
    }
    
    protected JButton getBrowseButton() {
        return browseButton;
    }
    
}
