package com.sun.forte4j.j2ee.appsrv.weblogic;

/**
 * The instance node's root directory property, as created in WeblogicServerInstanceNode's sheet;
 * value, check and editor come from RootdirProperty.
 */
class InstanceRootdirProperty extends RootdirProperty {

    InstanceRootdirProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode, String name, Class type,
                       String displayName, String description) {
        // The outer and theNode arguments go to the superclass unchanged, with no checks.
        super(outer, theNode, name, type, displayName, description);
    }
}
