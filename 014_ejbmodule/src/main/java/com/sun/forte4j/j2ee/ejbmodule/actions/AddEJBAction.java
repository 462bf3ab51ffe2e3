/*
 * Menu action that starts adding an EJB through the AddEJBCookie of exactly one selected node;
 * cookieClasses and mode limit enabling to that case, and performAction passes the request to the
 * cookie.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class AddEJBAction extends CookieAction{

    protected boolean surviveFocusChange() {
        return false;
    }

    // No context help necessary here.
    public org.openide.util.HelpCtx getHelpCtx() {
	    return null;
    }

    public String getName() {
        return EJBModuleBundle.getString("AddEJB_Menu"); // NOI18N
    }

    protected void performAction(Node[] nodes) {
        // Checks again for an empty or multiple selection and for a node without the cookie; in
        // any of these cases nothing happens.
        if (nodes==null || nodes.length != 1)
            return;
        final AddEJBCookie cookieObject = (AddEJBCookie)nodes[0].getCookie(AddEJBCookie.class);
        if (cookieObject == null) {
            return;
        }
        // addEJB runs later on the event thread, after the current action event has returned.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    cookieObject.addEJB();
                }
            }
        );
    }

    protected Class[] cookieClasses(){
        return new Class[] {
            AddEJBCookie.class,
        };
    }

    /** Enabled only for exactly one node
     */
    protected int mode(){
        return MODE_EXACTLY_ONE;
    }


}
