/*
 * View action reused with its own label; only the display name changes, and it is taken from the
 * bundle.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.actions.ViewAction;
import org.openide.util.NbBundle;

public class ViewDDAction extends ViewAction {

  static final ResourceBundle bundle = NbBundle.getBundle(
      ViewDDAction.class);

  public String getName () {
    return bundle.getString ("ACT_ViewDD");
  }
}
