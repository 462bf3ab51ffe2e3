/* Stand-in for the host IDE's Execute action: runs the selected objects (their exec cookies). */
package org.openide.actions;

import org.openide.cookies.ExecCookie;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class ExecuteAction extends CookieAction {

    static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { ExecCookie.class };
    }

    protected int mode() {
        return MODE_ALL;
    }

    protected void performAction(Node[] activatedNodes) {
        for (int i = 0; i < activatedNodes.length; i++) {
            ExecCookie ec = (ExecCookie) activatedNodes[i].getCookie(ExecCookie.class);
            if (ec != null) ec.start();
        }
    }

    /** Runs the data objects that can be run; false when none could. */
    public static boolean execute(DataObject[] objs, boolean compileBefore) {
        boolean any = false;
        for (int i = 0; i < objs.length; i++) {
            ExecCookie ec = (ExecCookie) objs[i].getCookie(ExecCookie.class);
            if (ec != null) {
                ec.start();
                any = true;
            }
        }
        return any;
    }

    public static boolean execute(DataObject obj) {
        return execute(new DataObject[] { obj }, false);
    }

    public String getName() {
        return "Execute"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(ExecuteAction.class);
    }
}
