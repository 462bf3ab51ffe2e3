/*
 * Reads and writes the persistent-store directory held by a stateful session bean's descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70PersistentStoreDirProperty extends PropertySupport.ReadWrite {
    private final StatefulSessionDescriptor desc;

    Wl70PersistentStoreDirProperty(Wl70EjbItem _item, StatefulSessionDescriptor _desc, String name, java.lang.Class type, String displayName, String shortDescription) {
            super(name,type,displayName,shortDescription);
    desc=_desc;
    }

    public java.lang.Object getValue() {
            String tempString = desc.getPersistentStoreDir();
            // Unlike most sibling properties, a null or blank directory reads as null rather than
            // an empty string; for example "  " yields null.
            if (tempString != null && !tempString.trim().equals("")) return tempString;
            else
                return null;
    }

    public void setValue(final java.lang.Object v) {
    String v2 = (String) v;
    // The string is stored as given, without trimming or blank-to-null conversion.
    desc.setPersistentStoreDir(v2);
    }
}
