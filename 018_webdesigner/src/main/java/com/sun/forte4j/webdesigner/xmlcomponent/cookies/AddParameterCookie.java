/*
 * Node cookie exposing an addParameter action together with an isReadOnly query.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface AddParameterCookie extends Node.Cookie
{
    public void addParameter();
    public boolean isReadOnly();    
    
}
