/* Stand-in for the JAX-RPC tool's WSDL document API: the output of a binding operation (soap:body as extension). */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.ExtensibleBase;

public class BindingOutput extends ExtensibleBase {
    private String name;

    public BindingOutput(String name) {
        this.name = name;
    }

    /** The name attribute, or null when absent. */
    public String getName() {
        return name;
    }
}
