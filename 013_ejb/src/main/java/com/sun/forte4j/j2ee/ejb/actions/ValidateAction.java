/*
 * Compile action reused under a validation label; only the displayed name differs, and it is read
 * from this package's bundle.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.actions.CompileAction;
import org.openide.util.NbBundle;

public class ValidateAction extends CompileAction {

  static final ResourceBundle bundle = NbBundle.getBundle(
      ValidateAction.class);

  public String getName () {
    return bundle.getString ("ACT_Validate");
  }
}
