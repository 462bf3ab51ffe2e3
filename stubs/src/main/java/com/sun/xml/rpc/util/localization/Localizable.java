/* Stand-in for the JAX-RPC tool's localizable messages: a message key with its arguments. */
package com.sun.xml.rpc.util.localization;

public interface Localizable {
    public String getKey();
    public Object[] getArguments();
    public String getResourceBundleName();
}
