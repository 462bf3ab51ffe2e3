/*
 * Menu action that runs adminService() from the AdminServiceCookie of one selected node on a
 * RequestProcessor background thread. enable accepts any single node, and the cookie is fetched
 * only when the background task runs, so a node without it simply does nothing.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.AdminServiceCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class AdminServiceAction extends CookieAction {

    protected Class[] cookieClasses() {
        return new Class[] {
            AdminServiceCookie.class
        };
    }

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    protected void performAction(final Node[] nodes) {

        // Any count other than one ends the action here without posting a task.
        if (nodes.length != 1) return;

        // postRequest returns at once; the task reads nodes[0] on the worker thread and calls
        // adminService() only if the cookie is found, so the UI thread never waits for it.
        RequestProcessor.postRequest(new Runnable() {
            public void run() {
                AdminServiceCookie cookie = (AdminServiceCookie) nodes[0].getCookie(AdminServiceCookie.class);
                if (cookie != null) {
                    cookie.adminService();
                }
            }
        });
    }

    protected boolean enable(Node[] nodes) {
        return (nodes.length == 1);
    }

    public String getName() {
        return NbBundle.getMessage(AdminServiceAction.class, "LBL_AdminServiceAction");
    }

    protected String iconResource() {
        return 
            "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
