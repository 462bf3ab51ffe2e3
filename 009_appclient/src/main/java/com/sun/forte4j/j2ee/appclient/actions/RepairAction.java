package com.sun.forte4j.j2ee.appclient.actions;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.appclient.ACNode;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/** ACNode action which repairs the application client.
  */
public class RepairAction extends NodeAction {

    protected void performAction (final Node[] activatedNodes ) {
        if (activatedNodes == null) return;
        if (activatedNodes.length != 1) return;
        // The ACNode is looked up as a cookie of the selected node.
        final ACNode acNode = (ACNode)activatedNodes[0].getCookie(
            ACNode.class);
        final ACDataObject acDO = (ACDataObject)acNode.getDataObject();
        if (acDO.isMainClassBroken()) {
            final SelectMainCookie cookieObject = (SelectMainCookie)acNode.getCookie(
                SelectMainCookie.class);
            if (cookieObject != null) {
            // The dialog is only queued. It opens after repairAppClient and refresh below have
            // already run.
            Runnable selectMainDialog = new Runnable() {
                public void run() { cookieObject.selectJavaMain(); } };
            SwingUtilities.invokeLater(selectMainDialog);
            }
        }
        acDO.repairAppClient();
        acNode.refresh();
    }
    
    /**
     * Enabled for any selection. performAction ignores anything other than exactly one node.
     */
    protected boolean enable(Node [] activatedNodes) {
        return true;
    }

    public String getName() {
        // The label key is looked up in the bundle of this class.
        return NbBundle.getMessage(RepairAction.class, "LBL_Repair");
    }

       public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

}
