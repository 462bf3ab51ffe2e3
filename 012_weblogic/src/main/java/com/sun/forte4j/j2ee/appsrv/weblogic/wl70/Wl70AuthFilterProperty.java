/*
 * Exposes the auth-filter value of the web item's descriptor as a read-write node property,
 * reading and writing webItem.dd directly.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

/**
 * Property to enable auth-filter to be set.<br>
 *
 */ 
class Wl70AuthFilterProperty extends PropertySupport.ReadWrite {

    /** Outer class instance. */
    private final Wl70WebItem webItem;

    Wl70AuthFilterProperty(Wl70WebItem webItem, String name, Class type,
    String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.webItem = webItem;
    }

    public Object getValue() {
        String authFilter = webItem.dd.getAuthFilter();
        // A missing value is shown as an empty string, so callers get a String and not null.
        return (authFilter == null)?"":authFilter;
    }

    public void setValue(Object value) {
        // The value is stored as given, so clearing the field writes "" rather than null.
        webItem.dd.setAuthFilter((String) value);
    }
}
