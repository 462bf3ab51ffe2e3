package com.sun.forte4j.j2ee.appsrv.weblogic;

/**
 * The instance node's port property, as created in WeblogicServerInstanceNode's sheet;
 * value, check and editor come from PortProperty.
 */
class InstancePortProperty extends PortProperty {

    InstancePortProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode, String name, Class type,
                       String displayName, String description) {
        // The outer and theNode arguments go to the superclass unchanged, with no checks.
        super(outer, theNode, name, type, displayName, description);
    }
}
