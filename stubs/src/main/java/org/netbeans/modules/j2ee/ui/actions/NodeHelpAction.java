/* Stand-in for the host's J2EE help action: shows the help topic of the one selected node. */
package org.netbeans.modules.j2ee.ui.actions;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class NodeHelpAction extends NodeAction {

    public String getName() {
        return NbBundle.getMessage(NodeHelpAction.class, "LBL_NodeHelpAction");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /** Enabled for one node that has its own help topic. */
    protected boolean enable(Node[] nodes) {
        if (nodes == null || nodes.length != 1)
            return false;
        HelpCtx h = nodes[0].getHelpCtx();
        return h != null && !h.equals(HelpCtx.DEFAULT_HELP);
    }

    protected void performAction(Node[] nodes) {
        TopManager.getDefault().showHelp(nodes[0].getHelpCtx());
    }
}
