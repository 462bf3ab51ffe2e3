/*
 * Assembles a SOAP client for the one selected node by calling assembleClient on its
 * AssembleSoapClientCookie. The work is posted to the RequestProcessor, off the event thread. The
 * cookie is looked up only inside that background task, so a node without the cookie does nothing.
 * Enablement needs only a single selected node.
 */
package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.cookies.AssembleSoapClientCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class AssembleSoapClientAction extends CookieAction {
    
    protected Class[] cookieClasses() {
        return new Class[] {AssembleSoapClientCookie.class};
    }
    
    protected int mode() {
        return MODE_EXACTLY_ONE;
    }
    
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1)
            RequestProcessor.postRequest(new Runnable() {
                public void run() {
                    final AssembleSoapClientCookie cookie = (AssembleSoapClientCookie)nodes[0].getCookie(AssembleSoapClientCookie.class);
                    if (cookie != null)
                        cookie.assembleClient();
                }
            });
    }
    
    protected boolean enable(Node[] nodes) {
        // Only the selection size is checked; whether the node has the cookie is checked when the
        // task runs.
        return (nodes.length == 1);
    }
    
    public String getName() {
        return NbBundle.getMessage(WebServiceClientDataObject.class, "LBL_AssembleSoapClientAction");
    }
    
    protected String iconResource() {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
}
