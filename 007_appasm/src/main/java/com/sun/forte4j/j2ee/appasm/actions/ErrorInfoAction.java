/*
 * Node action that reports broken-module information for the selected descriptor node. Although
 * enable allows exactly one node, performAction loops over every node it is given. For each node
 * that has an AsmDescNode cookie and a data object, it finds the AsmComponent for the node's
 * context and passes it to AsmUtil.reportBrokenModuleInfo. Other nodes are skipped without a
 * message.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.AsmDescNode;
import com.sun.forte4j.j2ee.appasm.util.AsmUtil;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class ErrorInfoAction extends NodeAction {

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName() {
        return AsmBundle.getString ("ErrorInfo_Menu"); //NOI18N
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    public boolean enable (Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }

    protected void performAction (Node[] nodes) {
        AsmDataObject dob;

        for (int i = 0; i < nodes.length; i++) {
          dob = null;
          AsmDescNode node = (AsmDescNode) nodes[i].getCookie (AsmDescNode.class);
          if (node != null) {
            dob = node.getAsmDataObject ();
            if (dob != null) {
              AsmComponent ac = AsmComponent.getAsmComponent (dob, node.getContext ());
	      AsmUtil.reportBrokenModuleInfo (ac);
	    }
	  }
        }
    }
}
