package com.sun.forte4j.webdesigner.xmlservice;

/**
 * Property of the service description; a change is written to the service file.
 */
class ServiceDescriptionProperty extends descriptionProperty {

    /**
     * Adds nothing to descriptionProperty; every argument is passed on as given.
     */
    ServiceDescriptionProperty(XMLServiceDataNode n, String f, Class c, String name, String description) {
        super(n, f, c, name, description);
    }
}
