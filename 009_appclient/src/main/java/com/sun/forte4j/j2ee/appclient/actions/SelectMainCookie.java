package com.sun.forte4j.j2ee.appclient.actions;

import org.openide.nodes.Node;

/**
 * This allows access to a main selection dialog on the cookie's node.
 */
public interface SelectMainCookie extends Node.Cookie {
    /**
     * Opens the main class selection dialog; the action calls this on the AWT event thread.
     */
    public void selectJavaMain();
}
