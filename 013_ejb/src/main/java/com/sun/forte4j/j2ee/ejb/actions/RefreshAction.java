/*
 * Refreshes every selected node that offers RefreshCookie. MODE_ANY lets the base class enable the
 * action when at least one selected node has the cookie, so the selection may mix nodes with and
 * without it. performAction skips the nodes lacking it and calls refresh on the rest.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class RefreshAction extends CookieAction {

  protected Class[] cookieClasses () {
    return new Class[] { RefreshCookie.class };
  }
  protected boolean surviveFocusChange() {
    return false;
  }
  protected int mode () {
    return CookieAction.MODE_ANY;
  }
  public String getName () {
    return NbBundle.getBundle(this.getClass()).getString ("ACT_Refresh");
  }
  public HelpCtx getHelpCtx () {
    return null;
  }
  protected void performAction (Node[] nodes) {
    if (nodes == null)
      return;
    // Every selected node carrying the cookie is refreshed.
    for (int i = 0; i < nodes.length; i++) {
      RefreshCookie refreshCookie = (RefreshCookie)nodes[i].getCookie(
                                                          RefreshCookie.class);
      if (refreshCookie != null)
        refreshCookie.refresh();
    }
  }
}
