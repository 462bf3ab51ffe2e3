/* Stand-in for the JAX-RPC runtime's base exception: a runtime exception carrying a localizable message. */
package com.sun.xml.rpc.util.exception;

import com.sun.xml.rpc.util.localization.Localizable;

public class JAXRPCExceptionBase extends RuntimeException implements Localizable {
    private String key;
    private Object[] arguments;

    public JAXRPCExceptionBase(String key, Object[] arguments) {
        // Unlike the JAX-RPC runtime, this stub never localizes: the message is the key plus the
        // argument list.
        super(key + (arguments == null || arguments.length == 0 ? "" : ": " + java.util.Arrays.asList(arguments))); // NOI18N
        this.key = key;
        this.arguments = arguments == null ? new Object[0] : arguments;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public String getResourceBundleName() {
        return null;
    }
}
