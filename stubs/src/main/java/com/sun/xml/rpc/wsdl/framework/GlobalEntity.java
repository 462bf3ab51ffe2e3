/* Stand-in for the JAX-RPC tool's WSDL document API: a named top-level entity of a WSDL document. */
package com.sun.xml.rpc.wsdl.framework;

public abstract class GlobalEntity extends ExtensibleBase {
    private String name;

    protected GlobalEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Kind getKind();
}
