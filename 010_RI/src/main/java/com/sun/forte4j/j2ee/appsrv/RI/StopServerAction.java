package com.sun.forte4j.j2ee.appsrv.RI;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Stops the server instance of the selected node.
 *
 */
public class StopServerAction extends NodeAction {

    private static int seqnum = 1;
    private static final ResourceBundle bundle = NbBundle.getBundle(StopServerAction.class);

    /**
     * Method return action name
     */
    public String getName() {
        return bundle.getString("StopServer_menu"); // NOI18N
    }

    /**
     * Method return status of enabling of this action from given nodes
     */
    public boolean enable(Node[] n) {
        RIAppServerInstance inst = RIAppServerInstance.fromNodes(n);
        if (inst == null) {
            throw new IllegalArgumentException("Invalid nodes");
        }
        if (inst.isRemoteHost()) {
            return false;
        }

        // status unknown yet: ping the server to find it out
        if (inst.getServerStatus() == null) {
            switch (inst.ping()) {
                case 0: {
                    inst.setServerStatus(ServerStatus.STATUS_OK);
                    break;
                }
                case 1: {
                    inst.setServerStatus(ServerStatus.STATUS_STOPPED);
                    break;
                }
                // Any other ping result leaves the status null and enables the action, so a stop
                // can still be tried.
                default:
                    return true;
            }
        }
        // Stop is disabled only when the status is stopped; a restarting or unknown status keeps
        // it enabled.
        if (inst.getServerStatus() == ServerStatus.STATUS_STOPPED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Method should return help ctx
     */
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Method perform action
     */
    public void performAction(Node[] n) {
        RIAppServerInstance inst = RIAppServerInstance.fromNodes(n);
        if (inst == null) {
            // n[0] is read only to build the message, so an empty array throws
            // ArrayIndexOutOfBoundsException here instead.
            throw new IllegalArgumentException("StopServerAction: invalid node " + n[0]);
            
        }

        inst.checkAndStopServer();
    }
}
