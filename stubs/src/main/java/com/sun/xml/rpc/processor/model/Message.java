/* Stand-in for the JAX-RPC tool's web-service model: a message, its body blocks and parameters. */
package com.sun.xml.rpc.processor.model;

import java.util.Iterator;
import java.util.Vector;

public class Message extends ModelObject {
    private Vector bodyBlocks = new Vector();
    private Vector parameters = new Vector();

    public void addBodyBlock(Block block) {
        bodyBlocks.addElement(block);
    }

    public Iterator getBodyBlocks() {
        return bodyBlocks.iterator();
    }

    public void addParameter(Parameter parameter) {
        parameters.addElement(parameter);
    }

    public Iterator getParameters() {
        return parameters.iterator();
    }
}
