/* Stand-in for the JAX-RPC tool's WSDL document API: a kind of named entity (message, binding, schema type, ...). */
package com.sun.xml.rpc.wsdl.framework;

public class Kind {
    private String name;

    public Kind(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
