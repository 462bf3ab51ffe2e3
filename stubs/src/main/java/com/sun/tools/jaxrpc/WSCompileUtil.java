/* Stand-in for the JAX-RPC tool service-provider helpers. */
package com.sun.tools.jaxrpc;

public class WSCompileUtil {
    /** The name after the last '.'. */
    public static String stripQualifer(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? name : name.substring(i + 1);
    }
}
