/*
 * Context action that is enabled only when exactly one node carries a NewCreateMethodCookie whose
 * enableCreateMenuItem also returns true. Running it hands the work to that cookie's
 * newCreateMethod.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class NewCreateMethodAction extends CookieAction {
    
    /** Bundle with menu name. */
    static final ResourceBundle bundle = NbBundle.getBundle (NewCreateMethodAction.class);
    
    protected Class[] cookieClasses () {
	return new Class[] { NewCreateMethodCookie.class };
    }

    /**
     * The base check runs first so that activatedNodes[0] is read only after exactly one node
     * holding the cookie is known to be selected.
     */
    protected boolean enable(Node[] activatedNodes) {
        boolean b = super.enable(activatedNodes);
        if (!b) {
            return false;
        }
        NewCreateMethodCookie cookie = (NewCreateMethodCookie)activatedNodes[0].getCookie(NewCreateMethodCookie.class);
        // A null cookie or a false enableCreateMenuItem keeps the menu item disabled even when the
        // base check passed.
        if (cookie == null || !cookie.enableCreateMenuItem()) return false;
        return true;
    }

    /** @return false */
    protected boolean surviveFocusChange() {
        return false;
    }
    
    /** @return MODE_EXACTLY_ONE */
    protected int mode () {
	return MODE_EXACTLY_ONE;
    }
    

    /** Return name of the menu.
     * @return name of the action
     */
    public String getName () {
	return bundle.getString ("ACT_NewCreateMethod");
    }
    

    /** @return null */
    public HelpCtx getHelpCtx () {
	return null;
    }
    
    
    /** Do the action on the nodes.
     * @param activatedNodes the nodes
     */
    protected void performAction (Node[] activatedNodes) {
	// Guards again, so a null or wrongly sized array returns quietly instead of failing on index
	// 0.
	if (activatedNodes == null || activatedNodes.length != 1)
	    return;
	NewCreateMethodCookie cookie  = (NewCreateMethodCookie)activatedNodes[0].getCookie(NewCreateMethodCookie.class);
	if (cookie != null)
	    cookie.newCreateMethod();
    }
}
