/*
 * Node cookie whose enableCreateMenuItem gates NewCreateMethodAction before newCreateMethod runs.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

public interface NewCreateMethodCookie extends Node.Cookie {
    public void newCreateMethod(); 
        public boolean enableCreateMenuItem();
}
