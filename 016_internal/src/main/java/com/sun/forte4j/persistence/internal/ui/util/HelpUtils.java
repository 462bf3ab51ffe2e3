package com.sun.forte4j.persistence.internal.ui.util;

import org.openide.util.HelpCtx;

/** Help of the persistence screens: the help ID of a screen is its class name. */
public class HelpUtils {

    private static final String PREFIX = "tphelp."; // NOI18N

    private HelpUtils() {
    }

    /** Returns the help ID of an object's screen: <code>tphelp.</code> and its class's simple name. */
    public static String getHelpID(Object o) {
        // A string is taken as a ready help ID.
        if (o instanceof String)
            return (String) o;
        // A null object throws NullPointerException here.
        String n = o.getClass().getName();
        // For example a.b.MappingPanel gives tphelp.MappingPanel.
        return PREFIX + n.substring(n.lastIndexOf('.') + 1);
    }

    public static HelpCtx getHelpCtx(Object o) {
        return new HelpCtx(getHelpID(o));
    }
}
