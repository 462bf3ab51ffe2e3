package com.sun.forte4j.j2ee.ejb.actions;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;

import java.util.Collection;

/**
 * Unlike the other cookies in this package, this one does not extend Node.Cookie.
 */
public interface ValidateCookie {
  public Collection getCompilableClasses();
    
  /** Validate this node.
   * @return true if this node is valid
   */
    public boolean validate(ValidateError validateError);
}
