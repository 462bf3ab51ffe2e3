/* Stand-in for the JAX-RPC runtime's servlet error (e.g. a runtime descriptor that can't be read). */
package com.sun.xml.rpc.server.http;

import com.sun.xml.rpc.util.exception.JAXRPCExceptionBase;

public class JAXRPCServletException extends JAXRPCExceptionBase {
    public JAXRPCServletException(String key, Object[] arguments) {
        super(key, arguments);
    }
}
