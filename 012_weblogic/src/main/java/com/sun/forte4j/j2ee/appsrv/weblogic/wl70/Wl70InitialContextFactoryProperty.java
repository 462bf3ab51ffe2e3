/*
 * Maps a message-driven bean's initial-context-factory string between a node property and its
 * MessageDrivenDescriptor, showing a missing value as an empty string.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70InitialContextFactoryProperty extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;

    Wl70InitialContextFactoryProperty(Wl70EjbItem _item, MessageDrivenDescriptor _desc, String name, java.lang.Class type, String displayName, String shortDescription) {
            super(name,type,displayName,shortDescription);
    desc=_desc;
    }

    public java.lang.Object getValue() {
            String tempString = desc.getInitialContextFactory();
            if (tempString != null) return tempString;
            else return "";
    }

    public void setValue(final java.lang.Object v) {
    // The value is passed through as given, so an empty string typed in the sheet is stored as an
    // empty string rather than as null.
    desc.setInitialContextFactory((String) v);
    }
}
