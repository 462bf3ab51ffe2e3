/*
 * Publishes a service for one selected node by fetching its PublishServiceCookie inside a task
 * posted to RequestProcessor and calling publishService there. The action is enabled whenever
 * exactly one node is selected. A node without the cookie leads to no call.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.PublishServiceCookie;

import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class PublishServiceAction extends org.openide.util.actions.CookieAction {
    
    protected Class[] cookieClasses () {
        return new Class[] {
	    PublishServiceCookie.class
        };
    }

    protected int mode () {
        return org.openide.util.actions.CookieAction.MODE_EXACTLY_ONE;
    }
    
    protected void performAction (final Node[] nodes) {
        if (nodes.length == 1) {
	    // The task runs off the calling thread, and the cookie is looked up only when it runs.
	    org.openide.util.RequestProcessor.postRequest(new Runnable() {
		public void run() {
		    PublishServiceCookie psc = (PublishServiceCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.PublishServiceCookie.class);
		    // There is no catch here, so any unchecked exception from publishService ends up on
		    // the worker thread and is not shown in a dialog by this action.
		    if (psc != null)
			psc.publishService();
		}
	    });
        }

    }

    /**
     * Only the selection size is tested, not whether the node has the cookie.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(PublishServiceAction.class, "LBL_PublishServiceAction");
    }
    
    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
    }
    
    public org.openide.util.HelpCtx getHelpCtx () {
        return org.openide.util.HelpCtx.DEFAULT_HELP;
    }
    
}
