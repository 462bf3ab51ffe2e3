/*
 * Edits the table name of an entity bean's CMP table map as text or as a drop-down choice, reading
 * through owner.item.myTableMap() and writing by replacing the table maps in owner.item.cmpDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.modules.dbmodel.TableElement;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70TableNameEditor extends WeblogicPropertyEditor {
    private final Wl70TableNameProperty owner;

    Wl70TableNameEditor(Wl70TableNameProperty owner, BaseBean bean) {
	super(bean);
	this.owner = owner;
    }

    public boolean supportCustomEditor() { return false; }

    public boolean isPaintable() { return false; }

    public String getAsText() {
	TableMap m = owner.item.myTableMap();
	String tableName = (m == null) ? null : m.getTableName();
	if (tableName == null) return Wl70EjbItem.bundle.getString("TXT_Unmapped");
	return tableName;
    }

    public void setAsText(String str) throws IllegalArgumentException {
	BaseBean m = owner.item.myTableMap();
	TableMap m2;
	// The current map is cloned, not edited in place, because the next steps remove every table
	// map from cmpDD; with no map a new one is made. For example setAsText("EMP") leaves cmpDD
	// with a single map named EMP.
	if (m == null) m2 = new TableMap();
	else m2 = (TableMap) m.clone();

        String tableName = str;
	m2.setTableName(tableName);
	owner.item.cmpDD.setTableMap(null);
	owner.item.cmpDD.addTableMap(m2);
    }

    public boolean supportsCustomEditor() { return false; }
    
        public String[] getTags() {
        // Null tags when no schema is chosen; otherwise one simple table name per schema table, in
        // getTables order.
        if (owner.item.theSchema == null) return null;
	TableElement[] tables = owner.item.theSchema.getTables();
	String[] tn = new String[tables.length];
	for (int i = 0; i < tables.length; i++) tn[i] = tables[i].getName().getName();
	return tn;
    }

}
