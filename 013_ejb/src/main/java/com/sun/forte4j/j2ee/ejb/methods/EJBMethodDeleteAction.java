/*
 * Deletes a single node through the inherited delete action: invokeAction wraps the node in a
 * one-element array and passes it to performAction.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction;

import org.openide.nodes.Node;

/** Simple action to delete an EJBMethod. */
class EJBMethodDeleteAction extends DeleteEJBElementAction {

  private final EJBMethodElementNode outer;

  EJBMethodDeleteAction(EJBMethodElementNode outer) {
    this.outer = outer;
  }
  
  public void invokeAction(Node n) {
    performAction(new Node[] { n });
  }

}
