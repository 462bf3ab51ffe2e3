package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleEJBNode;

import org.openide.nodes.Node;

/*
 * (EJBModuleEJBCookie) extends Node.Cookie
 *
 * Returns the EJBModuleEJBNode that this cookie is associated with.
 *
 */

public interface EJBModuleEJBCookie extends Node.Cookie{

    /**
     * JumpToReferencedEJB uses this to reach the bean that a node shows.
     */
    EJBModuleEJBNode getEJBNode();

}
