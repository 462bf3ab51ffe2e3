package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

/**
 * The web module's JSP descriptor property; value and editor are Wl70JspDescriptorPropertyBase's.
 */
class Wl70JspDescriptorProperty extends Wl70JspDescriptorPropertyBase {

    /**
     * Adds nothing to the base; it only passes the arguments through.
     */
    Wl70JspDescriptorProperty(Wl70WebItem item, String name, Class type, String displayName, String description) {
        super(item, name, type, displayName, description);
    }
}
