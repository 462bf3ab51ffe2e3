/*
 * Adds a library through the AddLibraryCookie of the single selected node. The base class needs
 * exactly one node carrying that cookie, and enable also rejects a read-only cookie. The add call
 * itself is queued to the Swing event thread, so it runs after performAction has returned.
 */
package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.cookies.AddLibraryCookie;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class AddLibraryAction extends CookieAction {
    
    protected Class[] cookieClasses() {
        return new Class[] {AddLibraryCookie.class};
    }
    
    protected int mode() {
        return MODE_EXACTLY_ONE;
    }
    
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1) {
            final AddLibraryCookie cookie = (AddLibraryCookie)nodes[0].getCookie(AddLibraryCookie.class);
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
            AddLibraryCookie cookie = (AddLibraryCookie)nodes[0].getCookie(AddLibraryCookie.class);
            if (cookie != null)
                return !cookie.isReadOnly();
        }
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(AddLibraryAction.class, "LBL_AddLibraryAction");
    }
    
    protected String iconResource() {
        return "/com/sun/forte4j/webdesigner/client/resources/AddLibraryActionIcon.gif";
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
}
