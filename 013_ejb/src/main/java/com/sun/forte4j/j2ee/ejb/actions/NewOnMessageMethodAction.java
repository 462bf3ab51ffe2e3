/*
 * Menu action that asks the one selected node to create an onMessage method. The base class first
 * checks that exactly one node is selected and that it offers NewOnMessageMethodCookie. enable
 * then also asks that cookie whether the item should be active, so the node can grey it out.
 * performAction looks the cookie up again and calls newOnMessageMethod.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class NewOnMessageMethodAction extends CookieAction {
    
    protected Class[] cookieClasses() {
        return new Class[] {
            NewOnMessageMethodCookie.class
        };
    }
    
    protected boolean enable(Node[] activatedNodes) {
        boolean result = super.enable(activatedNodes);
        if (!result)
            return false;
        
        // This line is reached only after the base check has passed, so the single node holds the
        // cookie and the result is used without a null test.
        NewOnMessageMethodCookie newOnMessageMethodCookie = 
                (NewOnMessageMethodCookie)activatedNodes[0].getCookie(
                    NewOnMessageMethodCookie.class);
        return newOnMessageMethodCookie.enableOnMessageMenuItem();
    }
    
    protected boolean surviveFocusChange() {
        return false;
    }
    
    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }
    
    public String getName() {
        return NbBundle.getMessage(NewOnMessageMethodAction.class, "ACT_NewOnMessageMethod");
    }
    
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    protected void performAction(Node [] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length != 1)
            return;
        
        NewOnMessageMethodCookie newOnMessageMethodCookie = 
                (NewOnMessageMethodCookie)activatedNodes[0].getCookie(
                    NewOnMessageMethodCookie.class);
        if (newOnMessageMethodCookie != null)
            newOnMessageMethodCookie.newOnMessageMethod();
    }
}
