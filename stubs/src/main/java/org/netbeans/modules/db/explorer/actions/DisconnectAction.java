/* Stand-in for the host's database explorer: closes the connection of the selected nodes. */
package org.netbeans.modules.db.explorer.actions;

import org.netbeans.modules.db.DatabaseException;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.openide.nodes.Node;

/**
 * Disconnects each selected node's connection ancestor; a DatabaseException is ignored.
 */
public class DisconnectAction extends DatabaseAction {

    public String getName() {
        return "Disconnect"; // NOI18N
    }

    protected void run(Node[] nodes) {
        for (int i = 0; nodes != null && i < nodes.length; i++) {
            DatabaseNodeInfo in = info(nodes[i]);
            ConnectionNodeInfo c = in == null ? null : (ConnectionNodeInfo) in.getParent(DatabaseNodeInfo.CONNECTION);
            if (c != null) {
                try {
                    c.disconnect();
                } catch (DatabaseException e) {
                    // already closed
                }
            }
        }
    }
}
