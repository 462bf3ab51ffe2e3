/* Stand-in for the JAX-RPC tool's WSDL document API: the input of a binding operation (soap:body as extension). */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.ExtensibleBase;

public class BindingInput extends ExtensibleBase {
    private String name;

    public BindingInput(String name) {
        this.name = name;
    }

    /** The name attribute, or null when absent. */
    public String getName() {
        return name;
    }
}
