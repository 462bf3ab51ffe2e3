/*
 * Menu action that, for one selected node, asks that node's ViewDDCookie to show its deployment
 * descriptor on a background request-processor thread; whether it is enabled depends only on a
 * single node being selected.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.ViewDDCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class ViewDDAction extends CookieAction {
    protected Class[] cookieClasses() {
	return new Class[] { ViewDDCookie.class };
    }
    protected int mode() { return CookieAction.MODE_EXACTLY_ONE; }
    /**
     * The cookie is fetched inside the posted task, so a node that no longer offers it by the time
     * the task runs is skipped silently.
     */
    protected void performAction (final Node[] nodes) {
	if (nodes.length == 1) {
	    RequestProcessor.postRequest(new Runnable() {
		public void run() {
		    ViewDDCookie cookie = (ViewDDCookie) nodes[0].getCookie(ViewDDCookie.class);
		    if (cookie != null)
			cookie.viewDD();
		}
	    });
	}
    }
    public String getName() {
	return NbBundle.getMessage(TestXMLOnlyAction.class, "LBL_ViewDD");
    }
    protected boolean enable (final Node[] nodes) {
	boolean result = nodes.length == 1;
	return result;
    }
    protected String iconResource() {
        return null;
    }
    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
}
