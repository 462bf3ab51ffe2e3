/* Stand-in for the host's database explorer: the info of a Table node. */
package org.netbeans.modules.db.explorer.infos;

public class TableNodeInfo extends DatabaseNodeInfo {

    public TableNodeInfo() {
        super(TABLE);
    }

    public TableNodeInfo(String table) {
        this();
        put(TABLE, table);
        setName(table);
    }
}
