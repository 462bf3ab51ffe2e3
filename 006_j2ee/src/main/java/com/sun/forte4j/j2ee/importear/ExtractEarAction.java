/*
 * An action enabled only when exactly one selected node provides an EarDataObject; it extracts
 * that archive. An IOException from extraction goes to the IDE's error manager instead of
 * propagating.
 */
package com.sun.forte4j.j2ee.importear;

import java.io.IOException;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class ExtractEarAction extends CookieAction {
    
    static final long serialVersionUID =1L;

    protected int mode() {
	return CookieAction.MODE_EXACTLY_ONE;
    }

    protected Class[] cookieClasses() {
	return new Class[] {EarDataObject.class};
    }

    protected void performAction(Node[] activatedNodes) {
	// Mode and cookie class guarantee that exactly one node is active and that it provides the
	// EarDataObject.
	EarDataObject earDataObject = (EarDataObject) activatedNodes[0].
                getCookie(EarDataObject.class);
        try {
           earDataObject.extract();
        } catch (IOException ex) {
        // Only IOException is caught here; other exceptions are not handled in this method.
        TopManager.getDefault().getErrorManager().notify(ex);
        }	
        
    }

    public String getName() {
	return NbBundle.getMessage(ExtractEarAction.class, "LBL_Action");
    }

    protected String iconResource() {
	return "ExtractEarActionIcon.gif";
    }
    
    /**
     * {@inheritDoc} 
     */
    @Override
    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }

}
