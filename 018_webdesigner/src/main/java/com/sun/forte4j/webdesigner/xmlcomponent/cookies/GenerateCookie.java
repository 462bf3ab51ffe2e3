/*
 * Node cookie with one generate action that returns a boolean and may throw KomodoException to its
 * caller.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;

import org.openide.nodes.Node;

public interface GenerateCookie extends Node.Cookie
{
    public boolean generate() throws KomodoException;
}
