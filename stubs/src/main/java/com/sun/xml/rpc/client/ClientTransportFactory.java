/* Stand-in for the JAX-RPC runtime's client transport: sends a SOAP request to an endpoint and returns the reply. */
package com.sun.xml.rpc.client;

import java.io.IOException;

public interface ClientTransportFactory {
    public byte[] invoke(String endpoint, String soapAction, byte[] request) throws IOException;
}
