/*
 * Pool property that holds no value itself: getValue returns null and setValue does nothing, and
 * each getPropertyEditor call returns a new Wl70PoolEditor on the item's bean descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/*
 * Pool property, edited through a custom panel
 */

class Wl70PoolProperty extends PropertySupport.ReadWrite
{
	private final Wl70EjbItem item;

	Wl70PoolProperty(Wl70EjbItem item, String name, Class type, String displayName, String description)
	{
		super(name, type, displayName, description);
		this.item = item;
	}

	public void setValue(Object v)
	{
	}

	public Object getValue()
	{
		return null;
	}

	public PropertyEditor getPropertyEditor()
	{
		return new Wl70PoolEditor(this, this.item.beanDescriptor);
	}
}
