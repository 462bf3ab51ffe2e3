package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.Method;

/**
 * Property of the XML serialization classes (additional types) of the service.
 */
class ServiceSerializationClassesProperty extends xmlSerializableClzProperty {

    /**
     * Adds nothing to xmlSerializableClzProperty; the getter and setter are passed on as given.
     */
    ServiceSerializationClassesProperty(XMLServiceDataNode n, Object obj, Class valueType, Method getter, Method setter) {
        super(n, obj, valueType, getter, setter);
    }
}
