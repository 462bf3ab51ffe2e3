/*
 * Node cookie with a single changeNavigationOptions action, looked up on a node by its interface
 * type.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface NavigationOptionsCookie extends Node.Cookie
{
    public void changeNavigationOptions();
}
