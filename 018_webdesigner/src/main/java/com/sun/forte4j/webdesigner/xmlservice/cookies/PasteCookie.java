/*
 * Node cookie that hands out an arbitrary object through getObject().
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import org.openide.nodes.Node;

public interface PasteCookie extends Node.Cookie {

  public Object getObject();

}
