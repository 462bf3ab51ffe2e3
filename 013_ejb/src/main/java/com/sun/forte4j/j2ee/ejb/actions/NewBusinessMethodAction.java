package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
 * Menu action that asks the selected node's NewBusinessMethodCookie to add a business method.
 */
public class NewBusinessMethodAction extends CookieAction {
    
    /** Bundle with menu name. */
    static final ResourceBundle bundle = NbBundle.getBundle (NewBusinessMethodAction.class);
    
    protected Class[] cookieClasses () {
	return new Class[] { NewBusinessMethodCookie.class };
    }

    /** @return false */
    protected boolean surviveFocusChange() {
        return false;
    }
    
    /** @return MODE_EXACTLY_ONE */
    protected int mode () {
	// CookieAction enables this only when exactly one selected node provides the cookie.
	return MODE_EXACTLY_ONE;
    }
    

    /** Return name of the menu.
     * @return name of the action
     */
    public String getName () {
	return bundle.getString ("ACT_NewBusinessMethod");
    }
    

    /** @return null */
    public HelpCtx getHelpCtx () {
	return null;
    }
    
    
    /** Do the action on the nodes.
     * @param activatedNodes the nodes
     */
    protected void performAction (Node[] activatedNodes) {
	// Repeats the single-node rule so that a direct call with any other selection does nothing.
	if (activatedNodes == null || activatedNodes.length != 1)
	    return;
	NewBusinessMethodCookie cookie  = (NewBusinessMethodCookie)activatedNodes[0].getCookie(NewBusinessMethodCookie.class);
	if (cookie != null)
	    cookie.newBusinessMethod();
    }
}
