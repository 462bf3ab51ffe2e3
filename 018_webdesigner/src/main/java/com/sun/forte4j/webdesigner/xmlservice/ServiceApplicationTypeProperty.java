package com.sun.forte4j.webdesigner.xmlservice;

/**
 * Property of the application type (SOAP) of the service.
 */
class ServiceApplicationTypeProperty extends ApplicationTypePropertyBase {

    /**
     * Adds nothing to ApplicationTypePropertyBase; every argument is passed on as given.
     */
    ServiceApplicationTypeProperty(XMLServiceDataNode n, String f, Class c, String name, String description) {
        super(n, f, c, name, description);
    }
}
