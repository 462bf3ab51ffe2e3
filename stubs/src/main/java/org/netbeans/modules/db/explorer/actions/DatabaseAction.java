/* Stand-in for the host's database explorer: an action on explorer nodes that others may run
   on nodes they pass. */
package org.netbeans.modules.db.explorer.actions;

import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public abstract class DatabaseAction extends NodeAction {

    public void performAction(Node[] nodes) {
        run(nodes);
    }

    protected abstract void run(Node[] nodes);

    protected boolean enable(Node[] nodes) {
        return true;
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(getClass());
    }

    static DatabaseNodeInfo info(Node n) {
        return (DatabaseNodeInfo) n.getCookie(DatabaseNodeInfo.class);
    }
}
