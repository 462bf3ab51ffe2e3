package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Editor-only property for the CMP table name; getValue and setValue do nothing.
 */
class TableNameProperty extends PropertySupport.ReadWrite {
    private final Sheet.Set ps;
    private final EjbStandardData.EntityEjb ejb;
    final WeblogicEjbItem owner;

    TableNameProperty(WeblogicEjbItem weblogicEjbItem, Sheet.Set set, EjbStandardData.EntityEjb entityEjb, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.owner = weblogicEjbItem;
        this.ps = set;
        this.ejb = entityEjb;
    }

    public Object getValue() {
        return null;
    }

    public void setValue(Object value) {
    }

    // Clears the field map, asking for confirmation first when a table is already mapped.
    public boolean unmap() {
        boolean ok;
        if (this.owner.cmpDD.getTableName() == null) {
            ok = true;
        } else {
            // Only an explicit OK counts as consent; closing the dialog leaves the mapping
            // unchanged.
            ok = TopManager.getDefault().notify(new NotifyDescriptor.Confirmation(NbBundle.getMessage(WeblogicEjbItem.class, "MSG_UnmappFields"))).equals(NotifyDescriptor.OK_OPTION);
        }
        if (ok) {
            this.owner.cmpDD.setFieldMap(null);
            // The property is rebuilt and put back into the set so the sheet shows the cleared
            // map.
            this.ps.put(this.owner.createFieldMapProperty(this.ejb));
        }
        return ok;
    }

    public PropertyEditor getPropertyEditor() {
        // The editor gets this property so it can call unmap.
        return new TableNameEditor(this, this.owner.cmpDD);
    }
}
