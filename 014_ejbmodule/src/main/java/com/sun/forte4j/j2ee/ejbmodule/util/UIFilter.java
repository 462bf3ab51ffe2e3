package com.sun.forte4j.j2ee.ejbmodule.util;

/**
 * Converts between the values of the deployment descriptor (null when absent) and the text the
 * screens show (empty when absent).
 */
public class UIFilter {

    /**
     * Only static methods; never instantiated.
     */
    private UIFilter() {
    }

    /**
     * Together with emptyToNull this round-trips: null becomes "" and "" becomes null. Blank text
     * made of spaces is left as it is.
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s; // NOI18N
    }

    public static String emptyToNull(String s) {
        return (s == null || s.length() == 0) ? null : s;
    }
}
