/*
 * Generates WSDL for a single selected node by fetching its GenerateWSDLCookie and calling
 * generateWSDL on a RequestProcessor worker thread. The action is enabled whenever exactly one
 * node is selected. The cookie is looked up inside the posted task, so a missing cookie simply
 * does nothing. KomodoException and IOException are reported the same way: the stack trace is
 * printed, the message appears in an error dialog, and the status bar is cleared.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.xmlservice.cookies.GenerateWSDLCookie;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class GenerateWSDLAction extends org.openide.util.actions.CookieAction {
    
    protected Class[] cookieClasses () {
        return new Class[] {
	    GenerateWSDLAction.class
        };
    }

    protected int mode () {
        return org.openide.util.actions.CookieAction.MODE_EXACTLY_ONE;
    }
    
    protected void performAction (final Node[] nodes) {
        if (nodes.length == 1) {
	    // The work runs on a RequestProcessor thread rather than the caller's thread; the final
	    // nodes array is captured by the Runnable.
	    org.openide.util.RequestProcessor.postRequest(new Runnable() {
		public void run() {
		    GenerateWSDLCookie gc = (GenerateWSDLCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.GenerateWSDLCookie.class);
		    // A null cookie skips generation without any message to the user.
		    if (gc != null) {
			try {
			    gc.generateWSDL();
			} catch (KomodoException e) {
			    TopManager manager = TopManager.getDefault();
			    e.printStackTrace();
			    manager.notify(new org.openide.NotifyDescriptor.Message(e.getMessage(), org.openide.NotifyDescriptor.ERROR_MESSAGE));
			    manager.setStatusText("");
			} catch (java.io.IOException e) {
			    TopManager manager = TopManager.getDefault();
			    e.printStackTrace();
			    manager.notify(new org.openide.NotifyDescriptor.Message(e.getMessage(), org.openide.NotifyDescriptor.ERROR_MESSAGE));
			    manager.setStatusText("");
			}
		    }
		}
	    });
        }
    }
    
    /**
     * Only the count matters here, so one node without the WSDL cookie still enables the action.
     */
    protected boolean enable (org.openide.nodes.Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(GenerateWSDLAction.class, "LBL_GenerateWSDLAction");
    }
    
    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlservice/resources/GenerateWSDLActionIcon.gif";
    }
    
    public org.openide.util.HelpCtx getHelpCtx () {
        return org.openide.util.HelpCtx.DEFAULT_HELP;
    }
    
}
