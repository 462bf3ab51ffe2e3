/*
 * Context action that starts a UDDI server from its node. It is enabled only when the first
 * selected node is a UDDIServerNode holding a server whose status is STOP_STATUS. Performing it
 * calls start on that server.
 */
package com.sun.forte4j.webdesigner.uddi.nodes;

import java.util.ResourceBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class StartServerAction extends NodeAction {
	private static final ResourceBundle bundle = NbBundle.getBundle(StartServerAction.class);
	private static int	seqnum = 1;
	
	public StartServerAction() {}
	public String getName() {return bundle.getString("LBL_START_SERVER_ACTION");}
	public boolean enable(Node[] activatedNodes) {
	    if ((activatedNodes == null ) || (activatedNodes.length == 0)) {
			return false;
	    }
	    
	    Node node = activatedNodes[0];
	    UDDIServer srvr = null;
	    
		if (node instanceof UDDIServerRegistryNode.UDDIServerNode) {
		    srvr = ((UDDIServerRegistryNode.UDDIServerNode)node).getServer();
		}
		
		if (srvr == null) {
		    return false;
		} else if (srvr.getServerStatus() == UDDIServer.STOP_STATUS){
		    return true;
		} else {
		    return false;
		}
	}
    public HelpCtx getHelpCtx() {return null;}
	/**
	 * The unchecked cast holds because enable accepts only selections whose first node is a
	 * UDDIServerNode; any later selected nodes are ignored.
	 */
	public void performAction(Node[] activatedNodes) {
	    UDDIServerRegistryNode.UDDIServerNode node = (UDDIServerRegistryNode.UDDIServerNode)activatedNodes[0];
	    node.getServer().start();
	}
}
