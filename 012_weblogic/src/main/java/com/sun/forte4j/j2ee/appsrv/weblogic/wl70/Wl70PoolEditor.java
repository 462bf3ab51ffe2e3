/*
 * Edits a bean's pool settings through a PoolPanel built on the descriptor passed in, and counts
 * as configured once that descriptor holds a non-null "Pool" value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.PoolPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70PoolEditor extends WeblogicPropertyEditor
{
	private final Wl70PoolProperty property;

	Wl70PoolEditor(Wl70PoolProperty property, BaseBean dd)
	{
		super(dd);
		this.property = property;
	}

	public Component getCustomEditor()
	{
		return new PoolPanel(this.dd);
	}

	protected boolean isConfigured()
	{
		return this.dd.getValue("Pool") != null;
	}
}
