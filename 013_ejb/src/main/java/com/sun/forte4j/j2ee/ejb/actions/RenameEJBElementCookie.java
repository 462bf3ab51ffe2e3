package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

/**
 * Its presence alone enables RenameEJBElementAction for a single selected node.
 */
public interface RenameEJBElementCookie extends Node.Cookie {
    /** returns false if the default rename should be performed */
    public boolean renameEJBElement();
}
