/*
 * Swing form with three labelled text fields that acts as the single-row editor of the security
 * role ref table. setValue copies a SecurityRoleRef's role name, description and role link into
 * the fields. getValue builds a new SecurityRoleRef through the SecurityRoleRefDD and fills it
 * with the trimmed field texts, so the object passed to setValue is only read. The two-column
 * GridBagLayout, with labels on the left and fields on the right, is built once in the
 * constructor.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
*
* Form for editing the role name, description and role link of a single
* SecurityRoleRef.
*/
public class SecurityRoleRefEditor extends JPanel
    implements DDTableModelEditor {
      private static final ResourceBundle bundle = NbBundle.getBundle(SecurityRoleRefEditor.class);

      /**
       * Supplies new SecurityRoleRef objects and this panel's help ID.
       */
      private SecurityRoleRefDD dd;

      private JTextField nameField;
      private JTextField descField;
      private JLabel nameLabel;
      private JLabel descLabel;
      private JTextField secRoleField;
      private JLabel secRoleLabel;

    /**
     * initComponents runs first because setValue and getValue dereference the fields it creates.
     */
    public SecurityRoleRefEditor(SecurityRoleRefDD dd) {
      initComponents();
      this.dd = dd;
      HelpCtx.setHelpIDString(this, dd.getSecurityRoleRefEditorHelpID());
    }

    /**
     * The panel itself is what the table's dialog displays.
     */
    public JPanel getPanel() { //per DDTableModelEditor
      return this;
    }

    /**
     * There is nothing to commit or release here; the result is read through getValue.
     */
    public void dialogClosed(boolean value) { //per DDTableModelEditor
    }

    /**
     * A null value or any value that is not a SecurityRoleRef is ignored, and the fields keep
     * their current text.
     */
    public void setValue(Object value) {
      if ((value == null) || !(value instanceof SecurityRoleRef)) {
        return;
      }

      SecurityRoleRef secRoleRef = (SecurityRoleRef) value;

      nameField.setText(secRoleRef.getRoleName());
      descField.setText(secRoleRef.getDescription());
      secRoleField.setText(secRoleRef.getRoleLink());
    }

    /**
     * Each call returns a new object. Trimming turns " admin " into "admin", and a field of only
     * spaces into "", which the table model's check then reports as an invalid name.
     */
    public Object getValue() {
      SecurityRoleRef secRoleRef = createSecurityRoleRef();

      secRoleRef.setRoleName(nameField.getText().trim());
      secRoleRef.setDescription(descField.getText().trim());
      secRoleRef.setRoleLink(secRoleField.getText().trim());
      return secRoleRef;
    }

    /**
     * Protected hook so a subclass can supply its own SecurityRoleRef; by default the object comes
     * from dd.
     */
    protected SecurityRoleRef createSecurityRoleRef() {
      return dd.createSecurityRoleRef();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
      nameLabel = new JLabel();
      descLabel = new JLabel();
      secRoleLabel = new JLabel();
      nameField = new JTextField();
      descField = new JTextField();
      secRoleField = new JTextField();

      setLayout(new GridBagLayout());

      // The mnemonic is the first character of the bundle entry, so that entry must not be empty
      // or charAt(0) throws.
      nameLabel.setText(bundle.getString("LAB_role-name")+":");
      nameLabel.setDisplayedMnemonic(bundle.getString("LAB_role-name_Mnemonic").charAt(0));
      nameLabel.setLabelFor(nameField);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      // Only the first row has a top inset of 12; later rows use 0 because the row above already
      // leaves 12 pixels below itself.
      gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
      add(nameLabel, gridBagConstraints1);

      descLabel.setText(bundle.getString("LAB_description")+":");
      descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0));
      descLabel.setLabelFor(descField);
      // Description label goes in column 0, row 1; the role-link label goes in row 2 below it.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
      add(descLabel, gridBagConstraints2);

      secRoleLabel.setText(bundle.getString("LAB_role-link")+":");
      secRoleLabel.setDisplayedMnemonic(bundle.getString("LAB_role-link_Mnemonic").charAt(0));
      secRoleLabel.setLabelFor(secRoleField);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.insets = new Insets(0, 12, 12, 12);
      add(secRoleLabel, gridBagConstraints3);

      // Each field has weightx 1.0, so the fields take the extra width while the labels keep their
      // preferred width. The description asks for 40 columns, twice the other two fields.
      nameField.setColumns(20);
      nameField.setToolTipText(bundle.getString("HINT_role-name"));
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = GridBagConstraints.BOTH;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.weightx = 1.0;
      // The left inset is 0 because the label's right inset of 12 already separates label and
      // field.
      gridBagConstraints4.insets = new Insets(12, 0, 12, 12);
      add(nameField, gridBagConstraints4);

      descField.setColumns(40);
      descField.setToolTipText(bundle.getString("HINT_description"));
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.fill = GridBagConstraints.BOTH;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.weightx = 1.0;
      gridBagConstraints5.insets = new Insets(0, 0, 12, 12);
      add(descField, gridBagConstraints5);

      secRoleField.setColumns(20);
      secRoleField.setToolTipText(bundle.getString("HINT_role-link"));
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 2;
      gridBagConstraints6.fill = GridBagConstraints.BOTH;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.insets = new Insets(0, 0, 12, 12);
      add(secRoleField, gridBagConstraints6);

    }
    }
