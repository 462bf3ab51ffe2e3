/*
 * Node cookie with one callback, useGenDD, invoked by the matching menu action.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

public interface UseGeneratedDeploymentDescriptorCookie extends org.openide.nodes.Node.Cookie {
   public void useGenDD ();
}
