package com.sun.forte4j.j2ee.lib.cookies;

import org.openide.nodes.Node;

/**
 * Cookie of an enterprise bean that an EJB reference can point to: its name and interfaces.
 */
public interface EjbRefCookie extends Node.Cookie {

    /** @return true if the bean can be used (its classes are found and it is not broken). */
    public boolean isBeanValid();

    /**
     * Check the interface kind below before reading the matching class names.
     */
    public String getEjbName();

    public boolean isEntity();

    public boolean isSession();

    public boolean hasRemoteInterfaces();

    public boolean hasLocalInterfaces();

    /** @return the class name of the home interface. */
    public String getHome();

    /**
     * The class names of the remote, local home and local interfaces, like getHome.
     */
    public String getRemote();

    public String getLocalHome();

    public String getLocal();
}
