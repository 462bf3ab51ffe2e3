package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.actions.CompileAction;
import org.openide.util.NbBundle;

/**
 * Inherits compile behaviour and enablement unchanged; only the display name comes from this
 * package's bundle.
 */
public class ValidateAction extends CompileAction {

  static final ResourceBundle bundle = NbBundle.getBundle(
      (ValidateAction.validateActionClass==null)? (ValidateAction.validateActionClass=loadClass("com.sun.forte4j.j2ee.ejb.actions.ValidateAction")) : ValidateAction.validateActionClass);
  static Class validateActionClass;

  public String getName () {
    return bundle.getString ("ACT_Validate");
  }

    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
