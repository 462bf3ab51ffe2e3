/*
 * Supplies a popup submenu, titled from the LBL_TestXMLService bundle key, that groups the popup
 * items of the shared TestXMLOnlyAction and TestFormattedXMLAction instances. The submenu action
 * does nothing when invoked, so each test is started only through its own child item and runs in
 * that action's background task.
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
* Submenu for testing the XML service
* that has the TestXMLOnlyAction and the TestFormattedXMLAction in it.
*/
public class TestXMLServiceSubmenuAction extends CallableSystemAction {

  protected boolean surviveFocusChange() {
    return false;
  }

  public String getName() {
    return NbBundle.getMessage(TestXMLServiceSubmenuAction.class, "LBL_TestXMLService");
  }

  public HelpCtx getHelpCtx () {
    return null;
  }

  /**
   * Left empty because selecting the submenu entry only opens it; the child actions do the
   * testing.
   */
  public void performAction() {}

  /**
   * Creates a new menu on each call, placing the XML-only item above the formatted one; both
   * actions come from SystemAction.get and extend CookieAction, so the cast to
   * CallableSystemAction holds.
   */
  public JMenuItem getPopupPresenter() {
      JMenu menu = new JMenuPlus(NbBundle.getMessage(TestXMLServiceSubmenuAction.class, "LBL_TestXMLService"));
      CallableSystemAction testXMLOnlyAction = (CallableSystemAction) SystemAction.get(TestXMLOnlyAction.class);
      CallableSystemAction testFormattedXMLAction = (CallableSystemAction) SystemAction.get(TestFormattedXMLAction.class);
      menu.add(testXMLOnlyAction.getPopupPresenter());
      menu.add(testFormattedXMLAction.getPopupPresenter());
      return menu;
  }
}
