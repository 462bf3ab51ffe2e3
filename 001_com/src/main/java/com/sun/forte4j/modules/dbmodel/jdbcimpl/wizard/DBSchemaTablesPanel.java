package com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;

/**
 * The tables and views of the connection's schema that a schema may be captured from. init
 * opens the connection and reads their names into the wizard data.
 */
public class DBSchemaTablesPanel extends JPanel {

    protected DBSchemaWizardData data;
    protected ArrayList listeners;
    private SortedListModel model = new SortedListModel();
    /**
     * Package-visible so the wizard step can listen to the selection.
     */
    JList list = new JList(model);

    public DBSchemaTablesPanel(DBSchemaWizardData data, ArrayList listeners) {
        super(new BorderLayout(0, 4));
        this.data = data;
        this.listeners = listeners;
        JLabel l = new JLabel("Tables and views:"); // NOI18N
        l.setLabelFor(list);
        add(l, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    /** The names of the tables and views chosen in the list. */
    Object[] getSelectedNames() {
        return list.getSelectedValues();
    }

    /**
     * Connects and reads the names of the tables and views; returns false (after showing the
     * reason) if the connection fails.
     */
    protected boolean init() {
        ConnectionNodeInfo info = data.getConnectionNodeInfo();
        if (info == null)
            return false;
        try {
            info.connect();
            Connection con = info.getConnection();
            DatabaseMetaData dmd = con.getMetaData();
            // Cleared first so that coming back to this step doesn't list names twice.
            data.getTables().removeAllElements();
            data.getViews().removeAllElements();
            model.clear();
            // Only the TABLE and VIEW types; other table types are not listed.
            ResultSet rs = dmd.getTables(con.getCatalog(), info.getSchema(), "%", new String[] { "TABLE", "VIEW" }); // NOI18N
            try {
                while (rs.next()) {
                    String name = rs.getString("TABLE_NAME").trim(); // NOI18N
                    // Any type but VIEW counts as a table.
                    if ("VIEW".equals(rs.getString("TABLE_TYPE"))) // NOI18N
                        data.getViews().addElement(name);
                    else
                        data.getTables().addElement(name);
                    model.add(name);
                }
            } finally {
                rs.close();
            }
            return true;
        } catch (Exception e) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(),
                NotifyDescriptor.ERROR_MESSAGE));
            return false;
        }
    }
}
