/* Stand-in for the host's J2EE server integration: deploys the selected module (without starting
 * its client) through its ServerExecSupport. */
package org.netbeans.modules.j2ee.impl;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class DeployAction extends CookieAction {

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    protected Class[] cookieClasses() {
        return new Class[] { ServerExecSupport.class };
    }

    protected void performAction(Node[] activatedNodes) {
        for (int i = 0; i < activatedNodes.length; i++) {
            ServerExecSupport s = (ServerExecSupport) activatedNodes[i].getCookie(ServerExecSupport.class);
            if (s != null) {
                s.deploy();
            }
        }
    }

    public String getName() {
        return NbBundle.getMessage(DeployAction.class, "LBL_Deploy"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(DeployAction.class);
    }
}
