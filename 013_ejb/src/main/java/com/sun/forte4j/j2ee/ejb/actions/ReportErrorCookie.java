package com.sun.forte4j.j2ee.ejb.actions;

import org.openide.nodes.Node;

/**
 * ReportErrorAction opens a dialog only when this returns non-null.
 */
public interface ReportErrorCookie extends Node.Cookie {
    /** Returns error message, if error exists, otherwise null */
    public Object reportError();
}
