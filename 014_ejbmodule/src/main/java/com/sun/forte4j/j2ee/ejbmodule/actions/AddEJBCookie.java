package com.sun.forte4j.j2ee.ejbmodule.actions;

import org.openide.nodes.Node;

/**
 * AddEJBCookie
 * Cookie for nodes that can start adding a new EJB.
 */
public interface AddEJBCookie extends Node.Cookie {



    /**
     * AddEJBAction calls this through SwingUtilities.invokeLater.
     */
    void addEJB();
}
