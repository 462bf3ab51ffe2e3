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

    private static final java.util.Set KEYWORDS = new java.util.HashSet(java.util.Arrays.asList(new String[] {
        "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const", "continue", // NOI18N
        "default", "do", "double", "else", "enum", "extends", "false", "final", "finally", "float", "for", "goto", // NOI18N
        "if", "implements", "import", "instanceof", "int", "interface", "long", "native", "new", "null", "package", // NOI18N
        "private", "protected", "public", "return", "short", "static", "strictfp", "super", "switch", "synchronized", // NOI18N
        "this", "throw", "throws", "transient", "true", "try", "void", "volatile", "while"})); // NOI18N

    /** A Java identifier made of the name: other characters become '_', a leading digit or a keyword gets a '_'. */
    public static String toJavaIdentifier(String s) {
        if (KEYWORDS.contains(s))
            return "_" + s; // NOI18N
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(i == 0 ? (Character.isJavaIdentifierStart(c) ? c : (Character.isJavaIdentifierPart(c) ? "_" + c : "_")) // NOI18N
                      : (Character.isJavaIdentifierPart(c) ? String.valueOf(c) : "_")); // NOI18N
        }
        return sb.length() == 0 ? "_" : sb.toString(); // NOI18N
    }
}
