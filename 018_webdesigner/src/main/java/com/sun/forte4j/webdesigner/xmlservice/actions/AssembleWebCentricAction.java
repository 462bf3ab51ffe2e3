/*
 * Menu action that runs assembleWebCentric() from the AssembleWebCentricCookie of one selected
 * node on a RequestProcessor background thread. Unlike the other single-node actions, whether it
 * is enabled is decided by the cookie itself through enableAssembleWebCentricMenuItem(), and
 * performAction repeats the cookie lookup inside the background task before calling it.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.AssembleWebCentricCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class AssembleWebCentricAction extends CookieAction {

    protected Class[] cookieClasses() {
        return new Class[] {
            AssembleWebCentricCookie.class
        };
    }

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    /**
     * The task is posted and this method returns at once; the cookie is fetched again on the
     * worker thread, and a node without it is skipped.
     */
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1) {
            RequestProcessor.postRequest(new Runnable() {
                public void run() {
                    AssembleWebCentricCookie cookie = (AssembleWebCentricCookie) nodes[0].getCookie(AssembleWebCentricCookie.class);
                    if (cookie != null) {
                        cookie.assembleWebCentric();
                    }
                }
            });
        }
    }

    /**
     * Replaces the inherited check: one node with the cookie yields whatever
     * enableAssembleWebCentricMenuItem() returns; no cookie or a node count other than one yields
     * false.
     */
    protected boolean enable(Node[] nodes) {
        if (nodes.length == 1) {
            AssembleWebCentricCookie cookie = (AssembleWebCentricCookie) nodes[0].getCookie(AssembleWebCentricCookie.class);
            if (cookie != null) {
                return cookie.enableAssembleWebCentricMenuItem();
            }
        }
        
        return false;
    }

    public String getName() {
        return NbBundle.getMessage(AssembleWebCentricAction.class, "LBL_AssembleWebCentricAction");
    }

    protected String iconResource() {
        return 
            "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
