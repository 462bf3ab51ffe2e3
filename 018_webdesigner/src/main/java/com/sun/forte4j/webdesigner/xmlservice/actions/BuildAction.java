/*
 * Menu action that calls build() on the BuildCookie of one selected node on a RequestProcessor
 * background thread. enable checks only that exactly one node is selected, and the cookie is
 * looked up inside the task, so a node without it does nothing.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.BuildCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class BuildAction extends CookieAction {

    protected Class[] cookieClasses() {
        return new Class[] {
            BuildCookie.class
        };
    }

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    /**
     * postRequest returns immediately, so the build runs off the calling thread after this method
     * has returned.
     */
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1) {
            RequestProcessor.postRequest(new Runnable() {
                public void run() {
                    BuildCookie cookie = (BuildCookie) nodes[0].getCookie(BuildCookie.class);
                    if (cookie != null) {
                        cookie.build();
                    }
                }
            });
        }
    }

    public String getName() {
        return NbBundle.getMessage(BuildAction.class, "LBL_Build_Service");
    }

    protected boolean enable(Node[] nodes) {
        return (nodes.length == 1);
    }

    /**
     * Returns null, so this action supplies no icon resource.
     */
    protected String iconResource() {
        return null;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
