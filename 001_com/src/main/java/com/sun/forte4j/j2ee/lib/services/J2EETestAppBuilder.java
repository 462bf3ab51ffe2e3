package com.sun.forte4j.j2ee.lib.services;

import com.sun.forte4j.j2ee.lib.cookies.EjbCookie;

import org.openide.loaders.DataObject;

/**
 * Builds a test application (a client and an application assembling the bean) for an enterprise
 * bean; found in the default lookup.
 */
public interface J2EETestAppBuilder {

    /** @return the kind of application this builder makes, as shown to the user. */
    public String getAppType();

    /** Asks the user for the details and builds the test application for <code>ejb</code>.
     * @return the application made, or null when the user cancelled */
    public DataObject createUsingGUI(EjbCookie ejb);
}
