package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
 * Unlike the other actions here, this one is enabled for any number of selected nodes carrying
 * RefreshCookie.
 */
public class RefreshAction extends CookieAction {
  static Class refreshCookieClass;

  protected Class[] cookieClasses () {
    return new Class[] { (refreshCookieClass==null)?(refreshCookieClass=loadClass("com.sun.forte4j.j2ee.ejb.actions.RefreshCookie")):refreshCookieClass };
  }
  protected boolean surviveFocusChange() {
    return false;
  }
  protected int mode () {
    return CookieAction.MODE_ANY;
  }
  public String getName () {
    // Resolved against the runtime class, so a subclass reads the bundle of its own package.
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
                                                          (refreshCookieClass==null)?(refreshCookieClass=loadClass("com.sun.forte4j.j2ee.ejb.actions.RefreshCookie")):refreshCookieClass);
      if (refreshCookie != null)
        refreshCookie.refresh();
    }
  }
    
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
