package com.sun.forte4j.webdesigner.xmlservice;

/**
 * Property of the architecture (multi-tier or web-centric) of the service.
 */
class ServiceArchitectureProperty extends ArchitecturePropertyBase {

    /**
     * Adds nothing to ArchitecturePropertyBase; every argument is passed on as given.
     */
    ServiceArchitectureProperty(XMLServiceDataNode n, String f, Class c, String name, String description) {
        super(n, f, c, name, description);
    }
}
