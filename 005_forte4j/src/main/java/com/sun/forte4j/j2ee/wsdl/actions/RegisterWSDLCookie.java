/*
 * Node capability that the UDDI registration action calls to register the WSDL.
 */
package com.sun.forte4j.j2ee.wsdl.actions;

import org.openide.nodes.Node;

public interface RegisterWSDLCookie extends Node.Cookie {
    public void registerWSDLwithUDDI();
}
