package com.sun.forte4j.j2ee.lib.cookies;

import org.openide.nodes.Node;

/**
 * Cookie of an enterprise bean for which a test application can be built.
 */
public interface EjbCookie extends Node.Cookie {

    /** @return true if the bean has a home and a remote interface. */
    public boolean hasRemoteInterfaces();
}
