/* Stand-in for the JAX-RPC tool's web-service model: base of the model objects, holding named properties. */
package com.sun.xml.rpc.processor.model;

import java.util.Hashtable;

public class ModelObject {
    private Hashtable properties = new Hashtable();

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        if (value == null)
            properties.remove(key);
        else
            properties.put(key, value);
    }
}
