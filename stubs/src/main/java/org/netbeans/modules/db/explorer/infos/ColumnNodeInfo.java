/* Stand-in for the host's database explorer: the info of a Column node. */
package org.netbeans.modules.db.explorer.infos;

public class ColumnNodeInfo extends DatabaseNodeInfo {

    public ColumnNodeInfo() {
        super(COLUMN);
    }

    public ColumnNodeInfo(String column) {
        this();
        setName(column);
    }
}
