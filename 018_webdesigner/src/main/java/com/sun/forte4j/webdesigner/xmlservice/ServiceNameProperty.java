package com.sun.forte4j.webdesigner.xmlservice;

/**
 * Property of the service name; a new name renames the node.
 */
class ServiceNameProperty extends nameProperty {

    /**
     * Adds nothing to nameProperty; every argument is passed on as given.
     */
    ServiceNameProperty(XMLServiceDataNode n, String f, Class c, String name, String description) {
        super(n, f, c, name, description);
    }
}
