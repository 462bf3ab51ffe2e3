package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Property for the initial context factory of a message-driven bean.
 */
class Wl70EjbItemClosure43 extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;

    Wl70EjbItemClosure43(Wl70EjbItem _item, MessageDrivenDescriptor _desc, String p1, java.lang.Class p2, String p3, String p4) {
            super(p1,p2,p3,p4);
    desc=_desc;
    }

    public java.lang.Object getValue() {
            String tempString = desc.getInitialContextFactory();
            // A missing value is shown as "" so the sheet never displays null.
            if (tempString != null) return tempString;
            else return "";
    }

    public void setValue(final java.lang.Object v) {
    desc.setInitialContextFactory((String) v);
    }
}
