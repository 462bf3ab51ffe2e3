package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class ExecClientAction extends CookieAction {

//we are able to execute client only from one node.

    /** Cookie for executing a client. */
    public static interface ExecClientCookie extends Node.Cookie {

	public void executeClient();

    } // End of inner ExecClientCookie interface.

    protected Class[] cookieClasses() {
	return new Class[] {
	    ExecClientCookie.class
	};
    }

    /**
     * MODE_ANY alone would allow several nodes. enable narrows this to exactly one node that also
     * passes the cookie check in super.enable.
     */
    public int mode() {
	return CookieAction.MODE_ANY;
    }

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName() {
        return AsmBundle.getString ("LBL_ExecuteClient"); //NOI18N
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    protected boolean enable(org.openide.nodes.Node[] activatedNodes) {
	if (activatedNodes.length != 1) {
	    return false;
	}
	return super.enable(activatedNodes);
    }

    protected void performAction (Node[] nodes) {
	if (nodes.length > 0) {
	    // Only the first node is used. If that node has no cookie, nothing runs.
	    ExecClientCookie cookie = (ExecClientCookie) nodes[0].getCookie(ExecClientCookie.class);
	    if (cookie != null) {
		cookie.executeClient();
	    }
	}
    } // End of method.


} // End of class ExecClientAction.
