/* Stand-in for the JAX-RPC tool's WSDL document API: an operation of a binding (soap:operation as extension). */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.ExtensibleBase;

public class BindingOperation extends ExtensibleBase {
    private String name;
    private BindingInput input;
    private BindingOutput output;

    public BindingOperation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public BindingInput getInput() {
        return input;
    }

    public void setInput(BindingInput input) {
        this.input = input;
    }

    public BindingOutput getOutput() {
        return output;
    }

    public void setOutput(BindingOutput output) {
        this.output = output;
    }
}
