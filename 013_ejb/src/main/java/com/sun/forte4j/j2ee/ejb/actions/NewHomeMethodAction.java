/*
 * Menu action that asks the one selected node to create a new home method. The cookie list and
 * exactly-one mode let the CookieAction base enable it only when a single node is selected and
 * that node offers NewHomeMethodCookie. performAction fetches that cookie and calls newHomeMethod,
 * so the node decides how the method is made.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class NewHomeMethodAction extends CookieAction {
    /**
     * Loaded once when the class initializes, and used by getName for the menu label.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(
            NewHomeMethodAction.class);
    
    protected Class[] cookieClasses() {
        return new Class[] {
            NewHomeMethodCookie.class
        };
    }
    
    protected boolean surviveFocusChange() {
        return false;
    }
    
    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }
    
    public String getName() {
        return bundle.getString("ACT_NewHomeMethod");
    }
    
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    protected void performAction(Node [] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length != 1)
            return;
        NewHomeMethodCookie newHomeMethodCookie = 
                (NewHomeMethodCookie)activatedNodes[0].getCookie(
                    NewHomeMethodCookie.class);
        if (newHomeMethodCookie != null)
            newHomeMethodCookie.newHomeMethod();
    }
}
