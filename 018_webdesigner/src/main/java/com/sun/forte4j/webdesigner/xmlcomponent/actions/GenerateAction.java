/*
 * Runs code generation for exactly one selected node on a background request rather than on the
 * calling thread. The Runnable looks up the node's GenerateCookie when it runs and calls generate.
 * A KomodoException is printed, shown as an error dialog and the status text is cleared.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.GenerateCookie;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class GenerateAction extends CookieAction {
	
	protected Class[] cookieClasses() {
		return new Class[] { com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveUpCookie.class };
	};

	protected int mode() { 
		return CookieAction.MODE_EXACTLY_ONE; 
	};
    
    /**
     * nodes is final so the anonymous Runnable can read it after performAction has returned.
     */
    protected void performAction( final Node[] nodes ) {
		if (nodes.length == 1) {
			org.openide.util.RequestProcessor.postRequest(new Runnable() {
				public void run() {
					// The cookie is fetched inside the background task; if the node has no
					// GenerateCookie, nothing happens.
					GenerateCookie cookie = (GenerateCookie)nodes[0].getCookie(GenerateCookie.class);
					if (cookie != null) {
						try {
							cookie.generate();
						}
						catch (KomodoException ex) {
							TopManager tm = TopManager.getDefault();
							ex.printStackTrace();
							tm.notify(new NotifyDescriptor.Message(ex.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
							tm.setStatusText("");
						}
					}
				}
			});
		}
	}

    /**
     * Enabled for any single node, with no check of its cookies.
     */
    protected boolean enable( Node[] activatedNodes ) {
		if (activatedNodes.length == 1) {
			return true;
		}
        return false;
    }

	public String getName() {
		return org.openide.util.NbBundle.getMessage(GenerateAction.class, "LBL_GenerateAction");
	}

	protected String iconResource() {
		return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/GenerateActionIcon.gif";
	}

	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	};
}
