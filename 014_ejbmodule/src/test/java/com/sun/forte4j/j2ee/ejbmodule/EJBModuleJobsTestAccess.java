package com.sun.forte4j.j2ee.ejbmodule;

import org.openide.loaders.DataFolder;

/** Lets the tests of other packages use the IDE and the folder the module jobs test sets up. */
public class EJBModuleJobsTestAccess {

    public static void startIDE() throws Throwable {
        // The module it returns is dropped; the call is made for the IDE it sets up.
        EJBModuleJobsTest.module();
    }

    public static DataFolder shopFolder() throws Throwable {
        return EJBModuleJobsTest.module().getFolder();
    }
}
