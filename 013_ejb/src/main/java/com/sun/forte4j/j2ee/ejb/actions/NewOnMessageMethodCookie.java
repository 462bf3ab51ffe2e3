package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

/**
 * NewOnMessageMethodAction uses both methods: one for enablement, one for the action.
 */
public interface NewOnMessageMethodCookie extends Node.Cookie {
    /** create a new onMessage method */
    public void newOnMessageMethod();
    
    /** whether the "on message" menu item should be enabled */
    public boolean enableOnMessageMenuItem();
}
