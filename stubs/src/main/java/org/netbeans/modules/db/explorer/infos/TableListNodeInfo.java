/* Stand-in for the host's database explorer: the info of a TableList node. */
package org.netbeans.modules.db.explorer.infos;

public class TableListNodeInfo extends DatabaseNodeInfo {

    public TableListNodeInfo() {
        super(TABLELIST);
    }
}
