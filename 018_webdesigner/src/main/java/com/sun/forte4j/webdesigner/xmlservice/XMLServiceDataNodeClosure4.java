package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.Method;

/**
 * Property of the environment entries of the service.
 */
class XMLServiceDataNodeClosure4 extends envEntryProperty {

    XMLServiceDataNodeClosure4(XMLServiceDataNode n, Object obj, Class valueType, Method getter, Method setter) {
        super(n, obj, valueType, getter, setter);
    }
}
