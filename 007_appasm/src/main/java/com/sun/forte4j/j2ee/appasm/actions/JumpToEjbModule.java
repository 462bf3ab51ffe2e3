/*
 * Opens the referenced module for each selected assembly-descriptor node. For each node it goes
 * from node to AsmDataObject to AsmComponent (looked up by the node's context) to the module's
 * DataObject. It then shows that module's node in a separate single-node explorer window. A node
 * that breaks any link in this chain is skipped with no message.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.AsmDescNode;
import com.sun.forte4j.j2ee.lib.ui.SingleNodeExplorer;

import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class JumpToEjbModule extends NodeAction {


    /**
     * Returning false means the action does not keep the last activated nodes after focus moves to
     * a component that offers no nodes.
     */
    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName() {
        return AsmBundle.getString("LAB_Jump_To_Ref_Module");
    }

    public org.openide.util.HelpCtx getHelpCtx() {
	return null;
    }

    /**
     * Always enabled, even for nodes that are not assembly descriptors; performAction checks each
     * node and ignores those that fail.
     */
    public boolean enable(Node[] nodes) {
	return true;
    }

    protected void performAction(Node[] nodes) {
	for (int i = 0; i < nodes.length; i++) {
	    AsmDataObject dob = null;
	    AsmDescNode	node = (AsmDescNode)nodes[i].
		getCookie(AsmDescNode.class);
            if (node != null) {
		dob = node.getAsmDataObject();
		if (dob != null) {
		    AsmComponent ac = AsmComponent.getAsmComponent(dob, node.getContext());
		    if (ac != null) {
			DataObject aDob = ac.getAssembleeDataObject();
			if (aDob != null) {
			    // A clone is passed because a NetBeans node can belong to only one parent, and the
			    // delegate may already be shown elsewhere.
			    new SingleNodeExplorer(AsmBundle.getString("ExploreModule_Title"), aDob.getNodeDelegate().cloneNode());
			}
		    }
		}
	    }
        }
    }

}
