/* Stand-in for the host IDE's Open action: opens the selected objects (their open cookie). */
package org.openide.actions;

import org.openide.cookies.OpenCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class OpenAction extends CookieAction {
    static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { OpenCookie.class };
    }

    protected int mode() {
        return MODE_ANY;
    }

    protected void performAction(Node[] activatedNodes) {
        for (int i = 0; i < activatedNodes.length; i++) {
            OpenCookie oc = (OpenCookie) activatedNodes[i].getCookie(OpenCookie.class);
            if (oc != null) oc.open();
        }
    }

    public String getName() {
        return "Open"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(OpenAction.class);
    }
}
