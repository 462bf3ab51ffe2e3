/*
 * Adds a class through the AddClassCookie of the single selected node. The CookieAction base uses
 * cookieClasses and mode to want exactly one node with that cookie. enable also turns the action
 * off when the cookie reports read-only. performAction hands the cookie's add call to the Swing
 * event thread.
 */
package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.cookies.AddClassCookie;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class AddClassAction extends CookieAction {
    
    protected Class[] cookieClasses() {
        return new Class[] {AddClassCookie.class};
    }
    
    protected int mode() {
        return MODE_EXACTLY_ONE;
    }
    
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1) {
            final AddClassCookie cookie = (AddClassCookie)nodes[0].getCookie(AddClassCookie.class);
            if (cookie != null)
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        cookie.add();
                    }
                });
        }
    }
    
    protected boolean enable(Node[] nodes) {
        if (nodes.length == 1) {
            AddClassCookie cookie = (AddClassCookie)nodes[0].getCookie(AddClassCookie.class);
            if (cookie != null)
                return !cookie.isReadOnly();
        }
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(AddClassAction.class, "LBL_AddClassAction");
    }
    
    protected String iconResource() {
        return "/com/sun/forte4j/webdesigner/client/resources/AddClassActionIcon.gif";
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
}
