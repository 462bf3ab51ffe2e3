/*
 * Node cookie pairing a read-only query with a no-argument add action.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import org.openide.nodes.Node;

public interface AddLibraryCookie extends Node.Cookie {

    public boolean isReadOnly();

    public void add();
}
