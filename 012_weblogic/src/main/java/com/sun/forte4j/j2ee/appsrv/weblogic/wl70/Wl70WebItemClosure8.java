package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

/**
 * The web module's JSP descriptor property; value and editor are Wl70WebItem$8's.
 */
class Wl70WebItemClosure8 extends Wl70WebItem$8 {

    Wl70WebItemClosure8(Wl70WebItem item, String name, Class type, String displayName, String description) {
        super(item, name, type, displayName, description);
    }
}
