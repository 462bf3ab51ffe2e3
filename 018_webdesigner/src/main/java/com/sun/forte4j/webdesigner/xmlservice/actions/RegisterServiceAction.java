/*
 * Offers a single-node context action that asks the selected node's RegisterServiceCookie to
 * register the service. The work runs on a RequestProcessor thread rather than the caller's.
 * cookieClasses and mode tell the CookieAction base which cookie it wants and that exactly one
 * node is needed, and enable gates on the node count alone.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.RegisterServiceCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

/**
* The registerService() request action
* Registers the service.
*/
public class RegisterServiceAction extends CookieAction {

  protected Class[] cookieClasses() {
    return new Class[] { RegisterServiceCookie.class };
  }

  protected int mode() {
    return CookieAction.MODE_EXACTLY_ONE;
  }

  /**
   * nodes is final so the anonymous task can still read it after this method returns; a selection
   * of any other size does nothing.
   */
  protected void performAction(final Node[] nodes) {
    if (nodes.length == 1)
       RequestProcessor.postRequest(new Runnable() {
	public void run() {
	    // The cookie is fetched only when the task runs; enable checks just the count, so a node
	    // without this cookie can reach here and is skipped by the null test.
	    RegisterServiceCookie registerServiceCookie = (RegisterServiceCookie) nodes[0].getCookie(RegisterServiceCookie.class);
	    if (registerServiceCookie != null)
	      registerServiceCookie.registerService();
	}
       });
    
    }
  protected boolean enable(Node[] nodes) {
    return (nodes.length == 1);
  }

  public String getName () {
    return NbBundle.getMessage(RegisterServiceAction.class, "LBL_RegisterServiceAction");
  }

  protected String iconResource() {
    return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif";
  }

  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

}
