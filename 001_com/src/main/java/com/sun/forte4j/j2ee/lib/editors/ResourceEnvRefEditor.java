/*
 * A form panel that edits one resource environment reference. It has a name field, a description
 * field and an editable type combo box that offers the predefined JMS types. setValue copies a
 * reference into the fields. getValue builds a new reference from the fields through the
 * overridable createResourceEnvRef, so subclasses can choose which object gets filled. The panel
 * also serves as the table model's row editor and sets its own help ID.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ResourceEnvRefEditor extends JPanel
                                 implements DDTableModelEditor 
{

    static final ResourceBundle bundle = NbBundle.getBundle(ResourceEnvRefEditor.class);

    /**
     * The predefined types. They are the combo box choices, isValueValid accepts them without a
     * class lookup, and element 0 is the default type for new rows.
     */
    public static final String[] RES_TYPES = {
	"javax.jms.Queue", // NOI18N
	"javax.jms.Topic", // NOI18N
    };

    private DD2 dd;
    private JTextField nameField;
    private JTextField descField;
    private JLabel nameLabel;
    private JLabel descLabel;
    private JComboBox typeField;
    private JLabel typeLabel;

    public ResourceEnvRefEditor(DD2 dd) {
	super();
	this.dd = dd;
	initComponents();
	// This must follow initComponents, which creates typeField. Being editable lets the user type
	// a class name that is not in RES_TYPES.
	typeField.setEditable(true);
	HelpCtx.setHelpIDString(this, dd.getResourceEnvRefEditorHelpID());
    }

    public JPanel getPanel() {return this;}
    
    /**
     * Nothing to release or commit when the dialog closes.
     */
    public void dialogClosed(boolean success) {}
    
    public void setValue(Object value) {
	// A null value or a foreign object leaves the fields as they were.
	if (value == null || !(value instanceof ResourceEnvRef))
	    return;

	ResourceEnvRef ref = (ResourceEnvRef)value;

	nameField.setText(ref.getResourceEnvRefName());
	descField.setText(ref.getDescription());
	typeField.setSelectedItem(ref.getResourceEnvRefType());

    }

    /**
     * Each call returns a new reference rather than the one passed to setValue. The name and
     * description are trimmed, for example " jms/Q " becomes "jms/Q", while the type is kept
     * exactly as selected or typed.
     */
    public Object getValue() {
	ResourceEnvRef ref = createResourceEnvRef(); 
	ref.setResourceEnvRefName(nameField.getText().trim());
	ref.setDescription(descField.getText().trim());
	ref.setResourceEnvRefType(typeField.getSelectedItem().toString());
	return ref;
    }

    /**
     * A hook for subclasses to supply the object that getValue fills in.
     */
    protected ResourceEnvRef createResourceEnvRef() {
	return dd.createResourceEnvRef();
    }

    /**
     * Lays out a two-column grid: labels in column 0 and inputs in column 1, on rows 0 to 2.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GridBagConstraints gridBagConstraints;

        nameLabel = new JLabel();
        descLabel = new JLabel();
        typeLabel = new JLabel();
        nameField = new JTextField();
        descField = new JTextField();
        typeField = new JComboBox(RES_TYPES);

        setLayout(new GridBagLayout());


        nameLabel.setText(bundle.getString("LAB_res-ref-name") + ":");
        
        // The mnemonic is the first character of the localized mnemonic string.
        nameLabel.setDisplayedMnemonic(bundle.getString("LAB_res-ref-name_Mnemonic").charAt(0));

        nameLabel.setLabelFor(nameField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the first row gets a 12-pixel top inset; later rows use 0 so the rows are spaced 12
        // apart.
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints);


        descLabel.setText(bundle.getString("LAB_description") + ":");
        
        descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0));

        descLabel.setLabelFor(descField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(descLabel, gridBagConstraints);


        typeLabel.setText(bundle.getString("LAB_res-type") + ":");
        
        typeLabel.setDisplayedMnemonic(bundle.getString("LAB_res-type_Mnemonic").charAt(0));

        typeLabel.setLabelFor(typeField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(typeLabel, gridBagConstraints);


        nameField.setColumns(20);
        nameField.setToolTipText(bundle.getString("HINT_res-ref-name"));

        gridBagConstraints = new GridBagConstraints();
        // No grid position is given, so the default relative placement puts the name field to the
        // right of nameLabel on row 0.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The text fields take all extra width. The combo box has no fill and keeps its preferred
        // width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints);


        descField.setColumns(40);
        descField.setToolTipText(bundle.getString("HINT_description"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(descField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(typeField, gridBagConstraints);

    }//GEN-END:initComponents
}
