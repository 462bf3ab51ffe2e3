/*
 * Shows the selected node's error message in a dialog. The base class enables the action only when
 * exactly one selected node offers ReportErrorCookie. performAction asks that cookie for its
 * message and passes any non-null result to the platform dialog displayer.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class ReportErrorAction extends CookieAction {
    static final ResourceBundle bundle = NbBundle.getBundle(
        ReportErrorAction.class);
    
    protected Class[] cookieClasses () {
        return new Class[] { ReportErrorCookie.class };
    }
    
    protected boolean surviveFocusChange() {
        return false;
    }
    
    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }
    
    public String getName() {
        return bundle.getString("ACT_ReportError");
    }
    
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    protected void performAction(Node [] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length != 1)
            return;
        ReportErrorCookie reportErrorCookie = 
                (ReportErrorCookie)activatedNodes[0].getCookie(
                    ReportErrorCookie.class);
        if (reportErrorCookie != null) {
            Object msg = reportErrorCookie.reportError();
            // A null result means the node has no error, so no dialog appears.
            if (msg != null) {
                // The message object is wrapped as given, so it may be a string or any other
                // object the dialog can display.
                NotifyDescriptor.Message errorDescriptor = new NotifyDescriptor.Message(msg);
                DialogDisplayer.getDefault().notify(errorDescriptor);
            }
        }
    }
}
