package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

/**
 * NewHomeMethodAction is enabled by this cookie and calls newHomeMethod on it.
 */
public interface NewHomeMethodCookie extends Node.Cookie {
    /** create a new home method */
    public void newHomeMethod();
}
