/* Stand-in for the JAX-RPC tool's configuration: extra Java classes to map besides those the interfaces name. */
package com.sun.xml.rpc.processor.config;

import java.util.Iterator;
import java.util.Vector;

public class TypeMappingRegistryInfo {
    private Vector extraTypeNames = new Vector();

    public void addExtraTypeName(String name) {
        extraTypeNames.addElement(name);
    }

    public Iterator getExtraTypeNames() {
        return extraTypeNames.iterator();
    }
}
