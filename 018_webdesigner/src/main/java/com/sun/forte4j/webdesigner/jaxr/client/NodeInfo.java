/*
 * Pairs a registry object with a flag telling whether its children were already added.
 */
package com.sun.forte4j.webdesigner.jaxr.client;

import javax.xml.registry.infomodel.RegistryObject;

public class NodeInfo {
    RegistryObject obj;
    boolean loaded;
}
