/* Stand-in for the JAX-RPC tool's localizable messages: a message key with its arguments; toString gives the
 * text, formed from the named resource bundle when there is one, else the key and its arguments. */
package com.sun.xml.rpc.util.localization;

public class LocalizableMessage implements Localizable {
    private String bundleName;
    private String key;
    private Object[] arguments;

    public LocalizableMessage(String key, Object[] arguments) {
        this(null, key, arguments);
    }

    public LocalizableMessage(String bundleName, String key, Object[] arguments) {
        this.bundleName = bundleName;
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
        return bundleName;
    }

    public String toString() {
        if (bundleName != null)
            return java.text.MessageFormat.format(java.util.ResourceBundle.getBundle(bundleName).getString(key), arguments);
        StringBuffer sb = new StringBuffer(key);
        for (int i = 0; i < arguments.length; i++) {
            sb.append(i == 0 ? ": " : ", "); // NOI18N
            sb.append(arguments[i]);
        }
        return sb.toString();
    }
}
