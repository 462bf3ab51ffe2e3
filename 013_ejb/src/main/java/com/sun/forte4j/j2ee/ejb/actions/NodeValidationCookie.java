package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

/**
 * Lets a node collect problem objects, clear them, revalidate itself and report a broken state.
 */
public interface NodeValidationCookie extends Node.Cookie {

  /** Add an object responsible for problems with this object. */
  public void setWarning(Object problem, boolean addOrRemove);

  /** Remove all attached problems. */
  public void clearWarnings();

  /** Call to validate this object.
   * @return true if the object valid
  */
  public boolean validate();
    
  /** are there broken warnings? */
  public boolean isBroken();
    
}
