/*
 * Node cookie that NewContMgdFieldAction fetches from one selected node and invokes.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

public interface NewContMgdFieldCookie extends Node.Cookie {
    public void newContMgdField(); 
}
