/*
 * Builds a small rename form with a name text field, prefilled and fully selected, and an optional
 * text-replacement check box below it. The caller constructs it with the current name and whether
 * text replacement is offered. It then reads getNewName and doTextReplace once the user is done.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

public class RenameCMPFieldPanel extends JPanel {

    private JTextField nameField;

    private JLabel nameLabel;

    private JCheckBox textReplacement;
    
    /** Creates new form RenameCMPFieldPanel */
    public RenameCMPFieldPanel (String name, boolean allowTextReplace) {
	initComponents ();
	nameField.setText (name);
	// When replacement is not offered, the box is only hidden, not removed, so doTextReplace still
	// works and reports the box's state.
	if (! allowTextReplace)
	    textReplacement.setVisible (false);
	// Selecting the whole prefilled name lets the first keystroke replace it.
	nameField.selectAll ();

	getAccessibleContext().setAccessibleDescription (NbBundle.getMessage(getClass(), "ACS_RenameCMPFieldDesc")); // NOI18N
    }

    /** Whether the user wants the original name replaced
	by new name (if possible);

	@return whether text replacement is allowed.
    */
    public boolean doTextReplace () {
	// Nothing in this panel selects the box, so a hidden box reports false.
	return textReplacement.isSelected ();
    }

    public String getNewName () {
	// Returns the raw text; it is neither trimmed nor checked as an identifier here.
	return nameField.getText ();
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        nameLabel = new JLabel();
        nameField = new JTextField();
        textReplacement = new JCheckBox();

        setLayout(new java.awt.GridBagLayout());

        nameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/fields/Bundle").getString("LBL_Rename"));
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(RenameCMPFieldPanel.class, "LBL_Rename_Mnemonic").charAt(0));
        // Linking the label makes its mnemonic move focus to the name field.
        nameLabel.setLabelFor(nameField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints);

        // Thirty columns set the field's preferred width; weightx lets it widen further when the
        // dialog grows.
        nameField.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints);

        textReplacement.setMnemonic(NbBundle.getMessage(RenameCMPFieldPanel.class, "LBL_RenameText_Mnemonic").charAt(0));
        textReplacement.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/fields/Bundle").getString("LBL_RenameText"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spanning three columns puts the check box on its own full row. Its weighty of 1.0 takes
        // all spare height, so with the NORTHWEST anchor both rows stay at the top.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        add(textReplacement, gridBagConstraints);

    }
    
}
