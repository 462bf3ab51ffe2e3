/* Stand-in for the host IDE's View action: views the selected objects (their view cookie). */
package org.openide.actions;

import org.openide.cookies.ViewCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class ViewAction extends CookieAction {
    static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { ViewCookie.class };
    }

    protected int mode() {
        return MODE_ALL;
    }

    protected void performAction(Node[] activatedNodes) {
        for (int i = 0; i < activatedNodes.length; i++) {
            ViewCookie vc = (ViewCookie) activatedNodes[i].getCookie(ViewCookie.class);
            if (vc != null) vc.view();
        }
    }

    public String getName() {
        return "View"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(ViewAction.class);
    }
}
