/* Stand-in for the host's database explorer: opens the connection of the selected nodes. */
package org.netbeans.modules.db.explorer.actions;

import org.netbeans.modules.db.DatabaseException;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.netbeans.modules.db.explorer.nodes.ConnectionNode;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;

/**
 * For each selected node with a connection ancestor, connects it, refreshes connection nodes, and
 * shows any DatabaseException as an error.
 */
public class ConnectAction extends DatabaseAction {

    public String getName() {
        return "Connect"; // NOI18N
    }

    protected void run(Node[] nodes) {
        for (int i = 0; nodes != null && i < nodes.length; i++) {
            DatabaseNodeInfo in = info(nodes[i]);
            ConnectionNodeInfo c = in == null ? null : (ConnectionNodeInfo) in.getParent(DatabaseNodeInfo.CONNECTION);
            if (c == null) {
                continue;
            }
            try {
                c.connect();
                if (nodes[i] instanceof ConnectionNode) {
                    ((ConnectionNode) nodes[i]).refresh();
                }
            } catch (DatabaseException e) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(),
                    NotifyDescriptor.ERROR_MESSAGE));
            }
        }
    }
}
