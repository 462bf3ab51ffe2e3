package com.sun.forte4j.j2ee.appsrv.weblogic;

/**
 * The instance node's alternate deployment descriptor use property, as created in WeblogicServerInstanceNode's sheet;
 * value, check and editor come from UseAltDDProperty.
 */
class InstanceUseAltDDProperty extends UseAltDDProperty {

    InstanceUseAltDDProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode, String name, Class type,
                       String displayName, String description) {
        // The outer and theNode arguments go to the superclass unchanged, with no checks made.
        super(outer, theNode, name, type, displayName, description);
    }
}
