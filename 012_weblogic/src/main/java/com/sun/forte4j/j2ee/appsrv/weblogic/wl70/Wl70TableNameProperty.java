/*
 * Table-name property for an entity bean's CMP mapping whose value is edited by
 * Wl70TableNameEditor, while getValue and setValue are empty. Its unmap method drops the field
 * mapping that depends on the table and rebuilds the field-map property in the sheet set ps.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

class Wl70TableNameProperty extends PropertySupport.ReadWrite
{
	final Wl70EjbItem item;
	private final Sheet.Set ps;
	private final EjbStandardData.EntityEjb ejb;

	Wl70TableNameProperty(Wl70EjbItem item, Sheet.Set ps, EjbStandardData.EntityEjb ejb, String name, Class type, String displayName, String description)
	{
		super(name, type, displayName, description);
		this.item = item;
		this.ps = ps;
		this.ejb = ejb;
	}

	public Object getValue()
	{
		return null;
	}

	public void setValue(Object value)
	{
	}

	public boolean unmap()
	{
		TableMap tm = this.item.myTableMap();
		boolean ok = true;
		// Confirmation is asked only when a table name is set; with no table map or no name, ok
		// stays true and the field map is reset without asking.
		if (tm != null && tm.getTableName() != null)
		{
			// The message key is looked up in the bundle of Wl70EjbItem.
			NotifyDescriptor.Confirmation desc = new NotifyDescriptor.Confirmation(NbBundle.getMessage(Wl70EjbItem.class,
						"MSG_UnmappFields"));
			ok = TopManager.getDefault().notify(desc).equals(NotifyDescriptor.OK_OPTION);
		}
		if (ok)
		{
			if (tm != null)
				tm.setFieldMap(null);
			// The field-map property is rebuilt even when no table map exists, replacing the one
			// of the same name in ps.
			this.ps.put(this.item.createFieldMapProperty(this.ejb));
		}
		return ok;
	}

	public PropertyEditor getPropertyEditor()
	{
		return new Wl70TableNameEditor(this, this.item.cmpDD);
	}
}
