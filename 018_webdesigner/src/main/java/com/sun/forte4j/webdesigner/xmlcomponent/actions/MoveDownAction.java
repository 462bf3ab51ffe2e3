/*
 * Enables and runs a move-down command on one selected node in the node tree. cookieClasses and
 * mode tie the action to nodes that offer a MoveDownCookie. enable works out from the node's
 * position among its siblings whether a move is possible, and performAction hands the actual move
 * to that cookie.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveDownCookie;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class MoveDownAction extends CookieAction {
    protected Class[] cookieClasses() {
        return new Class[] {
            MoveDownCookie.class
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
            MoveDownCookie moveDownCookie = (MoveDownCookie) nodes[0].getCookie(MoveDownCookie.class);
            if (moveDownCookie != null)
                moveDownCookie.moveDown ();
        }
    }

    /**
     * Enabled only for a single node that is not read-only and is not the last child of its
     * parent, with siblings matched by identity. With children [A, B, C], count is 2, so the loop
     * checks only A and B: either gives true, C falls through to false, and a lone child gives
     * count 0 and false.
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
                int count = nds.length-1;
                for (int i = 0; i < count; i++)
                    if (nds[i] == refNode)
                        return true;
            }
        }
        return false;
    }

    public String getName() {
        return NbBundle.getMessage(MoveDownAction.class, "LBL_MoveDownAction"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/MoveDownActionIcon.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}
