/* Stand-in for the JAX-RPC tool's WSDL document API: an operation of a port type with its input and output. */
package com.sun.xml.rpc.wsdl.document;

import java.util.Vector;

public class Operation {
    private String name;
    private Input input;
    private Output output;
    private boolean inputFirst = true;
    private Vector faults = new Vector();

    public Operation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Input getInput() {
        return input;
    }

    public void setInput(Input input) {
        this.input = input;
        if (output == null)
            inputFirst = true;
    }

    public Output getOutput() {
        return output;
    }

    public void setOutput(Output output) {
        this.output = output;
        if (input == null)
            inputFirst = false;
    }

    /**
     * Derived here from whether input or output was set first; in JAX-RPC the parser sets the
     * style.
     */
    public OperationStyle getStyle() {
        if (input != null && output != null)
            return inputFirst ? OperationStyle.REQUEST_RESPONSE : OperationStyle.SOLICIT_RESPONSE;
        return input != null ? OperationStyle.ONE_WAY : OperationStyle.NOTIFICATION;
    }
}
