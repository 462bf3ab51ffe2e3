package com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;

/**
 * The database connection a schema is read from: JDBC driver class, URL, user, password and
 * database schema. Edits are told to the change listeners; initData puts the connection into
 * the wizard data.
 */
public class DBSchemaConnectionPanel extends JPanel {

    protected DBSchemaWizardData data;
    /**
     * The same list the wizard step keeps its listeners in, so firing here reaches the wizard.
     */
    protected ArrayList listeners;

    private JTextField driver = new JTextField(30);
    private JTextField url = new JTextField(30);
    private JTextField user = new JTextField(30);
    private JPasswordField password = new JPasswordField(30);
    private JTextField schema = new JTextField(30);

    public DBSchemaConnectionPanel(DBSchemaWizardData data, ArrayList listeners) {
        this.data = data;
        this.listeners = listeners;
        setLayout(new GridBagLayout());
        addRow(0, "Driver:", driver); // NOI18N
        addRow(1, "Database URL:", url); // NOI18N
        addRow(2, "User Name:", user); // NOI18N
        addRow(3, "Password:", password); // NOI18N
        addRow(4, "Schema:", schema); // NOI18N
        // Filled in from the connection chosen beforehand; otherwise the fields start empty.
        ConnectionNodeInfo info = data.getConnectionNodeInfo();
        if (info != null) {
            driver.setText(info.getDriver());
            url.setText(info.getDatabase());
            user.setText(info.getUser());
            password.setText(info.getPassword());
            schema.setText(info.getSchema());
        }
    }

    private void addRow(int row, String label, JTextComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 6);
        JLabel l = new JLabel(label);
        l.setLabelFor(field);
        add(l, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(2, 0, 2, 2);
        add(field, c);
        // Every edit of any field fires, so the wizard asks isValid again and can enable Next.
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fireChange();
            }
            public void removeUpdate(DocumentEvent e) {
                fireChange();
            }
            public void changedUpdate(DocumentEvent e) {
                fireChange();
            }
        });
    }

    /** Tells the listeners that the connection settings changed. */
    protected void fireChange() {
        if (listeners == null)
            return;
        ChangeEvent e = new ChangeEvent(this);
        // Iterates a copy, so a listener may add or remove listeners while being told.
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++)
            ((ChangeListener) l[i]).stateChanged(e);
    }

    /** True when a driver and a URL are given. (Swing asks too, while it builds the panel.) */
    public boolean isValid() {
        // driver is still null if this runs from the JPanel constructor, before the field
        // initializers. Under the tree lock Swing needs the component's own validity.
        if (driver == null || Thread.holdsLock(getTreeLock()))
            return super.isValid();
        return driver.getText().trim().length() > 0 && url.getText().trim().length() > 0;
    }

    /** Puts the connection set up here into the wizard data. */
    protected void initData() {
        String s = schema.getText().trim();
        // An empty schema becomes null so every schema is read. The password is not trimmed.
        data.setConnectionNodeInfo(new ConnectionNodeInfo(driver.getText().trim(), url.getText().trim(),
            user.getText().trim(), new String(password.getPassword()), s.length() == 0 ? null : s));
    }
}
