/*
 * Menu action that, for one selected node with a LastChanceEditCookie, calls that cookie's
 * lastChanceEdit. Its label depends on the cookie's isLastChanceEditState.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class LastChanceEdit extends CookieAction {

    /**
     * With false, the action does not keep the previously activated nodes when focus moves to a
     * window without any.
     */
    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName () {
        Node[] ns = getActivatedNodes();
        // LastChanceEdit2_Menu is the label with no activated nodes, without the cookie, or in
        // last-chance-edit state. LastChanceEdit_Menu appears only when the cookie reports false.
        if (ns.length == 0)
            return EJBModuleBundle.getString("LastChanceEdit2_Menu");
        Node n = ns[0];
        LastChanceEditCookie lcEditCookie = (LastChanceEditCookie)n.getCookie(LastChanceEditCookie.class);
        if (null != lcEditCookie) {
            if (lcEditCookie.isLastChanceEditState())
                return EJBModuleBundle.getString("LastChanceEdit2_Menu");
            else return EJBModuleBundle.getString("LastChanceEdit_Menu");
        } else return EJBModuleBundle.getString("LastChanceEdit2_Menu");
    }

    public HelpCtx getHelpCtx () {
        return null;
    }


    protected void performAction (Node[] activatedNodes) {
        Node n;
        LastChanceEditCookie lcEditCookie;

        // mode already limits enabling to one node, yet a null or wrong-size array or a missing
        // cookie just returns here.
        if (activatedNodes == null || activatedNodes.length != 1)
            return;

        n = activatedNodes[0];
        lcEditCookie = (LastChanceEditCookie)n.getCookie(LastChanceEditCookie.class);
        if (null == lcEditCookie)
            return;

        lcEditCookie.lastChanceEdit();
    }


    protected int mode () {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected Class[] cookieClasses () {
        return new Class[] { LastChanceEditCookie.class };
    }

}
