/*
 * Supplies a popup submenu, titled from the LBL_Registry bundle key, holding the popup items of
 * the shared PublishServiceAction and AdminServiceAction instances. Invoking the action itself
 * does nothing, so all behaviour lives in the two child items.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.awt.JMenuPlus;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

/**
* Submenu for the registry
* that has the PublishServiceAction and the AdminServiceAction in it.
*/
public class RegistrySubmenuAction extends CallableSystemAction {

  protected boolean surviveFocusChange() {
    return false;
  }

  public String getName() {
    return NbBundle.getMessage(RegistrySubmenuAction.class, "LBL_Registry");
  }

  public HelpCtx getHelpCtx () {
    return null;
  }

  /**
   * Left empty because only the child items do work; choosing the submenu entry just opens it.
   */
  public void performAction() {}

  /**
   * Builds a new menu on every call, with the publish item above the admin item; both actions come
   * from SystemAction.get and the cast throws unless each is a CallableSystemAction.
   */
  public JMenuItem getPopupPresenter() {
      JMenu menu = new JMenuPlus(NbBundle.getMessage(RegistrySubmenuAction.class, "LBL_Registry"));
      CallableSystemAction publishServiceAction = (CallableSystemAction) SystemAction.get(PublishServiceAction.class);
      CallableSystemAction adminServiceAction = (CallableSystemAction) SystemAction.get(AdminServiceAction.class);
      menu.add(publishServiceAction.getPopupPresenter());
      menu.add(adminServiceAction.getPopupPresenter());
      return menu;
  }

}
