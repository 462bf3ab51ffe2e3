package com.sun.forte4j.j2ee.appclient.actions;

import org.openide.nodes.Node;

/**
 * This allows viewing the jar contents of the cookie's node.
 */
public interface ViewJarContentsCookie extends Node.Cookie {
    /**
     * Shows the jar contents; the action calls this on the AWT event thread.
     */
    public void viewJarContents();
}
