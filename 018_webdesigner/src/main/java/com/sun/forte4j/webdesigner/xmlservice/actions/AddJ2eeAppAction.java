/*
 * Menu action that, for one selected node, calls addJ2eeApp() on the node's AddJ2eeAppCookie later
 * on the Swing event thread. performAction looks up the cookie and skips nodes that lack it, while
 * enable looks only at how many nodes are selected.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.AddJ2eeAppCookie;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class AddJ2eeAppAction extends CookieAction {

    protected Class[] cookieClasses() {
        return new Class[] {
            AddJ2eeAppCookie.class
        };
    }

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    /**
     * The lookup happens on the calling thread, and invokeLater queues addJ2eeApp() on the event
     * dispatch thread, so the call runs after this method returns.
     */
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1) {
            final AddJ2eeAppCookie cookie = (AddJ2eeAppCookie)
                                        nodes[0].getCookie(AddJ2eeAppCookie.class);
            if (cookie != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        cookie.addJ2eeApp();
                    }
                });
            }
        }
    }

    /**
     * True for any single node, even one without the cookie, because super.enable is not
     * consulted; zero or several nodes give false.
     */
    protected boolean enable(Node[] nodes) {
        if (nodes.length == 1) {
            return true;
        }
        
        return false;
    }

    public String getName() {
        return NbBundle.getMessage(AddJ2eeAppAction.class, "LBL_AddJ2eeAppAction");
    }

    protected String iconResource() {
        return 
                "/com/sun/forte4j/webdesigner/xmlservice/resources/AddActionIcon.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
