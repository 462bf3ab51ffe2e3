/*
 * Cookie action that starts a plugin export of client support for one selected node. Nodes provide
 * the ExportClientSupportCookie declared here. enable first requires exactly one node, then the
 * MODE_ANY check in the superclass requires that node to carry the cookie. performAction looks the
 * cookie up on the first node and calls callPluginExport, doing nothing if the node lacks it.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class ExportClientSupportAction extends CookieAction {

    public static interface ExportClientSupportCookie extends Node.Cookie {
        public void callPluginExport ();
    }

    protected Class[] cookieClasses() {
        return new Class[] {
            ExportClientSupportCookie.class
        };
    }

    public int mode () {
        return CookieAction.MODE_ANY;
    }

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName() {
        return AsmBundle.getString ("LBL_ExportClientSupport"); //NOI18N
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    protected boolean enable(org.openide.nodes.Node[] activatedNodes) {
        if (activatedNodes.length != 1) {
            return false;
        }
        return super.enable(activatedNodes);
    }

    protected void performAction(Node[] nodes) {
        if (nodes.length > 0) {
            ExportClientSupportCookie cookie =
                (ExportClientSupportCookie) nodes[0].getCookie(ExportClientSupportCookie.class);
            if (cookie != null) {
                cookie.callPluginExport();
            }
        }
    }

}
