/*
 * Enables and runs a move-up command on one selected node. cookieClasses and mode tie the action
 * to nodes that offer a MoveUpCookie. enable checks the node's place among its parent's children,
 * and performAction lets the cookie do the move.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveDownCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveUpCookie;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class MoveUpAction extends CookieAction {
    protected Class[] cookieClasses() {
        return new Class[] {
            MoveUpCookie.class
        };
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    /**
     * Does nothing unless exactly one node is passed and that node provides the cookie.
     */
    protected void performAction (Node[] nodes) {
        if (nodes.length == 1) {
            MoveUpCookie moveUpCookie = (MoveUpCookie) nodes[0].getCookie(MoveUpCookie.class);
            if (moveUpCookie != null)
                moveUpCookie.moveUp ();
        }
    }

    /**
     * Enabled only for a single node, not marked read-only, that sits after the first child of its
     * parent, with siblings matched by identity. With children [A, B, C], A is found at i 0 and
     * fails i > 0, so the result is false; B or C gives true.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1) {
            MoveDownCookie moveDownCookie = (MoveDownCookie) nodes[0].getCookie(MoveDownCookie.class);
            if (moveDownCookie != null && moveDownCookie.isReadOnly())
                return false;
            Node refNode = nodes[0];
            Children children = refNode.getParentNode().getChildren();
            if (children != null) {
                Node[] nds = children.getNodes();
                int count = nds.length;
                for (int i = 0; i < count; i++) {
                    if (nds[i] == refNode && i > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getName() {
        return NbBundle.getMessage(MoveUpAction.class, "LBL_MoveUpAction"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/MoveUpActionIcon.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}
