/*
 * Node property for the database schema a CMP entity bean is mapped to. Setting a new
 * SchemaElement writes its full name into the CMP descriptor and remembers the element on the
 * owner. unmap clears the table name and field map, asking for confirmation first if a schema is
 * mapped, then puts newly created table-name and field-map properties into the property set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.modules.dbmodel.SchemaElement;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

class MappedDBSchemaProperty extends PropertySupport.ReadWrite {
  
  private final Sheet.Set propertySet;
  private final EjbStandardData.EntityEjb ejb;
  final WeblogicEjbItem owner;
  
  MappedDBSchemaProperty(WeblogicEjbItem owner, Sheet.Set propertySet, EjbStandardData.EntityEjb ejb, String name,  Class type, String displayName, String description) {
    super(name, type, displayName, description);
    this.owner = owner;
    this.propertySet = propertySet;
    this.ejb = ejb;
  }
  
  public void setValue(Object val) {
    // The comparison is by identity, so setting the same element again does nothing; a null value
    // that differs from the current schema throws NullPointerException on getName.
    if (owner.theSchema != val) {
      owner.cmpDD.setDbSchema(((SchemaElement)val).getName().getFullName());
      owner.theSchema = (SchemaElement)val;
    }
  }
  
  public Object getValue() {
    return null;
  }
  
  public boolean unmap() {
    boolean ok;
    // With no schema mapped there is no mapping to lose, so no confirmation is asked.
    if (owner.theSchema == null) {
      ok = true;
    } else {
      NotifyDescriptor.Confirmation msg = new NotifyDescriptor.Confirmation(NbBundle.getMessage(WeblogicEjbItem.class, "MSG_UnmappTableAndFields"));
      // Only OK proceeds; any other answer leaves the mapping intact and returns false.
      ok = TopManager.getDefault().notify(msg).equals(NotifyDescriptor.OK_OPTION);
    }
    if (ok) {
      owner.cmpDD.setTableName(null);
      owner.cmpDD.setFieldMap(null);
      // Properties built from the now-cleared descriptor replace those in the set that share their
      // names.
      propertySet.put(owner.createTableNameProperty(propertySet, ejb));
      propertySet.put(owner.createFieldMapProperty(ejb));
      return true;
    } else {
      return false;
    }
  }
  
  public java.beans.PropertyEditor getPropertyEditor() {
    return new SchemaEditor(this, owner.cmpDD);
  }
}
