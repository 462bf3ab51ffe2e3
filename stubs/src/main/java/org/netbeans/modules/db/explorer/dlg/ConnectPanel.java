/* Stand-in for the host's database explorer: the login panel of the connect dialog (user,
   password, remember the password). */
package org.netbeans.modules.db.explorer.dlg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Lays out user and password rows with a label column and a stretching field column, plus a
 * remember-password box in row 2; a null user shows as empty, and getters read the fields live.
 */
public class ConnectPanel extends JPanel {

    private final JTextField userField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JCheckBox rememberBox = new JCheckBox();

    public ConnectPanel(String user) {
        setLayout(new GridBagLayout());
        setName(NbBundle.getMessage(ConnectPanel.class, "BasePanelName")); // NOI18N
        userField.setText(user == null ? "" : user); // NOI18N
        rememberBox.setText(NbBundle.getMessage(ConnectPanel.class, "ConnectDialogRememberPassword")); // NOI18N
        add(0, NbBundle.getMessage(ConnectPanel.class, "ConnectDialogUserName"), userField); // NOI18N
        add(1, NbBundle.getMessage(ConnectPanel.class, "ConnectDialogPassword"), passwordField); // NOI18N
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 2;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(6, 0, 12, 12);
        add(rememberBox, c);
    }

    private void add(int row, String label, JTextField field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(12, 12, 0, 11);
        JLabel l = new JLabel(label);
        l.setLabelFor(field);
        add(l, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(12, 0, 0, 12);
        add(field, c);
    }

    public String getTitle() {
        return NbBundle.getMessage(ConnectPanel.class, "ConnectDialogTitle"); // NOI18N
    }

    public String getUser() {
        return userField.getText();
    }

    public String getPassword() {
        return new String(passwordField.getPassword());
    }

    public boolean rememberPassword() {
        return rememberBox.isSelected();
    }
}
