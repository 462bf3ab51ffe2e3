/* Stand-in for the JAX-RPC tool's WSDL document API: the input (message reference) of a port type operation. */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.AbstractDocument;
import javax.xml.namespace.QName;

public class Input {
    private String name;
    private QName message;

    public Input(String name, QName message) {
        this.name = name;
        this.message = message;
    }

    /** The name attribute, or null when absent. */
    public String getName() {
        return name;
    }

    public QName getMessage() {
        return message;
    }

    public Message resolveMessage(AbstractDocument document) {
        return (Message) document.find(WSDLConstants.MESSAGE, message);
    }
}
