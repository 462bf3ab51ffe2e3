package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.CmpSetBean;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * Edit panel of the related-CMP wizard for a CMP field: the column it maps (name, type, primary
 * key; read only) and the field's name and Java type. A new field name must be a Java identifier
 * not used by another field or relationship field of the bean; the panel reports its validity
 * with a "Valid" property change and a new name with a "Name" property change.
 */
public class FieldDetailPanel extends JPanel {

    private JTextField columnTxt = new JTextField();
    private JTextField columnTypeTxt = new JTextField();
    private JTextField fieldTxt = new JTextField();
    private JTextField typeTxt = new JTextField();
    private JCheckBox pkBox = new JCheckBox();
    /**
     * A single space keeps the label's height when there is no message, so the rows do not shift.
     */
    private JLabel msgLbl = new JLabel(" "); // NOI18N

    private CmpSetBean theBean;
    private EntityMember theMember;
    private Node theNode;
    private String lastName;
    private boolean lastValid = true;

    public FieldDetailPanel() {
        setLayout(new GridBagLayout());
        columnTxt.setEditable(false);
        columnTypeTxt.setEditable(false);
        // Only the field name is editable; the column, column type, field type and primary key are
        // shown read only.
        typeTxt.setEditable(false);
        pkBox.setEnabled(false);
        pkBox.setText(NbBundle.getMessage(FieldDetailPanel.class, "LBL_Primary_Key")); // NOI18N
        addRow(0, "LBL_Column_Name", columnTxt); // NOI18N
        addRow(1, "LBL_Column_Type", columnTypeTxt); // NOI18N
        addRow(2, "LBL_Field_Name", fieldTxt); // NOI18N
        addRow(3, "LBL_Field_Type", typeTxt); // NOI18N
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 4;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(12, 0, 0, 12);
        add(pkBox, c);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 2;
        // The message row takes all spare height, keeping the rows above it at the top.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(12, 12, 0, 12);
        add(msgLbl, c);
        // The name is checked and stored only when the field loses focus, not on each keystroke.
        fieldTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                checkFieldName();
            }
        });
    }

    private void addRow(int row, String key, JTextField field) {
        JLabel lbl = new JLabel(NbBundle.getMessage(FieldDetailPanel.class, key));
        lbl.setLabelFor(field);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(12, 12, 0, 11);
        add(lbl, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(12, 0, 0, 12);
        add(field, c);
    }

    /** Shows the given field; the name edited for the previous field is checked first. */
    public void initFieldInfo(CmpSetBean bean, EntityMember member, Node node) {
        // Checks the outgoing field first so a pending name edit is stored on the previous member
        // before the next one is shown.
        if (theMember != null)
            checkFieldName();
        // A null member leaves the previous field shown and its references kept.
        if (member == null)
            return;
        theBean = bean;
        theMember = member;
        theNode = node;
        columnTxt.setText(member.getColumnName());
        columnTypeTxt.setText(member.getColumnType());
        fieldTxt.setText(member.getMemberName());
        typeTxt.setText(member.getMemberType() == null ? "" : member.getMemberType().toString()); // NOI18N
        pkBox.setSelected(member.isPrimaryKey());
        // The shown name becomes the baseline that checkFieldName treats as unchanged and valid.
        lastName = member.getMemberName();
        msgLbl.setText(" "); // NOI18N
        setValid(true);
    }

    /** @return whether the name in the field is a valid, unused field name (stored if so) */
    boolean checkFieldName() {
        // Trimmed, so surrounding spaces neither make a name invalid nor count as a change.
        String newName = fieldTxt.getText().trim();
        if (theMember == null)
            return lastValid;
        // An unchanged name is always valid, without running the checks below, and fires no Name
        // change.
        if (newName.equals(lastName)) {
            msgLbl.setText(" "); // NOI18N
            setValid(true);
            return true;
        }
        boolean valid = isJavaIdentifier(newName);
        if (!valid) {
            msgLbl.setText(NbBundle.getMessage(FieldDetailPanel.class, "MSG_FieldNameInvalid", newName)); // NOI18N
        } else if (theBean != null && !theBean.isFieldUnique(newName)) {
            valid = false;
            msgLbl.setText(NbBundle.getMessage(FieldDetailPanel.class, "MSG_NonUniqueField", newName)); // NOI18N
        }
        if (valid) {
            msgLbl.setText(" "); // NOI18N
            // The member is renamed only when valid; an invalid name stays in the text field while
            // the member keeps lastName.
            theMember.setMemberName(newName);
            if (theNode != null)
                theNode.setDisplayName(newName);
            // Fired before lastName moves on, so listeners get both the old and the new name.
            firePropertyChange("Name", lastName, newName); // NOI18N
            lastName = newName;
        }
        setValid(valid);
        return valid;
    }

    private void setValid(boolean valid) {
        boolean old = lastValid;
        lastValid = valid;
        // firePropertyChange skips equal old and new values, so Valid fires only on a real change.
        firePropertyChange("Valid", old, valid); // NOI18N
    }

    static boolean isJavaIdentifier(String s) {
        // Follows Character's identifier rules: "x1" and "_a" pass, "1x" and "a b" fail.
        if (s == null || s.length() == 0 || !Character.isJavaIdentifierStart(s.charAt(0)))
            return false;
        for (int i = 1; i < s.length(); i++) {
            if (!Character.isJavaIdentifierPart(s.charAt(i)))
                return false;
        }
        return true;
    }
}
