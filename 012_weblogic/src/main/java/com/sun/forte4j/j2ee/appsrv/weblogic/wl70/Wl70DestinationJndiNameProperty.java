/*
 * Sheet property for the destination JNDI name of the message-driven bean descriptor passed to the
 * constructor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70DestinationJndiNameProperty extends PropertySupport.ReadWrite {
	private final MessageDrivenDescriptor desc;

	Wl70DestinationJndiNameProperty(Wl70EjbItem _item, MessageDrivenDescriptor _desc, String name, java.lang.Class type, String displayName, String shortDescription) {
            super(name,type,displayName,shortDescription);
            desc=_desc;
	}

	public java.lang.Object getValue() {
            String tempString = desc.getDestinationJndiName();
            // Null becomes an empty string, so the sheet shows an empty field for a missing name.
            if (tempString != null) return tempString;
            else return "";
	}

	public void setValue(final java.lang.Object v) {
            desc.setDestinationJndiName((String) v);
	}
}
