package com.sun.forte4j.j2ee.ejb.actions;

import java.awt.Component;

import org.openide.nodes.Node;

/**
 * Cookie which indicates that an element may be deleted.
 */
public interface DeleteEJBElementCookie extends Node.Cookie {

  /**
   * Shown in the delete dialog, then passed back to deleteEJBElement.
   */
  Component getDeleteComponent();
  /**
   * Must match across a selection for deletion to be enabled.
   */
  String getDeleteTitle();
  void deleteEJBElement(Component childComp);
}
