/*
 * Node cookie that hands out a Method bean from the xmlcomponent descriptor package through
 * getMethod.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;

import org.openide.nodes.Node;

public interface PasteMethodCookie extends Node.Cookie{
    
    public Method getMethod();
    
}
