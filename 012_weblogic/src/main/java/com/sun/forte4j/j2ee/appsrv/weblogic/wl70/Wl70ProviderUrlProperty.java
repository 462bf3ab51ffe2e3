/*
 * Reads and writes a message-driven bean's provider URL on its MessageDrivenDescriptor, showing a
 * null URL as an empty string; setValue stores the string as given, an empty one included.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70ProviderUrlProperty extends PropertySupport.ReadWrite
{
	private final Wl70EjbItem item;
	private final MessageDrivenDescriptor descriptor;

	Wl70ProviderUrlProperty(Wl70EjbItem item, MessageDrivenDescriptor descriptor, String name, Class type, String displayName, String description)
	{
		super(name, type, displayName, description);
		this.item = item;
		this.descriptor = descriptor;
	}

	public Object getValue()
	{
		String providerUrl = this.descriptor.getProviderUrl();
		return providerUrl == null ? "" : providerUrl;
	}

	public void setValue(Object value)
	{
		this.descriptor.setProviderUrl((String) value);
	}
}
