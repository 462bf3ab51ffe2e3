/*
 * Shares the object behind one selected node through its ShareObjectCookie, and that same cookie
 * decides both whether the action is enabled and what it does.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.ShareObjectCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class ShareObjectAction extends CookieAction {
    protected Class[] cookieClasses() {
        return new Class[] {
            ShareObjectCookie.class
        };
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    /**
     * Fetches the cookie from the node again rather than keeping the one found in enable.
     */
    protected void performAction (Node[] nodes) {
        if (nodes.length == 1) {
            ShareObjectCookie shareObjectCookie = (ShareObjectCookie) nodes[0].getCookie(ShareObjectCookie.class);
            if (shareObjectCookie != null)
                shareObjectCookie.shareObject ();
        }
    }

    /**
     * Enablement is delegated to enableShareObject, so the cookie can turn the action off for
     * nodes it cannot share. A node without the cookie, or any selection of other than one node,
     * gives false.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1) {
            ShareObjectCookie shareObjectCookie = (ShareObjectCookie) nodes[0].getCookie(ShareObjectCookie.class);
            if (shareObjectCookie != null)
                return shareObjectCookie.enableShareObject ();
        }
        return false;
    }

    public String getName() {
        return NbBundle.getMessage(ChangeSourceAction.class, "LBL_ShareObjecteAction"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/ShareObjectActionIcon.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}
