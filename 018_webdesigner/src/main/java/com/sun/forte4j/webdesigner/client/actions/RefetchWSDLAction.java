/*
 * Fetches the WSDL again for the single selected node through its RefetchWSDLCookie. The call runs
 * as a RequestProcessor task, not on the calling thread. The action is enabled whenever exactly
 * one node is selected. Nodes without the cookie are skipped quietly inside the task.
 */
package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.cookies.RefetchWSDLCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class RefetchWSDLAction extends CookieAction {
    
    protected Class[] cookieClasses() {
        return new Class[] {RefetchWSDLCookie.class};
    }
    
    protected int mode() {
        return MODE_EXACTLY_ONE;
    }
    
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1)
            RequestProcessor.postRequest(new Runnable() {
                public void run() {
                    // The cookie is fetched inside the background task, so a missing cookie is
                    // found only when the task runs.
                    final RefetchWSDLCookie cookie = (RefetchWSDLCookie)nodes[0].getCookie(RefetchWSDLCookie.class);
                    if (cookie != null)
                        cookie.refetchWSDL();
                }
            });
    }
    
    protected boolean enable(Node[] nodes) {
        // There is no cookie or read-only check here, so a single node without the cookie still
        // shows the action enabled.
        return (nodes.length == 1);
    }
    
    public String getName() {
        return NbBundle.getMessage(WebServiceClientDataObject.class, "LBL_RefetchWSDLAction");
    }
    
    protected String iconResource() {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
}
