/*
 * Creates a new client for one selected node by calling createNewClient on its NewClientCookie.
 * The action is enabled only when exactly one node is selected and that node carries the cookie.
 * The cookie is fetched on the calling thread, and the call is queued on the Swing event thread
 * with invokeLater.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.NewClientCookie;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class NewClientAction extends org.openide.util.actions.CookieAction {
    
    protected Class[] cookieClasses () {
        return new Class[] {
	    com.sun.forte4j.webdesigner.xmlservice.cookies.NewClientCookie.class
        };
    }

    protected int mode () {
        return org.openide.util.actions.CookieAction.MODE_EXACTLY_ONE;
    }
    
    protected void performAction (final Node[] nodes) {
        if (nodes.length == 1) {
	    // Declared final so the anonymous Runnable can use the cookie that was fetched here.
	    final NewClientCookie nccookie =
		(NewClientCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.NewClientCookie.class);
	    if(nccookie != null) {
		// The call is deferred through invokeLater, so it runs on the event thread after the
		// current event has been handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    nccookie.createNewClient();
			}
		    });
	    }
	}
    }
    
    /**
     * Unlike the import action, there is no read-only test: any single node that offers a
     * NewClientCookie enables this action.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1) {
	    NewClientCookie nccookie =
		(NewClientCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.NewClientCookie.class);
	    if(nccookie != null)
		return true;
	}
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(NewClientAction.class, "LBL_NewClientAction");
    }
    
    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlservice/resources/NewClientActionIcon.gif";
    }
    
    public org.openide.util.HelpCtx getHelpCtx () {
        return org.openide.util.HelpCtx.DEFAULT_HELP;
    }
    
}
