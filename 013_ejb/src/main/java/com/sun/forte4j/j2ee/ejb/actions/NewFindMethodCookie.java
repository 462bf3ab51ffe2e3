package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

/**
 * NewFindMethodAction is enabled by this cookie and calls newFindMethod on it.
 */
public interface NewFindMethodCookie extends Node.Cookie {
    /** create a new find method */
    public void newFindMethod();
}
