/*
 * Starts an EJB import for one selected node through its ImportEJBCookie. The action is enabled
 * only when that node has the cookie and the cookie is not read-only. The cookie is fetched on the
 * calling thread, and the import itself is handed to the Swing event queue with invokeLater.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.ImportEJBCookie;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class ImportEJBAction extends org.openide.util.actions.CookieAction {
    
    protected Class[] cookieClasses () {
        return new Class[] {
	    com.sun.forte4j.webdesigner.xmlservice.cookies.ImportEJBCookie.class
        };
    }

    protected int mode () {
        return org.openide.util.actions.CookieAction.MODE_EXACTLY_ONE;
    }
    
    protected void performAction (final Node[] nodes) {
        if (nodes.length == 1) {
	    // The cookie is made final so the Runnable below can capture it; it is fetched before
	    // posting, so the import uses the cookie seen at click time.
	    final ImportEJBCookie importEJBcookie =
		(ImportEJBCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.ImportEJBCookie.class);
	    if(importEJBcookie != null) {
		// invokeLater defers importEJB until the current event has finished and runs it on the
		// Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    importEJBcookie.importEJB();
			}
		    });
	    }
	}
    }
    
    /**
     * Two nodes give false, one node without the cookie gives false, and one node whose cookie
     * reports isReadOnly true also gives false.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1) {
	    ImportEJBCookie importEJBcookie =
		(ImportEJBCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.ImportEJBCookie.class);
	    
	    if(importEJBcookie != null)
		return !importEJBcookie.isReadOnly();
	}
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(AddAction.class, "LBL_ImportEJBAction");
    }
    
    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlservice/resources/ImportEJBActionIcon.gif";
    }
    
    public org.openide.util.HelpCtx getHelpCtx () {
        return org.openide.util.HelpCtx.DEFAULT_HELP;
    }
    
}
