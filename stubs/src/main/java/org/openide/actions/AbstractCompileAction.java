/* Stand-in for the host IDE's compile actions' base: builds a compiler job from the selected objects' compiler cookies and runs it. */
package org.openide.actions;

import java.util.Enumeration;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerTask;
import org.openide.cookies.CompilerCookie;
import org.openide.nodes.Node;
import org.openide.util.actions.CookieAction;

public abstract class AbstractCompileAction extends CookieAction {

    static final long serialVersionUID = 1L;

    protected int mode() {
        return MODE_ALL;
    }

    protected Compiler.Depth depth() {
        return Compiler.DEPTH_ONE;
    }

    /** The compiler cookie the action gathers from the nodes (cookieClasses() only enables it). */
    protected abstract Class cookie();

    protected void performAction(Node[] activatedNodes) {
        final Class c = cookie();
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < activatedNodes.length; i++) {
            Object ck = activatedNodes[i].getCookie(c);
            if (ck != null) v.addElement(ck);
        }
        final Enumeration en = v.elements();
        final String name = getName();
        org.openide.util.RequestProcessor.postRequest(new Runnable() {
            public void run() {
                compile(en, name);
            }
        });
    }

    /** Compiles the compiler cookies of the enumeration at depth one; true when it went well. */
    public static boolean compile(Enumeration compileCookies, String name) {
        // Always DEPTH_ONE. depth() is never read here, unlike the host, where an action's depth()
        // sets the job's depth.
        CompilerJob job = new CompilerJob(Compiler.DEPTH_ONE);
        job.setDisplayName(name);
        while (compileCookies.hasMoreElements()) {
            ((CompilerCookie) compileCookies.nextElement()).addToJob(job, Compiler.DEPTH_ONE);
        }
        org.openide.TopManager tm = org.openide.TopManager.getDefault();
        CompilerTask t = job.start();
        boolean ok = t.isSuccessful();
        tm.setStatusText(ok ? name + " - finished." : "Compilation failed."); // NOI18N
        return ok;
    }
}
