/*
 * Action that shows the EJB jar deployment descriptor of one selected node through its
 * ViewEJBDDCookie. enable decides availability from the descriptor file held by the node's
 * XMLServiceDataObject. performAction hands the viewing to a posted request-processor task so the
 * calling thread is not held.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.cookies.ViewEJBDDCookie;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class ViewEJBDDAction extends CookieAction {
    protected Class[] cookieClasses() {
	return new Class[] { ViewEJBDDCookie.class };
    }
    protected int mode() { return CookieAction.MODE_EXACTLY_ONE; }
    protected void performAction (final Node[] nodes) {
	if (nodes.length == 1) {
	    RequestProcessor.postRequest(new Runnable() {
		public void run() {
		    ViewEJBDDCookie cookie = (ViewEJBDDCookie) nodes[0].getCookie(ViewEJBDDCookie.class);
		    if (cookie != null)
			cookie.viewDD();
		}
	    });
	}
    }
    public String getName() {
	return NbBundle.getMessage(ViewEJBDDAction.class, "LBL_ViewDD");
    }
    /**
     * Enabled only for one node carrying an XMLServiceDataObject whose EJB jar descriptor file
     * exists and is non-empty; a zero-byte file, for example, has getSize() of 0 and keeps the
     * action off.
     */
    protected boolean enable (final Node[] nodes) {
	if (nodes.length == 1) {
	    XMLServiceDataObject obj = (XMLServiceDataObject) nodes[0].getCookie(XMLServiceDataObject.class);
	    if (obj != null) {
		FileObject teaFobj = obj.getEJBJarDDFileObject();
		return (teaFobj != null && teaFobj.getSize() > 0);
	    }
	}
	return false;
    }
    protected String iconResource() {
        return null;
    }
    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
}
