package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DBSchemaSelectorPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DataObjectSelectorPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

class DbSchemaEditor extends WeblogicPropertyEditor {
    private final Wl70MappedDbSchemaProperty owner;

    DbSchemaEditor(Wl70MappedDbSchemaProperty owner, BaseBean obj) {
	super(obj);
	this.owner = owner;
    }

    /**
     * Opens the selector on the schema currently named in the descriptor.
     */
    public Component getCustomEditor() {
	DataObjectSelectorPanel p = new DBSchemaSelectorPanel(true);
        p.setInitialState(
            SchemaElement.forName(owner.item.cmpDD.getDbSchema()));
	return p;
    }

    public boolean isPaintable() { return false; }

    /**
     * Shows the localized "unmapped" text when no schema name is stored.
     */
    public String getAsText() {
	String str = owner.item.cmpDD.getDbSchema();
	if (str == null) return Wl70EjbItem.bundle.getString("TXT_Unmapped");
	return str;
    }

    /**
     * Blank input and the localized "unmapped" text are accepted and resolve to no schema. Any
     * other name that does not resolve shows an error and leaves the descriptor unchanged.
     */
    public void setAsText(String str) {
        String str2 = str.trim();
	SchemaElement s = SchemaElement.forName(str2);
	if (str2.length() != 0
                && !str2.equals(Wl70EjbItem.bundle.getString("TXT_Unmapped"))
                && s == null) {
	    TopManager.getDefault().notify(new NotifyDescriptor.Message(
		NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class,
		"MSG_InvalidSchema", str2), NotifyDescriptor.ERROR_MESSAGE));
	    return;
	}
	// Compares by identity with the cached schema and writes to the descriptor only on a change,
	// so the trimmed text is stored as the name, or null when no schema resolves.
	if (s != owner.item.theSchema) {
	    owner.item.theSchema = s;
	    owner.item.cmpDD.setDbSchema(s == null ? null : str2);

	} // not changed, don't write to DD
    }
}
