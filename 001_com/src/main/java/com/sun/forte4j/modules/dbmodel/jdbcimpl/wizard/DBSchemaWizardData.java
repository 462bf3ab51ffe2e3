package com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard;

import java.util.Vector;

import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;

/** What the schema capture panels share: the database connection and the tables found. */
public class DBSchemaWizardData {

    private ConnectionNodeInfo connectionNodeInfo;
    /**
     * Filled by DBSchemaTablesPanel.init. The wizard reads a chosen name as a view only when it is
     * in views.
     */
    private Vector tables = new Vector();
    private Vector views = new Vector();

    public ConnectionNodeInfo getConnectionNodeInfo() {
        return connectionNodeInfo;
    }

    public void setConnectionNodeInfo(ConnectionNodeInfo info) {
        connectionNodeInfo = info;
    }

    /** Names of the tables of the connection's schema. */
    public Vector getTables() {
        return tables;
    }

    /** Names of the views of the connection's schema. */
    public Vector getViews() {
        return views;
    }
}
