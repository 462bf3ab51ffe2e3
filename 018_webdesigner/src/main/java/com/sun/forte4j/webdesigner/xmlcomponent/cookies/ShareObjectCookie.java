/*
 * Node cookie pairing a shareObject action with an enableShareObject boolean query.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface ShareObjectCookie extends Node.Cookie {

    void shareObject();
    boolean enableShareObject();

}
