/*
 * Edits one environment entry in a Swing form. setValue copies an EnvEntry's name, description,
 * type and value into the fields, and getValue builds a new entry from them through
 * createEnvEntry. The value area is a CardLayout panel holding a text field and a True/False
 * combo. Choosing the Boolean type shows the combo, and any other type shows the text field. For
 * numeric types getValue reparses the typed text so the stored value takes the wrapper's canonical
 * form, and it keeps the raw text when parsing fails.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EnvEntryEditor extends JPanel implements DDTableModelEditor {
    /**
     * Compared against the type combo's selection to choose between the True/False combo and the
     * free-text value field.
     */
    public static final String  BOOL_TYPE = "java.lang.Boolean";

    /**
     * The type combo offers these choices in this order. getValue's switch uses positions in this
     * array, so index 2 must stay Boolean, and reordering the array changes which parser handles
     * each type.
     */
    public static final String[] ENV_TYPES = {
        "java.lang.String",
        "java.lang.Integer",
        BOOL_TYPE,
        "java.lang.Double",
        "java.lang.Byte",
        "java.lang.Short",
        "java.lang.Long",
        "java.lang.Float",
        "java.lang.Character"
    };

    private DD dd;
    /**
     * Shared by all instances; supplies every label, mnemonic, tooltip and the accessible
     * description by key.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle( EnvEntryEditor.class );

    /**
     * Builds the form first, then sets the accessible description and registers the help ID
     * returned by dd.getEnvEntryEditorHelpID().
     */
    public EnvEntryEditor(DD dd) {
        this.dd = dd;
        initComponents();
        
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_env-entry-editor"));//NOI18N
        HelpCtx.setHelpIDString(EnvEntryEditor.this, dd.getEnvEntryEditorHelpID());
    }
    
// DDTableModelEditor methods
    public JPanel getPanel() {
        // Returns the editor itself, so the panel on show is the one whose fields setValue and
        // getValue read and write.
        return this;
    }

    public void dialogClosed(boolean okPressed) {
        // nothing to be done here
    }

    public void setValue(Object o) {
        // Any other object, including null, leaves the fields as they were.
        if (o == null || !(o instanceof EnvEntry)) {
            return;
        }

        EnvEntry envEntry = (EnvEntry)o;
        nameField.setText(envEntry.getEnvEntryName());
        descField.setText(envEntry.getDescription());
        // The combo is not editable, so a type missing from ENV_TYPES leaves the previous
        // selection in place, and the branch below is chosen from that selection.
        typeCombo.setSelectedItem(envEntry.getEnvEntryType());
        if (typeCombo.getSelectedItem().toString().equals(BOOL_TYPE)) {
            // boolCombo holds only "True" and "False", so the selection changes only when the
            // stored value equals one of them exactly, letter case included.
            boolCombo.setSelectedItem(envEntry.getEnvEntryValue());
            // Brings the True/False card to the front of the value panel.
            CardLayout cl = (CardLayout)(valuePanel.getLayout());
            cl.show(valuePanel, "boolCombo"); //NOI18N
        } else {
            valueField.setText(envEntry.getEnvEntryValue());
        }
    }
    
    /**
     * Each call returns a new entry from createEnvEntry. Name, description and value text are
     * trimmed before they are stored.
     */
    public Object getValue() {
        EnvEntry envEntry = createEnvEntry();
        
        envEntry.setEnvEntryName(nameField.getText().trim());
        envEntry.setDescription(descField.getText().trim());
        envEntry.setEnvEntryType(typeCombo.getSelectedItem().toString());
        // A Boolean entry stores the combo's text, so its value is always "True" or "False".
        if (typeCombo.getSelectedItem().toString().equals(BOOL_TYPE)) {
            envEntry.setEnvEntryValue(boolCombo.getSelectedItem().toString());
        } else {
            String num = null;
            String val = valueField.getText().trim();
            try {
                // Case numbers are positions in ENV_TYPES. String (0) and Character (8) keep the
                // text as typed, and Boolean (2) never reaches this point. The other types
                // round-trip through their wrapper, so Integer "007" becomes "7", Double "1"
                // becomes "1.0" and Float "2.50" becomes "2.5".
                switch (typeCombo.getSelectedIndex()) {
                    case 0:
                        num = val;
                        break;
                    case 1:
                        num = new Integer(val).toString();
                        break;
                    case 3:
                        num = new Double(val).toString();
                        break;
                    case 4:
                        num = new Byte(val).toString();
                        break;
                    case 5:
                        num = new Short(val).toString();
                        break;
                    case 6:
                        num = new Long(val).toString();
                        break;
                    case 7:
                        num = new Float(val).toString();
                        break;
                    case 8:
                        num = val;
                        break;
                }
            } catch (NumberFormatException ex) {
                // Text that does not parse for the chosen type is stored as typed, not rejected.
                // This covers empty text, "abc" and an out-of-range Byte such as "300".
                num = val;
            }
            envEntry.setEnvEntryValue(num);
        }
        
        return envEntry;
    }

    /**
     * Subclasses may override this to supply the object that getValue fills; by default the call
     * is passed to dd.
     */
    protected EnvEntry createEnvEntry() {
        return dd.createEnvEntry();
    }
    
