package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.Method;

/**
 * Property of the environment entries of the service.
 */
class ServiceEnvEntryProperty extends envEntryProperty {

    /**
     * Adds nothing to envEntryProperty; the getter and setter are passed on as given.
     */
    ServiceEnvEntryProperty(XMLServiceDataNode n, Object obj, Class valueType, Method getter, Method setter) {
        super(n, obj, valueType, getter, setter);
    }
}
