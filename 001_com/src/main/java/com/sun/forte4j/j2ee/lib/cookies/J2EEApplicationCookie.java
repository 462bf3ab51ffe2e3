package com.sun.forte4j.j2ee.lib.cookies;

import org.openide.nodes.Node;

/**
 * Cookie that marks a data object as a J2EE application: components can name it as their
 * target application and run or debug it.
 */
public interface J2EEApplicationCookie extends Node.Cookie {

    /** Deploys and runs the application on the default server instance. */
    public void executeApplication();

    /** Deploys the application and starts it in the debugger. */
    public void debugApplication();
}
