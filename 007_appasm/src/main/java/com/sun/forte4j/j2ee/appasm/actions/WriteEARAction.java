/*
 * Menu action that, for a single selected node, first compiles the node's content through its
 * compile cookie if it has one, then asks the node's WriteEARCookie to write the EAR. A failed
 * compilation shows an error message and stops before writing; a node without a compile cookie
 * goes straight to writing.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerTask;
import org.openide.cookies.CompilerCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class WriteEARAction extends CookieAction {

    protected Class [] cookieClasses() {
        return new Class [] {WriteEARCookie.class
        };
    }

    public int mode() {
        return CookieAction.MODE_ANY;
    }

    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName() {
        return AsmBundle.getString("WriteEAR_Menu");
    }

    /**
     * Implemented by cookies that write the EAR for their data object.
     */
    public interface WriteEARCookie extends org.openide.nodes.Node.Cookie {
        public void writeEAR();
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    protected boolean enable(Node[] activatedNodes) {
        // Exactly one node is required, so performAction only ever reads nodes[0].
        if (activatedNodes.length != 1) return false;
        return super.enable(activatedNodes);
    }

    protected void performAction(Node nodes[]) {
        if (nodes.length > 0) {
	    // compile java files etc before writing the EAR
	    CompilerCookie.Compile cc = (CompilerCookie.Compile)nodes[0].getCookie(CompilerCookie.Compile.class);
	    if (cc != null) {
		// DEPTH_INFINITE lets the compilation recurse into nested content; the cookie is added at
		// the job's own initial depth.
		CompilerJob j = new CompilerJob(
		    org.openide.compiler.Compiler.DEPTH_INFINITE);
		cc.addToJob(j, j.getInitialDepth());
		CompilerTask ct = j.start();
		// Blocks until compilation ends, so the EAR is never written from half-built output.
		ct.waitFinished();
		if (!ct.isSuccessful()) {
		    DialogDisplayer.getDefault().notify
			(new NotifyDescriptor.Message(AsmBundle.getString("MSG_EarCompileError"),
						      NotifyDescriptor.ERROR_MESSAGE));
		    // Returning here skips writing entirely when compilation fails.
		    return;
		}
	    }
            WriteEARCookie cookie = (WriteEARCookie)nodes[0].getCookie(WriteEARCookie.class);
            if (cookie != null) {
                cookie.writeEAR();
            }
        }
    }

}
