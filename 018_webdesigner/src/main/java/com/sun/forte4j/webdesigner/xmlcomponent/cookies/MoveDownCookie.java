/*
 * Node cookie exposing a moveDown action together with an isReadOnly query.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface MoveDownCookie extends Node.Cookie
{    
    public void moveDown();
    public boolean isReadOnly();
    
}
