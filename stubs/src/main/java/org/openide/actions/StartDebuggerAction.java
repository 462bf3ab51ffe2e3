/* Stand-in for the host IDE's Start Debugger action: starts the installed debugger on the selected object. */
package org.openide.actions;

import org.openide.cookies.DebuggerCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class StartDebuggerAction extends CookieAction {
    static final long serialVersionUID = 1L;

    private boolean runCompilation = true;

    public void setRunCompilation(boolean b) {
        runCompilation = b;
    }

    public boolean getRunCompilation() {
        return runCompilation;
    }

    protected Class[] cookieClasses() {
        return new Class[] { DebuggerCookie.class };
    }

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    /**
     * runCompilation is never read here, so nothing compiles first; the platform's action compiles
     * before debugging when that flag is set.
     */
    protected void performAction(Node[] activatedNodes) {
        DebuggerCookie dc = (DebuggerCookie) activatedNodes[0].getCookie(DebuggerCookie.class);
        try {
            dc.debug(false);
        } catch (org.openide.debugger.DebuggerException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
        }
    }

    public String getName() {
        return "Start Debugging"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(StartDebuggerAction.class);
    }
}
