/*
 * Open action relabelled with the bundle's ACT_EditDD text; its opening behaviour is inherited
 * from OpenAction.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.actions.OpenAction;
import org.openide.util.NbBundle;

public class EditDDAction extends OpenAction {

  static final ResourceBundle bundle = NbBundle.getBundle(EditDDAction.class);
  
  public EditDDAction() {}
  
  public String getName() {
    return bundle.getString("ACT_EditDD");
  }
}
