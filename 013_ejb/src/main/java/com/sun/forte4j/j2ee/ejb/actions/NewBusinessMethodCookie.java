/*
 * Node cookie that NewBusinessMethodAction fetches from one selected node and invokes.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

public interface NewBusinessMethodCookie extends Node.Cookie {
    public void newBusinessMethod(); 
}
