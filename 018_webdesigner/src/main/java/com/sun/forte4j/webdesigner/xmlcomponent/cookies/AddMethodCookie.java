/*
 * Node cookie exposing an addMethod action together with an isReadOnly query.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface AddMethodCookie extends Node.Cookie{
    
    public void addMethod();
    public boolean isReadOnly();    
    
}
