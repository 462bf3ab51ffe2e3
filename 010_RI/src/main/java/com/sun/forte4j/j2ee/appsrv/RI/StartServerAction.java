/*
 * Enables starting only for a local instance that is not known to be running, pinging it to learn
 * its status when none is recorded yet.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Starts the server instance of the selected node.
 *
 */
public class StartServerAction extends NodeAction {

	private static int seqnum = 1;
    private static final ResourceBundle bundle = NbBundle.getBundle(StartServerAction.class);

    public String getName() {
		return bundle.getString("StartServer_menu"); // NOI18N
	}
	
	public boolean enable (Node[] n) {
		RIAppServerInstance inst = RIAppServerInstance.fromNodes(n);
		// Throws rather than disabling when the selection does not resolve to an instance.
		if (inst == null)
			throw new IllegalArgumentException("Invalid nodes");
		if (inst.isRemoteHost())
			return false;

		// status unknown yet: ping the server to find it out
		if (inst.getServerStatus() == null) {
			// A ping result of 0 is stored as running and 1 as stopped; any other result leaves
			// the status unset and enables the action, so the next call pings again.
			switch (inst.ping()) {
				case 0: {
					inst.setServerStatus(ServerStatus.STATUS_OK);
					break;
				}
				case 1: {
					inst.setServerStatus(ServerStatus.STATUS_STOPPED);
					break;
				}
				default:
					return true;
			}
		}
		// Running or restarting disables the action; stopped or any other status enables it.
		if (inst.getServerStatus() == ServerStatus.STATUS_OK || inst.getServerStatus() == ServerStatus.STATUS_RESTART)
			return false;
		else
			return true;
	}
	
	public HelpCtx getHelpCtx () {
		// No help topic is offered for this action.
		return null;
	}
	
	public void performAction (Node[] n) {
		RIAppServerInstance inst = RIAppServerInstance.fromNodes(n);
		if (inst == null)
			throw new IllegalArgumentException ("StartServerAction: invalid node "+n[0]);

		inst.checkAndStartServer(null);
	}
}
