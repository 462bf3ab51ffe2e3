/*
 * Property editor that links a CMP bean to a database schema by name. The text form shows the
 * stored schema name, or a localized unmapped label when none is set. Entering text resolves the
 * name through SchemaElement.forName, then stores the element on the owner and the name in cmpDD.
 * The custom editor is a schema selector panel preset to the current schema.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DBSchemaSelectorPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DataObjectSelectorPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

class SchemaEditor extends WeblogicPropertyEditor {
  
  private final MappedDBSchemaProperty parent;
  
  SchemaEditor(MappedDBSchemaProperty parent, BaseBean obj) {
    super(obj);
    this.parent = parent;
  }
  
  public java.awt.Component getCustomEditor() {
    DataObjectSelectorPanel panel = new DBSchemaSelectorPanel(false);
    panel.setInitialState(SchemaElement.forName(parent.owner.cmpDD.getDbSchema()));
    return panel;
  }
  
  public boolean isPaintable() {
    return false;
  }
  
  public String getAsText() {
    String n = parent.owner.cmpDD.getDbSchema();
    return (n == null) ? WeblogicEjbItem.bundle.getString("TXT_Unmapped") : n;
  }
  
  public void setAsText(String val) {
    val = val.trim();
    SchemaElement elem = SchemaElement.forName(val);
    // Accepts blank text, the unmapped label, or a name that resolves to an element. Any other
    // text only shows an error dialog and leaves both the owner's schema and cmpDD unchanged.
    if (val.length() == 0 || val.equals(WeblogicEjbItem.bundle.getString("TXT_Unmapped")) || elem != null) {
      // Only writes when the resolved element differs. Blank or "unmapped" text clears the
      // schema name.
      if (elem != parent.owner.theSchema) {
        parent.owner.theSchema = elem;
        parent.owner.cmpDD.setDbSchema(elem == null ? null : val);
      }
    } else {
      NotifyDescriptor d = new NotifyDescriptor.Message(NbBundle.getMessage(WeblogicEjbItem.class, "MSG_InvalidSchema", val), NotifyDescriptor.ERROR_MESSAGE);
      TopManager.getDefault().notify(d);
    }
  }
}
