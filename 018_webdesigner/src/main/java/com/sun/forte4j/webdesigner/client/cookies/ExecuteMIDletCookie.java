package com.sun.forte4j.webdesigner.client.cookies;

import org.openide.nodes.Node;

/**
 * Node cookie through which a MIDP (mobile) web service client is run as a MIDlet.
 */
public interface ExecuteMIDletCookie extends Node.Cookie {

    /**
     * Takes no arguments and returns nothing to the caller.
     */
    public void executeMIDlet();
}
