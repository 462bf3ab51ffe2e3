/*
 * Exposes the descriptor's auth-filter setting as a read-write node property, reading and writing
 * the web item's descriptor bean directly.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import org.openide.nodes.PropertySupport;

class AuthFilterProperty extends PropertySupport.ReadWrite {
    private final WeblogicWebItem webItem;
        
    AuthFilterProperty(WeblogicWebItem webItem, String name, Class type, String displayName,
                    String shortDesc) {
        super(name, type, displayName, shortDesc);
        this.webItem = webItem;
    }
    
    public java.lang.Object getValue() {
        String value = webItem.dd.getAuthFilter();
        // A missing auth filter shows as an empty string instead of null, so the property sheet
        // gets text either way.
        if (value == null)
            return "";
        else
            return value;
    }        
        
    public void setValue(java.lang.Object val) {
        // The value is stored as given; no check is made beyond the String cast.
        webItem.dd.setAuthFilter((String)val);
    }        
}
