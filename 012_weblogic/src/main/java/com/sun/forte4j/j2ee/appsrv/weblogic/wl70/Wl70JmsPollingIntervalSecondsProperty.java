/*
 * Reads and writes a message-driven bean's JMS polling interval, kept as a string on its
 * MessageDrivenDescriptor, and shows a null interval as an empty string.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70JmsPollingIntervalSecondsProperty extends PropertySupport.ReadWrite
{
	private final Wl70EjbItem item;
	private final MessageDrivenDescriptor descriptor;

	Wl70JmsPollingIntervalSecondsProperty(Wl70EjbItem item, MessageDrivenDescriptor descriptor, String name, Class type, String displayName, String description)
	{
		super(name, type, displayName, description);
		this.item = item;
		this.descriptor = descriptor;
	}

	public Object getValue()
	{
		String jmsPollingIntervalSeconds = this.descriptor.getJmsPollingIntervalSeconds();
		return jmsPollingIntervalSeconds == null ? "" : jmsPollingIntervalSeconds;
	}

	public void setValue(Object value)
	{
		// Input that InputValidator rejects under the jmsPollingIntervalSeconds key is not stored
		// here, so the previous interval stays unchanged.
		if (InputValidator.validate("jmsPollingIntervalSeconds", (String) value))
			this.descriptor.setJmsPollingIntervalSeconds((String) value);
	}
}
