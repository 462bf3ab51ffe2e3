/*
 * Node cookie with one viewDD callback, invoked by the ViewDeploymentDescriptor action.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

public interface ViewDeploymentDescriptorCookie extends org.openide.nodes.Node.Cookie {
   public void viewDD ();
}
