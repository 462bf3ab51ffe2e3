/*
 * Exchanges the weblogic-query part of the item's CMP descriptor as a WeblogicRdbmsBean. getValue
 * asks the item for a bean carrying the queries, and setValue copies only that bean's
 * WeblogicQuery into item.cmpDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.CmpSqlEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/*
 * WeblogicRdbmsBean properties - only the WeblogicQuery
 */

class Wl70CmpSqlProperty extends PropertySupport.ReadWrite
{
	private final Wl70EjbItem item;

	Wl70CmpSqlProperty(Wl70EjbItem item, String name, Class type, String displayName, String description)
	{
		super(name, type, displayName, description);
		this.item = item;
	}

	public Object getValue()
	{
		return this.item.cloneWeblogicRdbmsBeanWithWeblogicQuery();
	}

	public void setValue(Object value)
		throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		WeblogicRdbmsBean cloned;
		// Null and any other type are rejected with IllegalArgumentException, as is any exception
		// thrown while copying.
		if (value instanceof WeblogicRdbmsBean)
		{
			cloned = (WeblogicRdbmsBean) value;
			try
			{
				// Only the query is taken; this code writes no other field of the passed bean.
				this.item.cmpDD.setWeblogicQuery(cloned.getWeblogicQuery());
			}
			catch (Exception ex)
			{
				throw new IllegalArgumentException();
			}
		}
		else
			throw new IllegalArgumentException();
	}

	public PropertyEditor getPropertyEditor()
	{
		return new CmpSqlEditor(this.item);
	}
}
