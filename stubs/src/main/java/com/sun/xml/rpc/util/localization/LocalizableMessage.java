/* Stand-in for the JAX-RPC tool's localizable messages: a message whose text is already formed; toString gives it. */
package com.sun.xml.rpc.util.localization;

public class LocalizableMessage implements Localizable {
    private String key;
    private Object[] arguments;

    public LocalizableMessage(String key, Object[] arguments) {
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

    public String toString() {
        StringBuffer sb = new StringBuffer(key);
        for (int i = 0; i < arguments.length; i++) {
            sb.append(i == 0 ? ": " : ", "); // NOI18N
            sb.append(arguments[i]);
        }
        return sb.toString();
    }
}
