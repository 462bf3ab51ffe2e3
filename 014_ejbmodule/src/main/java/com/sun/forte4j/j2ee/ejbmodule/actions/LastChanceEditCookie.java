/*
 * Node cookie letting an action run a last-chance edit and query its state.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

public interface LastChanceEditCookie extends org.openide.nodes.Node.Cookie {
   public void lastChanceEdit();
   public boolean isLastChanceEditState();
}
