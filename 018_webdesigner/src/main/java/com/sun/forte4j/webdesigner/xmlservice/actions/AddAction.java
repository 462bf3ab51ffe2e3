/*
 * Menu action that, for exactly one selected node carrying an AddCookie, calls that cookie's add()
 * later on the Swing event thread. cookieClasses and mode tie the action to that cookie and a
 * single node, and enable also turns the action off when the cookie reports itself read-only.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.AddCookie;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class AddAction extends CookieAction {

    protected Class[] cookieClasses() {
        return new Class[] {
            AddCookie.class
        };
    }

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    /**
     * The cookie is looked up now and captured by the Runnable, so add() runs on the event
     * dispatch thread after this method has returned; a node without the cookie does nothing.
     */
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1) {
            final AddCookie cookie = (AddCookie)
                                            nodes[0].getCookie(AddCookie.class);
            if (cookie != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        cookie.add();
                    }
                });
            }
        }
    }

    /**
     * Does not call super.enable, so only this test counts: one node, a cookie present and
     * isReadOnly() false; zero or several nodes give false.
     */
    protected boolean enable(Node[] nodes) {
        if (nodes.length == 1) {
            AddCookie cookie = (AddCookie)
                                            nodes[0].getCookie(AddCookie.class);
            if (cookie != null) {
                return !cookie.isReadOnly();
            }
        }
        
        return false;
    }

    public String getName() {
        return NbBundle.getMessage(AddAction.class, "LBL_AddAction");
    }

    protected String iconResource() {
        return 
            "/com/sun/forte4j/webdesigner/xmlservice/resources/AddActionIcon.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
