/*
 * Publishes one selected node to a registry by calling publishToRegistry synchronously on the
 * calling thread. It takes the node's PublishToRegistryCookie, and it returns early when the
 * selection is empty or wrong or the cookie is missing.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.PublishToRegistryCookie;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class PublishToRegistryAction extends CookieAction {
    /**
     * Returning false lets CookieAction stop keeping the last selection once focus moves to a
     * window without one.
     */
    protected boolean surviveFocusChange() {
	return false;
    }
    
    public String getName() {
	return NbBundle.getMessage(PublishToRegistryAction.class,
                                                 "MSG_Publish_To_UDDI_dotdotdot");
    }
    

    public HelpCtx getHelpCtx () {
	return null;
    }

    protected Class[] cookieClasses() {
	return new Class[] {PublishToRegistryCookie.class};
    }
       
    protected int mode () {
	return org.openide.util.actions.CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction (org.openide.nodes.Node[] nodes) {
	// This guards against both a null array and a selection with any count other than one.
	if (nodes == null || nodes.length != 1) {
	    return;
	}

	PublishToRegistryCookie c = 
	    (PublishToRegistryCookie) nodes[0].getCookie(PublishToRegistryCookie.class);
	if (c == null)
	    return;
	
	// The call runs on the calling thread, so a slow publish holds that thread until it returns.
	c.publishToRegistry();
    }
}
