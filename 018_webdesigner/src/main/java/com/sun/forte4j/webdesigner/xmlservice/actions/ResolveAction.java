/*
 * Defines a context action that, with exactly one node selected, calls resolve on that node's
 * ResolveCookie directly on the invoking thread. The base class learns the cookie type and
 * single-node mode from cookieClasses and mode, while enable only counts nodes.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.ResolveCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
* The resolve cookie request action.
*/
public class ResolveAction extends CookieAction {

  protected Class[] cookieClasses() {
    return new Class[] { ResolveCookie.class };
  }

  protected int mode() {
    return CookieAction.MODE_EXACTLY_ONE;
  }

  protected void performAction(Node[] nodes) {
    if (nodes.length == 1) {
      // Because enable ignores the cookie, a node lacking ResolveCookie can reach here and is
      // passed over by the null test.
      ResolveCookie resolveCookie = (ResolveCookie) nodes[0].getCookie(ResolveCookie.class);
	if (resolveCookie != null)
	  resolveCookie.resolve();
    }
    
  }

  protected boolean enable(Node[] nodes) {
    return (nodes.length == 1);
  }

  public String getName () {
    // The label key is read from the bundle located through AddAction, a class in this same
    // package.
    return NbBundle.getMessage(AddAction.class, "LBL_ResolveAction");
  }

  protected String iconResource() {
    return "/com/sun/forte4j/webdesigner/xmlservice/resources/ResolveActionIcon.gif";
  }

  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

}
