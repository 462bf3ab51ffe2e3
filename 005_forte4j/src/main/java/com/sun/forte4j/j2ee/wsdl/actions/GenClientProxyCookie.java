/*
 * Node capability that the client-proxy action calls to generate a proxy.
 */
package com.sun.forte4j.j2ee.wsdl.actions;

import org.openide.nodes.Node;

public interface GenClientProxyCookie extends Node.Cookie {

    public void genClientProxy();

}
