package com.sun.forte4j.webdesigner.xmlservice;

/**
 * Property of the architecture (multi-tier or web-centric) of the service.
 */
class XMLServiceDataNodeClosure9 extends XMLServiceDataNodeClosure14 {

    XMLServiceDataNodeClosure9(XMLServiceDataNode n, String f, Class c, String name, String description) {
        super(n, f, c, name, description);
    }
}
