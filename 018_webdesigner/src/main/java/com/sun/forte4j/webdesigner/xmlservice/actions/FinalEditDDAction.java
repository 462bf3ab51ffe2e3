package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.FinalEditDDCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

/**
 * Runs the final edit of a single node's deployment descriptor; any other selection size is
 * ignored rather than acting on the first node.
 */
public class FinalEditDDAction extends CookieAction {

    /**
     * Which nodes get enabled when.
     */

    protected int mode() {
        return CookieAction.MODE_ONE;
    }

    /**
     * Which cookies get enabled when.
     * mode is used
     */

    protected Class[] cookieClasses() {
        return new Class[] { FinalEditDDCookie.class  };
    }

    /* Perform the action. Will be called if some Node's cookie
     * is in the cookies set.
     *
     * @param nodes The activated nodes which supports at least one of the cookies in cookies set.
     */
    protected void performAction(final Node[] nodes) {
        if (nodes.length == 1) {
            // Runs off the calling thread so a long edit does not hold up the menu. The cookie is
            // looked up again inside because the node may have lost it by the time the task runs.
            RequestProcessor.postRequest(new Runnable() {
              public void run() {
                FinalEditDDCookie finalEditDD = (FinalEditDDCookie)nodes[0].getCookie(FinalEditDDCookie.class);
                if (finalEditDD != null) finalEditDD.finalEditDD();
              }
            });
        }
    }


    public String getName() {
        return NbBundle.getMessage(TestXMLOnlyAction.class, "LBL_FinalEditDD");
    }

    /**
      * Enabled only for a single node whose cookie is not read-only.
      */
    protected boolean enable(Node[] nodes) {
        // A missing cookie disables the action just as a read-only one does.
        if (nodes.length != 1)
            return false;
        FinalEditDDCookie finalEditDD = (FinalEditDDCookie)nodes[0].getCookie(FinalEditDDCookie.class);
        if (finalEditDD != null) {
            return !finalEditDD.isReadOnly();
        }
        return false;
    }
    
    protected String iconResource() {
        return null;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
