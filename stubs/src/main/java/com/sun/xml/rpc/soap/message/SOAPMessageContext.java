/* Stand-in for the JAX-RPC runtime's message context: the message being handled (request, then reply). */
package com.sun.xml.rpc.soap.message;

import javax.xml.soap.SOAPMessage;

public class SOAPMessageContext {
    private SOAPMessage message;
    private boolean failure;

    public SOAPMessage getMessage() {
        return message;
    }

    public void setMessage(SOAPMessage message) {
        this.message = message;
    }

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }
}
