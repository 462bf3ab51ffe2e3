/*
 * An action, enabled only while exactly one selected node offers a GenerateCookie, that shows an
 * error dialog reporting a metadata file as corrupt. The file name it reports is the node's name
 * plus a suffix chosen by which data object the node exposes.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class ErrorInformationAction extends CookieAction {

    protected Class[] cookieClasses() {
	return new Class[] {
	    com.sun.forte4j.webdesigner.xmlservice.cookies.GenerateCookie.class
	};
    }

    /**
     * Returning false drops the enabled state once focus leaves the selection.
     */
    protected boolean surviveFocusChange() {
	return false;
    }

    protected int mode() {
	return CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction(final Node[] nodes) {
	String suffix = "";
	if (nodes.length == 1) {

	    WebServiceClientDataObject wscObj = (WebServiceClientDataObject) nodes[0].getCookie(com.sun.forte4j.webdesigner.client.WebServiceClientDataObject.class);

	    if (wscObj != null) {
		suffix = ".wsc";
	    }

	    // Checked after the client check, so a node exposing both objects gets ".xms"; one
	    // exposing neither keeps the empty suffix.
	    XMLServiceDataObject wsObj = (XMLServiceDataObject) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class);
	    
	    if (wsObj != null) {
		suffix = ".xms";
	    }

	    // For example, a node named "Foo" with an XMLServiceDataObject gives "Foo.xms".
	    String metadatafile = nodes[0].getName() + suffix;
	    
	    NotifyDescriptor.Message notifyDesc = new NotifyDescriptor.Message
		(NbBundle.getMessage(this.getClass(),"MSG_CORRUPT_METADATA", metadatafile), NotifyDescriptor.ERROR_MESSAGE);
	    DialogDisplayer.getDefault().notify(notifyDesc);
	}
    }
	    	    
   public String getName() {
	return NbBundle.getMessage(this.getClass(),"LBL_Error_Information");
    }

    protected String iconResource() {
	return null;
    }

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
    
}
