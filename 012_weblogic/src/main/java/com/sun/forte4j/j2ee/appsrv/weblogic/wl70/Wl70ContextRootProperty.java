/*
 * Exposes the context root of the web item's descriptor as a read-write string property.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

/**
 * Nested context-root property.<br>
 *
 */ 
class Wl70ContextRootProperty extends PropertySupport.ReadWrite {

    /** Outer item. */
    private final Wl70WebItem webItem;

    Wl70ContextRootProperty(Wl70WebItem webItem, String name, Class type,
        String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.webItem = webItem;
    }
    
    public void setValue(Object value) {
        webItem.dd.setContextRoot((String) value);
    }
    
    public Object getValue() {
        // A missing context root is shown as an empty string. Setting a value stores it unchanged,
        // so "" stays "" and does not become null.
        return (webItem.dd.getContextRoot() == null)?
            "":webItem.dd.getContextRoot();     // NOI18N
    }
}
