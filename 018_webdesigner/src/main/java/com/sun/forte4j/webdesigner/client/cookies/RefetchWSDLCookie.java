/*
 * Node cookie declaring a single no-argument refetchWSDL action.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import org.openide.nodes.Node;

public interface RefetchWSDLCookie extends Node.Cookie {

    public void refetchWSDL();
}
