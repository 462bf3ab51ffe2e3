/*
 * Runs code generation for a single selected node by fetching its GenerateCookie and calling
 * generate on a RequestProcessor worker thread. The action is enabled whenever exactly one node is
 * selected. The cookie lookup happens inside the posted task, so a node without the cookie leads
 * to nothing happening. A KomodoException from generation is printed, shown to the user as an
 * error dialog, and the status bar is cleared.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.xmlservice.cookies.GenerateCookie;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class GenerateAction extends org.openide.util.actions.CookieAction {
    
    protected Class[] cookieClasses () {
        return new Class[] {
	    GenerateAction.class
        };
    }

    /**
     * MODE_EXACTLY_ONE asks CookieAction for a single-node selection; the enable override below
     * applies the same count check on its own.
     */
    protected int mode () {
        return org.openide.util.actions.CookieAction.MODE_EXACTLY_ONE;
    }
    
    protected void performAction (final Node[] nodes) {
        if (nodes.length == 1) {
	    // Posting to RequestProcessor keeps a long generate call off the calling thread; nodes is
	    // final so the Runnable can read it later.
	    org.openide.util.RequestProcessor.postRequest(new Runnable() {
		public void run() {
		    GenerateCookie gc = (GenerateCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.GenerateCookie.class);
		    // A node that has no GenerateCookie makes the action a silent no-op.
		    if (gc != null) {
			try {
			    gc.generate();
			} catch (KomodoException e) {
			    TopManager manager = TopManager.getDefault();
			    e.printStackTrace();
			    manager.notify(new org.openide.NotifyDescriptor.Message(e.getMessage(), org.openide.NotifyDescriptor.ERROR_MESSAGE));
			    // The status bar is cleared only on failure, after the error dialog has been
			    // shown.
			    manager.setStatusText("");
			}
		    }
		}
	    });
        }
    }
    
    /**
     * Only the selection size is checked here, so a single node without a GenerateCookie still
     * shows the action as enabled.
     */
    protected boolean enable (org.openide.nodes.Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(GenerateAction.class, "LBL_GenerateAction");
    }
    
    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlservice/resources/GenerateActionIcon.gif";
    }
    
    public org.openide.util.HelpCtx getHelpCtx () {
        return org.openide.util.HelpCtx.DEFAULT_HELP;
    }
    
}
