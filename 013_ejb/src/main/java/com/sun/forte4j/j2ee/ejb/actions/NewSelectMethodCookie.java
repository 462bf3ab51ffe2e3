package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

/**
 * NewSelectMethodAction is enabled by this cookie and calls newSelectMethod on it.
 */
public interface NewSelectMethodCookie extends Node.Cookie {
    /** create a new select method */
    public void newSelectMethod();
}
