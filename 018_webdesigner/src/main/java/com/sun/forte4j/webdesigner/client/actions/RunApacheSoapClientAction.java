/*
 * Runs the Apache SOAP client for the one selected node by calling runClient on its
 * RunApacheSoapClientCookie in a RequestProcessor task. Enablement depends only on there being
 * exactly one selected node. The label comes from the bundle beside WebServiceClientDataNode,
 * unlike the two sibling actions, which use WebServiceClientDataObject.
 */
package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.cookies.RunApacheSoapClientCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class RunApacheSoapClientAction extends CookieAction {
    
    protected Class[] cookieClasses() {
        return new Class[] {RunApacheSoapClientCookie.class};
    }
    
    protected int mode() {
        return MODE_EXACTLY_ONE;
    }
    
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1)
            RequestProcessor.postRequest(new Runnable() {
                public void run() {
                    final RunApacheSoapClientCookie cookie = (RunApacheSoapClientCookie)nodes[0].getCookie(RunApacheSoapClientCookie.class);
                    if (cookie != null)
                        cookie.runClient();
                }
            });
    }
    
    protected boolean enable(Node[] nodes) {
        // Only the selection size decides enablement; a null cookie just makes the posted task do
        // nothing.
        return (nodes.length == 1);
    }
    
    public String getName() {
        return NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_RunApacheSoapClientAction");
    }
    
    protected String iconResource() {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
}
