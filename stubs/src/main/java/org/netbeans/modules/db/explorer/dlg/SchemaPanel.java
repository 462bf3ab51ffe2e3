/* Stand-in for the host's database explorer: the schema panel of the connect dialog: a list of
   the database's schemas to choose one from. */
package org.netbeans.modules.db.explorer.dlg;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.openide.util.NbBundle;

public class SchemaPanel extends JPanel {

    private final JComboBox schemaCombo = new JComboBox();

    public SchemaPanel(Vector schemas, String user) {
        super(new BorderLayout(11, 0));
        setBorder(new EmptyBorder(12, 12, 12, 12));
        setName(NbBundle.getMessage(SchemaPanel.class, "SchemaPanelName")); // NOI18N
        JLabel l = new JLabel(NbBundle.getMessage(SchemaPanel.class, "ConnectDialogSchema")); // NOI18N
        l.setLabelFor(schemaCombo);
        add(l, BorderLayout.WEST);
        add(schemaCombo, BorderLayout.CENTER);
        setSchemas(schemas, user);
    }

    /** Lists the schemas and selects <code>selected</code> (ignoring case) if it is one of them. */
    public void setSchemas(Vector schemas, String selected) {
        schemaCombo.removeAllItems();
        for (int i = 0; schemas != null && i < schemas.size(); i++)
            schemaCombo.addItem(schemas.elementAt(i));
        for (int i = 0; selected != null && i < schemaCombo.getItemCount(); i++) {
            if (selected.equalsIgnoreCase((String) schemaCombo.getItemAt(i))) {
                schemaCombo.setSelectedIndex(i);
                return;
            }
        }
        if (schemaCombo.getItemCount() > 0)
            schemaCombo.setSelectedIndex(0);
    }

    /** @return the chosen schema, or null when the database has none listed */
    public String getSchema() {
        return (String) schemaCombo.getSelectedItem();
    }
}