// Swing Builder Code
    private void initComponents() {//GEN-BEGIN:initComponents
        nameLabel = new JLabel();
        descLabel = new JLabel();
        typeLabel = new JLabel();
        valueLabel = new JLabel();
        nameField = new JTextField();
        descField = new JTextField();
        // Filled from ENV_TYPES, so its indices match the positions that getValue switches on.
        typeCombo = new JComboBox(ENV_TYPES);
        valuePanel = new JPanel();
        valueField = new JTextField();
        boolCombo = new JComboBox();
        setLayout(new GridBagLayout());

        // Each label takes its mnemonic from the first character of a separate bundle string.
        // setLabelFor ties the label to its field so the mnemonic moves focus there.
        nameLabel.setText(new StringBuffer().append(bundle.getString("LAB_env-entry-name")).append(":").toString()); //NOI18N
        nameLabel.setDisplayedMnemonic(bundle.getString("LAB_env-entry-name_Mnemonic").charAt(0)); //NOI18N
        nameLabel.setLabelFor(nameField);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(nameLabel, gridBagConstraints1);

        descLabel.setText(new StringBuffer().append(bundle.getString("LAB_description")).append(":").toString()); //NOI18N
        descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0)); //NOI18N
        descLabel.setLabelFor(descField);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(descLabel, gridBagConstraints1);

        typeLabel.setText(new StringBuffer().append(bundle.getString("LAB_env-entry-type")).append(":").toString()); //NOI18N
        typeLabel.setDisplayedMnemonic(bundle.getString("LAB_env-entry-type_Mnemonic").charAt(0)); //NOI18N
        typeLabel.setLabelFor(typeCombo);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(typeLabel, gridBagConstraints1);

        valueLabel.setText(new StringBuffer().append(bundle.getString("LAB_env-entry-value")).append(":").toString()); //NOI18N
        valueLabel.setDisplayedMnemonic(bundle.getString("LAB_env-entry-value_Mnemonic").charAt(0)); //NOI18N
        // Points at the card panel until a type change retargets it to whichever card is showing.
        valueLabel.setLabelFor(valuePanel);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(valueLabel, gridBagConstraints1);

        nameField.setColumns(20);
        nameField.setToolTipText(bundle.getString("HINT_env-entry-name")); //NOI18N
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(12, 0, 12, 12);
        gridBagConstraints1.weightx = 1.0;
        add(nameField, gridBagConstraints1);

        descField.setColumns(40);
        descField.setToolTipText(bundle.getString("HINT_description")); //NOI18N
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        gridBagConstraints1.weightx = 1.0;
        add(descField, gridBagConstraints1);

        typeCombo.setToolTipText(bundle.getString("HINT_env-entry-type")); //NOI18N
        // Any action on the type combo hands off to typeComboActionPerformed, which switches the
        // value card.
        typeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                typeComboActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(typeCombo, gridBagConstraints1);

        // Cards are looked up by the names "valueField" and "boolCombo" given to add below, and
        // every show call must use the same names.
        valuePanel.setLayout(new CardLayout());

        valueField.setColumns(20);
        valueField.setToolTipText(bundle.getString("HINT_env-entry-value")); //NOI18N
        valuePanel.add(valueField, "valueField"); //NOI18N

        // Only these two strings can be chosen, and getValue stores the chosen one as the Boolean
        // value.
        boolCombo.setModel(new DefaultComboBoxModel(new String[] { "True", "False" })); 
        valuePanel.add(boolCombo, "boolCombo"); //NOI18N

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(valuePanel, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Keeps the shown card and the value label's target in step with the type. Boolean shows the
     * True/False combo, and every other type shows the text field.
     */
    private void typeComboActionPerformed(ActionEvent e) {
        CardLayout cl = (CardLayout)(valuePanel.getLayout());
        if (typeCombo.getSelectedItem().toString().equals(BOOL_TYPE)) {
            cl.show(valuePanel, "boolCombo"); //NOI18N
            valueLabel.setLabelFor(boolCombo);
        } else {
            cl.show(valuePanel, "valueField");  //NOI18N
            valueLabel.setLabelFor(valueField);
        }
    }
    
// Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox typeCombo;
    private JTextField nameField;
    private JTextField descField;
    private JLabel nameLabel;
    private JLabel descLabel;
    private JLabel typeLabel;
    private JPanel valuePanel;
    private JTextField valueField;
    private JComboBox boolCombo;
    private JLabel valueLabel;
    // End of variables declaration//GEN-END:variables
    
}
