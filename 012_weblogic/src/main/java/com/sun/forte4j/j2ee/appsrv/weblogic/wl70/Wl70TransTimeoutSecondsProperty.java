/*
 * Reads and writes the transaction timeout, as a string, on the TransactionDescriptor handed in,
 * reading a null timeout as an empty string.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionDescriptor;

import org.openide.nodes.PropertySupport;

/*
 * weblogic transaction timeout
 */

class Wl70TransTimeoutSecondsProperty extends PropertySupport.ReadWrite
{
	private final Wl70EjbItem item;
	private final TransactionDescriptor tranDesc;

	Wl70TransTimeoutSecondsProperty(Wl70EjbItem item, TransactionDescriptor tranDesc, String name, Class type, String displayName, String description)
	{
		super(name, type, displayName, description);
		this.item = item;
		this.tranDesc = tranDesc;
	}

	public Object getValue()
	{
		String timeoutSeconds = this.tranDesc.getTransTimeoutSeconds();
		return timeoutSeconds == null ? "" : timeoutSeconds;
	}

	public void setValue(Object value)
	{
		// Input rejected by InputValidator under the transTimeoutSeconds key is not stored here,
		// so the previous timeout stays.
		if (InputValidator.validate("transTimeoutSeconds", (String) value))
			this.tranDesc.setTransTimeoutSeconds((String) value);
	}
}
