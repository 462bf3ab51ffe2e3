/*
 * Adds a document through the AddDocumentCookie of the one selected node. It uses the same pattern
 * as the add-class and add-library actions. The base class filters the selection by cookie type
 * and by exactly-one mode. enable adds a read-only check. performAction defers the cookie's add
 * call to the Swing event thread with invokeLater.
 */
package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.cookies.AddDocumentCookie;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class AddDocumentAction extends CookieAction {
    
    protected Class[] cookieClasses() {
        return new Class[] {AddDocumentCookie.class};
    }
    
    protected int mode() {
        return MODE_EXACTLY_ONE;
    }
    
    protected void performAction(final Node[] nodes) {
        // Re-checks the selection size and, below, a null cookie, so a call with a different node
        // array does nothing rather than failing.
        if (nodes.length == 1) {
            final AddDocumentCookie cookie = (AddDocumentCookie)nodes[0].getCookie(AddDocumentCookie.class);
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
            AddDocumentCookie cookie = (AddDocumentCookie)nodes[0].getCookie(AddDocumentCookie.class);
            // The action is enabled only when the cookie exists and is not read-only.
            if (cookie != null)
                return !cookie.isReadOnly();
        }
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(AddDocumentAction.class, "LBL_AddDocumentAction");
    }
    
    protected String iconResource() {
        return "/com/sun/forte4j/webdesigner/client/resources/AddDocumentActionIcon.gif";
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
}
