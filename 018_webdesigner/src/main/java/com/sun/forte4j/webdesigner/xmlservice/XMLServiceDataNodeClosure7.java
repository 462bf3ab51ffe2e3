package com.sun.forte4j.webdesigner.xmlservice;

/**
 * Property of the application type (SOAP) of the service.
 */
class XMLServiceDataNodeClosure7 extends XMLServiceDataNodeClosure12 {

    XMLServiceDataNodeClosure7(XMLServiceDataNode n, String f, Class c, String name, String description) {
        super(n, f, c, name, description);
    }
}
