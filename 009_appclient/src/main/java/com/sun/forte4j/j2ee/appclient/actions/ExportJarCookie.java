package com.sun.forte4j.j2ee.appclient.actions;

import org.openide.nodes.Node;

/**
 * This allows access to the jar export dialog on the cookie's node.
 */
public interface ExportJarCookie extends Node.Cookie {
    /**
     * Opens the jar export dialog; the action calls this on the AWT event thread.
     */
    public void exportJarDialog();
}
