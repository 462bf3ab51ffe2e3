/*
 * Node cookie declaring a single assembleClient action with no arguments or result.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import org.openide.nodes.Node;

public interface AssembleSoapClientCookie extends Node.Cookie {
    void assembleClient();
}
