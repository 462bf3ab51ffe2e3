/* Stand-in for the host's database explorer: a connection; when connected its child is the list
   of the tables of its schema. */
package org.netbeans.modules.db.explorer.nodes;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.netbeans.modules.db.explorer.infos.ColumnNodeInfo;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.netbeans.modules.db.explorer.infos.TableListNodeInfo;
import org.netbeans.modules.db.explorer.infos.TableNodeInfo;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class ConnectionNode extends DatabaseNode {

    public ConnectionNode(ConnectionNodeInfo info) {
        super(info, new InfoChildren(info));
    }

    /** Shows the tables (after the connection is opened). */
    public void refresh() {
        ((InfoChildren) getChildren()).reload();
    }

    /** Children read from the database: tables of a connection, columns of a table. */
    static final class InfoChildren extends Children.Keys {
        private final DatabaseNodeInfo info;

        InfoChildren(DatabaseNodeInfo info) {
            this.info = info;
        }

        protected void addNotify() {
            reload();
        }

        void reload() {
            ArrayList keys = new ArrayList();
            Connection c = info.getConnection();
            if (c != null) {
                try {
                    DatabaseMetaData md = c.getMetaData();
                    if (info instanceof ConnectionNodeInfo) {
                        TableListNodeInfo tl = new TableListNodeInfo();
                        tl.setName("Tables"); // NOI18N
                        tl.setParent(info);
                        keys.add(tl);
                    } else if (info instanceof TableListNodeInfo) {
                        ResultSet rs = md.getTables(null, info.getSchema(), "%", new String[] { "TABLE" }); // NOI18N
                        while (rs.next()) {
                            TableNodeInfo t = new TableNodeInfo(rs.getString("TABLE_NAME")); // NOI18N
                            t.setParent(info);
                            keys.add(t);
                        }
                        rs.close();
                    } else if (info instanceof TableNodeInfo) {
                        ResultSet rs = md.getColumns(null, info.getSchema(), info.getTable(), "%"); // NOI18N
                        while (rs.next()) {
                            ColumnNodeInfo col = new ColumnNodeInfo(rs.getString("COLUMN_NAME")); // NOI18N
                            col.setParent(info);
                            keys.add(col);
                        }
                        rs.close();
                    }
                } catch (SQLException e) {
                    // an explorer that cannot read the database shows no children
                }
            }
            setKeys(keys);
        }

        protected Node[] createNodes(Object key) {
            DatabaseNodeInfo i = (DatabaseNodeInfo) key;
            Children ch = i instanceof ColumnNodeInfo ? Children.LEAF : (Children) new InfoChildren(i);
            return new Node[] { new DatabaseNode(i, ch) };
        }
    }
}
