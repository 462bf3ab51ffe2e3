package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Property for the persistent store directory of a stateful session bean.
 */
class Wl70EjbItemClosure37 extends PropertySupport.ReadWrite {
    private final StatefulSessionDescriptor desc;

    Wl70EjbItemClosure37(Wl70EjbItem _item, StatefulSessionDescriptor _desc, String p1, java.lang.Class p2, String p3, String p4) {
            super(p1,p2,p3,p4);
    desc=_desc;
    }

    public java.lang.Object getValue() {
            String tempString = desc.getPersistentStoreDir();
            // Blank or whitespace-only directories read back as null, unlike most sibling
            // properties, which return "".
            if (tempString != null && !tempString.trim().equals("")) return tempString;
            else
                return null;
    }

    public void setValue(final java.lang.Object v) {
    String v2 = (String) v;
    desc.setPersistentStoreDir(v2);
    }
}
