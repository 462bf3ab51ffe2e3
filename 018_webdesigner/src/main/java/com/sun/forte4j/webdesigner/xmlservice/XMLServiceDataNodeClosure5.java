package com.sun.forte4j.webdesigner.xmlservice;

/**
 * Property of the service name; a new name renames the node.
 */
class XMLServiceDataNodeClosure5 extends nameProperty {

    XMLServiceDataNodeClosure5(XMLServiceDataNode n, String f, Class c, String name, String description) {
        super(n, f, c, name, description);
    }
}
