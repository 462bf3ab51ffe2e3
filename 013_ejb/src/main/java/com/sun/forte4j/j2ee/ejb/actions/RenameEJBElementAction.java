/*
 * Variant of the standard rename action for EJB elements. It is enabled only when a single node is
 * selected and that node carries RenameEJBElementCookie. When invoked, shadow nodes get the
 * standard rename. Otherwise the cookie does the rename itself, or returns false to fall back to
 * the standard one.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.actions.RenameAction;
import org.openide.nodes.Node;

public class RenameEJBElementAction extends RenameAction {

    protected boolean enable(Node [] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length != 1)
            return false;
        RenameEJBElementCookie renameEJBElementCookie = 
                (RenameEJBElementCookie)activatedNodes[0].getCookie(
                    RenameEJBElementCookie.class);
        if (renameEJBElementCookie == null)
            return false;
                        
        return true;
    }

    /**
     * Every fallback to the inherited rename goes through this one method.
     */
    protected void superPerformAction(Node [] activatedNodes) {
	super.performAction(activatedNodes);
    }
    
    protected void performAction(Node [] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length != 1)
            return;
        
        if (activatedNodes[0].getCookie(
                org.openide.loaders.DataShadow.class) != null) {
            superPerformAction(activatedNodes);
            return;
        }
        
        RenameEJBElementCookie renameEJBElementCookie = 
                (RenameEJBElementCookie)activatedNodes[0].getCookie(
                    RenameEJBElementCookie.class);
        if (renameEJBElementCookie != null) {
            if (!renameEJBElementCookie.renameEJBElement())
                superPerformAction(activatedNodes);
        }
        
    }
}
