/*
 * Context action that, on exactly one selected node offering an AddMethodCookie, hands the work to
 * that cookie's addMethod, and the cookie decides what is added. The action is disabled when the
 * cookie reports read-only. Its label comes from the package resource bundle.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddMethodCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class AddMethodAction extends CookieAction {

    protected Class[] cookieClasses () {
        return new Class[]{
            AddMethodCookie.class
        };
    }


    protected int mode () {
        return CookieAction.MODE_EXACTLY_ONE;
    }


    /**
     * Re-checks the node count and the cookie before calling addMethod, so a selection without the
     * cookie does nothing instead of failing.
     */
    protected void performAction (Node[] nodes) {
        if (nodes.length == 1) {
            AddMethodCookie c = (AddMethodCookie) nodes[0].getCookie(AddMethodCookie.class);
            if (c != null)
                c.addMethod();
        }
    }


    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1) {
            AddMethodCookie c = (AddMethodCookie) nodes[0].getCookie(AddMethodCookie.class);
            return (c != null)
                    ? !c.isReadOnly()
                    : false;
        }
        return false;
    }


    public String getName () {
        return NbBundle.getMessage(AddMethodAction.class, "LBL_AddMethodAction");
    }


    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
    }


    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}
