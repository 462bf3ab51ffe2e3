package com.sun.forte4j.j2ee.lib.services;

import com.sun.forte4j.j2ee.lib.cookies.EjbCookie;

/**
 * Builds a test application (a client and an application assembling the bean) for an enterprise
 * bean; found in the default lookup.
 */
public interface J2EETestAppBuilder {

    /** Asks the user for the details and builds the test application for <code>ejb</code>. */
    public void createUsingGUI(EjbCookie ejb);
}
