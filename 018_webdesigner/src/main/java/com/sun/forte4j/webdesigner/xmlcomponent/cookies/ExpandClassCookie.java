/*
 * Node cookie pairing an expandClass action with an enableExpandClass boolean query.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface ExpandClassCookie extends Node.Cookie {

    public boolean enableExpandClass();
    public void expandClass();

}
