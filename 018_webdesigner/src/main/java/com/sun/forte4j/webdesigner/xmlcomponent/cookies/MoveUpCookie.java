/*
 * Node cookie exposing a moveUp action together with an isReadOnly query.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface MoveUpCookie extends Node.Cookie
{    
    public void moveUp(); 
    public boolean isReadOnly();
 }
