/*
 * Lets the user change navigation options for one selected node by forwarding to its
 * NavigationOptionsCookie. Unlike the move actions, enable looks only at how many nodes are
 * selected, so the cookie is first consulted when the action runs.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.NavigationOptionsCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class NavigationOptionsAction extends CookieAction {
    protected Class[] cookieClasses() {
        return new Class[] {
            NavigationOptionsCookie.class
        };
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    /**
     * If the node lacks the cookie, the call is a silent no-op.
     */
    protected void performAction (Node[] nodes) {
        if (nodes.length == 1) {
           NavigationOptionsCookie navigationOptionsCookie = (NavigationOptionsCookie) nodes[0].getCookie(NavigationOptionsCookie.class);
           if (navigationOptionsCookie != null)
               navigationOptionsCookie.changeNavigationOptions ();
        }
    }

    /**
     * True for exactly one node, whatever cookies it has.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }

    public String getName() {
        return NbBundle.getMessage(ChangeSourceAction.class, "LBL_NavigationOptionsAction"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/ChangeSourceActionIcon.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}
