/*
 * Defines a context action that, with exactly one node selected, calls security on that node's
 * SecurityCookie synchronously on the invoking thread. cookieClasses and mode describe the cookie
 * and single-node mode to the base class, but enable decides availability from the node count
 * alone.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.SecurityCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
* The security cookie request action.
*/
public class SecurityAction extends CookieAction {

  protected Class[] cookieClasses() {
    return new Class[] { SecurityCookie.class };
  }

  protected int mode() {
    return CookieAction.MODE_EXACTLY_ONE;
  }

  protected void performAction(Node[] nodes) {
    if (nodes.length == 1) {
      // A node without SecurityCookie can pass enable, so a null cookie here means nothing is
      // done.
      SecurityCookie securityCookie = (SecurityCookie) nodes[0].getCookie(SecurityCookie.class);
	if (securityCookie != null)
	  securityCookie.security();
    }
    
  }

  protected boolean enable(Node[] nodes) {
    return (nodes.length == 1);
  }

  public String getName () {
    // The label key is looked up in the bundle found through AddAction, which shares this package.
    return NbBundle.getMessage(AddAction.class, "LBL_SecurityAction");
  }

  protected String iconResource() {
    return "/com/sun/forte4j/webdesigner/xmlservice/resources/SecurityActionIcon.gif";
  }

  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

}
