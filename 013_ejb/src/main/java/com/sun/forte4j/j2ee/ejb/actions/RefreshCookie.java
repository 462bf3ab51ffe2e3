package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

/**
 * RefreshAction calls refresh on the first selected node's cookie.
 */
public interface RefreshCookie extends Node.Cookie {
    /** 
        Called by the "Refresh" action. 
    */
    void refresh();
}
