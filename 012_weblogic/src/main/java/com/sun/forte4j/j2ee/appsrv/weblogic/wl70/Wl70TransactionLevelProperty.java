/*
 * Exposes an EJB jar's transaction isolation entries as one read-write node property. Reads and
 * writes go straight to the ejbJar of the Wl70EjbItem given at construction, and editing is handed
 * to a TransactionLevelEditor built on that same item. Only a TransactionIsolation array is
 * accepted; any other value, or any exception from the setter, ends in an
 * IllegalArgumentException.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.TransactionLevelEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/*
 * TransactionIsolation
 */

class Wl70TransactionLevelProperty extends PropertySupport.ReadWrite
{
	private final Wl70EjbItem item;

	Wl70TransactionLevelProperty(Wl70EjbItem item, String name, Class type, String displayName, String description)
	{
		super(name, type, displayName, description);
		this.item = item;
	}

	public Object getValue()
	{
		return this.item.ejbJar.getTransactionIsolation();
	}

	public void setValue(Object value)
		throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		if (value instanceof TransactionIsolation[])
		{
			try
			{
				this.item.ejbJar.setTransactionIsolation((TransactionIsolation[]) value);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new IllegalArgumentException();
			}
		}
		else
			throw new IllegalArgumentException();
	}

	public PropertyEditor getPropertyEditor()
	{
		// A new editor is made on each call, tied to the same item the getter and setter use.
		return new TransactionLevelEditor(this.item);
	}
}
