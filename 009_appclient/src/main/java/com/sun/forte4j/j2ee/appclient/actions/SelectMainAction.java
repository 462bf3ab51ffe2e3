/*
 * Context action that asks the SelectMainCookie of the single selected node to open its main class
 * selection dialog. The call is queued on the Swing event thread.
 */
package com.sun.forte4j.j2ee.appclient.actions;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

/**
 *   Action that maps with SelectMainCookie.
 */

public class SelectMainAction extends CookieAction {

    protected boolean surviveFocusChange() {
        return false;
    }
    
    public String getName() {
        return bundle.getString("LBL_SelectJavaMain");
    }
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
    protected Class[] cookieClasses() {
        return new Class[] {SelectMainCookie.class};
    }
    
    protected int mode() {
        // Enabled only when exactly one selected node has a SelectMainCookie.
        return MODE_ONE;
    }
    
     protected void performAction(Node[] activatedNodes) {
        
        // Null, empty or multi-node selections return without doing anything.
        if (activatedNodes == null || activatedNodes.length != 1)
            return;
        final SelectMainCookie cookieObject = (SelectMainCookie) activatedNodes[0].getCookie(SelectMainCookie.class);
        // A node that lacks the cookie is ignored.
        if (cookieObject == null)
            return;
        // The dialog is shown later on the event thread, so performAction returns at once.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    cookieObject.selectJavaMain();
                }
            });
        return;
    }
    
    private static J2eeBundle bundle = new J2eeBundle(com.sun.forte4j.j2ee.appclient.ACDataObject.class);

}
