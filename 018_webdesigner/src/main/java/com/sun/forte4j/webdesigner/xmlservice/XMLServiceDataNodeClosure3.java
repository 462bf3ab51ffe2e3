package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.Method;

/**
 * Property of the XML serialization classes (additional types) of the service.
 */
class XMLServiceDataNodeClosure3 extends xmlSerializableClzProperty {

    XMLServiceDataNodeClosure3(XMLServiceDataNode n, Object obj, Class valueType, Method getter, Method setter) {
        super(n, obj, valueType, getter, setter);
    }
}
