/*
 * Lets the user pick the database schema used by an entity bean's CMP mapping and undo that
 * mapping. setValue records the schema's full name in item.cmpDD and caches the SchemaElement in
 * item.theSchema, which Wl70TableNameEditor reads for its table choices; unmap clears the table
 * map and rebuilds the dependent sheet properties.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

class Wl70MappedDbSchemaProperty extends PropertySupport.ReadWrite {
    final Wl70EjbItem item;
    private final Sheet.Set ps;
    private final EjbStandardData.EntityEjb ejb;

    Wl70MappedDbSchemaProperty(Wl70EjbItem item, Sheet.Set ps,
	    EjbStandardData.EntityEjb ejb,
	    String name, Class type, String display, String descr) {
        super(name, type, display, descr);
        this.item = item;
	this.ps = ps;
	this.ejb = ejb;
    }

    public void setValue(Object val) {
	// Identity comparison: choosing the schema already cached skips rewriting cmpDD.
	if (item.theSchema != val) {
	    String name = ((SchemaElement) val).getName().getFullName();
	    item.cmpDD.setDbSchema(name);
	    item.theSchema = (SchemaElement) val;
	}
    }

    public Object getValue() {
	return null;
    }

    public boolean unmap() {
	boolean r;
	// With no schema chosen there is no mapping to lose, so no confirmation is asked.
	if (item.theSchema == null) r = true;
	else {
	    NotifyDescriptor.Confirmation ndc = new NotifyDescriptor.Confirmation(
		NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class,
		"MSG_UnmappTableAndFields"));
	    r = TopManager.getDefault().notify(ndc).equals(NotifyDescriptor.OK_OPTION);
	}
	if (r) {
	    TableMap m = item.myTableMap();
	    if (m == null) return true;
	    m.setTableName(null);
	    m.setFieldMap(null);
	    // The new properties, built from the now-cleared table map, replace those of the same name
	    // in ps.
	    ps.put(item.createTableNameProperty(ps, ejb));
	    ps.put(item.createFieldMapProperty(ejb));
	    return true;
	} else return false;
    }

    public PropertyEditor getPropertyEditor() {
        return new DbSchemaEditor(this, item.cmpDD);
    }
}
