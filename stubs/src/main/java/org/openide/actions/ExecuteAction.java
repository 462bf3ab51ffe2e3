/* Stand-in for the host IDE's Execute action: runs the selected objects (their exec cookies). */
package org.openide.actions;

import java.util.Vector;

import org.openide.cookies.CompilerCookie;
import org.openide.cookies.ExecCookie;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.SystemAction;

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

    /** Runs the data objects that can be run, compiled first when asked (none runs when that
     *  fails); false when none could. */
    public static boolean execute(DataObject[] objs, boolean compileBefore) {
        if (compileBefore && !compile(objs)) {
            return false;
        }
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

    /** Compiles what running or deploying the data objects needs (their Compile cookies), as the
     *  host does first; true when that went well or there is nothing to compile (the Compiler tab
     *  tells the errors). */
    public static boolean compile(DataObject[] objs) {
        Vector v = new Vector();
        for (int i = 0; i < objs.length; i++) {
            Object c = objs[i].getCookie(CompilerCookie.Compile.class);
            if (c != null) v.addElement(c);
        }
        return v.isEmpty() || AbstractCompileAction.compile(v.elements(), SystemAction.get(CompileAction.class).getName());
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
