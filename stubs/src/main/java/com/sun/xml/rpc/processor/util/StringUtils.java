/* Stand-in for the JAX-RPC tool's string helpers. */
package com.sun.xml.rpc.processor.util;

public class StringUtils {
    public static String capitalize(String s) {
        if (s == null || s.length() == 0)
            return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static String decapitalize(String s) {
        if (s == null || s.length() == 0)
            return s;
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** A Java identifier made of the name: other characters become '_', a leading digit gets a '_'. */
    public static String toJavaIdentifier(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(i == 0 ? (Character.isJavaIdentifierStart(c) ? c : (Character.isJavaIdentifierPart(c) ? "_" + c : "_")) // NOI18N
                      : (Character.isJavaIdentifierPart(c) ? String.valueOf(c) : "_")); // NOI18N
        }
        return sb.length() == 0 ? "_" : sb.toString(); // NOI18N
    }
}
