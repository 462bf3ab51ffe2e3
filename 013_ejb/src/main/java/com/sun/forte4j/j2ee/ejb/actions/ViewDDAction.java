package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.actions.ViewAction;
import org.openide.util.NbBundle;

/**
 * Inherits view behaviour and enablement unchanged; only the display name comes from this
 * package's bundle.
 */
public class ViewDDAction extends ViewAction {

  static final ResourceBundle bundle = NbBundle.getBundle(
      (ViewDDAction.viewDDActionClass==null)? (ViewDDAction.viewDDActionClass=loadClass("com.sun.forte4j.j2ee.ejb.actions.ViewDDAction")) : ViewDDAction.viewDDActionClass);
  static Class viewDDActionClass;

  public String getName () {
    return bundle.getString ("ACT_ViewDD");
  }

    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
