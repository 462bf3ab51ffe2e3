/*
 * Context action that passes a single selected node's request to the addParameter method of its
 * AddParameterCookie. It is enabled only for one node whose cookie exists and is not read-only.
 * The label and icon are fixed resources.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddParameterCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class AddParameterAction extends CookieAction {

    protected Class[] cookieClasses () {
        return new Class[]{
            AddParameterCookie.class
        };
    }


    protected int mode () {
        return CookieAction.MODE_EXACTLY_ONE;
    }


    protected void performAction (Node[] nodes) {
        if (nodes.length == 1) {
            AddParameterCookie c = (AddParameterCookie) nodes[0].getCookie(AddParameterCookie.class);
            if (c != null)
                c.addParameter();
        }
    }


    /**
     * Returns false for zero or several nodes, for a node without the cookie and for a read-only
     * cookie, so only a single writable node enables the action.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1) {
            AddParameterCookie c = (AddParameterCookie) nodes[0].getCookie(AddParameterCookie.class);
            return (c != null)
                    ? !c.isReadOnly()
                    : false;
        }
        return false;
    }


    public String getName () {
        return NbBundle.getMessage(AddParameterAction.class, "LBL_AddParameterAction");
    }


    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
    }


    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}
