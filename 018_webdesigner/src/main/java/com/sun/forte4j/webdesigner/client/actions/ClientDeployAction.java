package com.sun.forte4j.webdesigner.client.actions;

import org.netbeans.modules.j2ee.impl.DeployAction;
import org.openide.nodes.Node;

/**
 * Deploy action that is enabled whenever exactly one node is selected.
 */


public class ClientDeployAction extends DeployAction {
    
    protected boolean enable(Node[] nodes) {
        // A null or empty selection, or several nodes, leaves the action disabled.
        if (nodes!=null && nodes.length==1)
            return true;
        return false;
    }
    
    
}
