package com.sun.forte4j.j2ee.ejb.actions;

import com.sun.forte4j.j2ee.ejb.model.Bean;

import org.openide.nodes.Node;

// a node implementing this interface can return an EJB model object
public interface BeanModelCookie extends Node.Cookie {
  /**
   * Lets actions reach the Bean model behind a node carrying this cookie.
   */
  Bean getModel();
}
