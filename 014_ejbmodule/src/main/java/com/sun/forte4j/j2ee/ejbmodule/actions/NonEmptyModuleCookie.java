/*
 * Node cookie exposing the EJB module data object behind a node.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

public interface NonEmptyModuleCookie extends org.openide.nodes.Node.Cookie {
   public EJBModuleDataObject getModule();
}
