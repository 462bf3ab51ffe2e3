package com.sun.forte4j.j2ee.lib.actions;

import org.openide.nodes.Node;

/**
 * Cookie of a component to which a connector factory (resource reference to a connector) can be
 * added.
 */
public interface AddConnectorFactoryCookie extends Node.Cookie {

    /** Asks the user for the connector factory and adds it. */
    public void addConnectorFactory();
}
