package com.sun.forte4j.j2ee.appsrv.RI;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Makes the server instance of the selected node the default one, which applications are
 * deployed to and run on.
 */
public class SetDefaultAction extends NodeAction {

    private static final ResourceBundle bundle = NbBundle.getBundle(SetDefaultAction.class);

    public String getName() {
        return bundle.getString("SetDefault_menu"); // NOI18N
    }

    /** Enabled for one instance that is not already the default. */
    public boolean enable(Node[] n) {
        // No selection, or more than one node, disables the action.
        if (n == null || n.length != 1)
            return false;
        RIAppServerInstance inst = RIAppServerInstance.fromNodes(n);
        // Compared by identity, so the instance that is already the default leaves the action
        // disabled.
        return inst != null
            && ServerRegistry.getServerRegistry().getDefaultAppInstance() != inst;
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public void performAction(Node[] n) {
        RIAppServerInstance inst = RIAppServerInstance.fromNodes(n);
        // Reached only when the nodes hold no RI instance; the message names the first node.
        if (inst == null)
            throw new IllegalArgumentException("SetDefaultAction: invalid node " + n[0]); // NOI18N
        ServerRegistry.getServerRegistry().setDefaultAppInstance(inst);
    }
}
