/*
 * Context action that forwards a single selected node's request to the changeSource method of its
 * ChangeSourceCookie, showing a bundle label and a fixed icon.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.ChangeSourceCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class ChangeSourceAction extends CookieAction {

    protected Class[] cookieClasses () {
        return new Class[]{
            ChangeSourceCookie.class
        };
    }


    protected int mode () {
        return CookieAction.MODE_EXACTLY_ONE;
    }


    protected void performAction (Node[] nodes) {
        if (nodes.length == 1) {
            ChangeSourceCookie c = (ChangeSourceCookie) nodes[0].getCookie(ChangeSourceCookie.class);
            if (c != null)
                c.changeSource();
        }
    }


    /**
     * Enablement looks only at the selection size and does not query the cookie or any read-only
     * state. performAction then skips a node that lacks the cookie.
     */
    protected boolean enable (Node[] nodes) {
        return (nodes.length == 1);
    }


    public String getName () {
        return NbBundle.getMessage(ChangeSourceAction.class, "LBL_ChangeSourceAction");
    }


    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/ChangeSourceActionIcon.gif";
    }


    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}
