package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Picks the mapped table from a drop-down. A null table name shows the "unmapped" text, and the
 * tags come from the current schema.
 */
class TableNameEditor extends WeblogicPropertyEditor {
  
  private final TableNameProperty parent;
  
  TableNameEditor(TableNameProperty parent, BaseBean obj) {
    super(obj);
    this.parent = parent;
  }
  
  public boolean supportCustomEditor() {
    return false;
  }
  
  public boolean isPaintable() {
    return false;
  }
  
  public String getAsText() {
        String n = parent.owner.cmpDD.getTableName();
        return n == null ? WeblogicEjbItem.bundle.getString("TXT_Unmapped") : n;
  }
  
  public void setAsText(String val) throws IllegalArgumentException {
        parent.owner.cmpDD.setTableName(val);
  }

    public boolean supportsCustomEditor() {
        return false;
    }
    
    public String[] getTags() {
        // With no schema chosen there is no tag list, so the editor falls back to free text entry.
        if (parent.owner.theSchema != null) {
            TableElement[] list = parent.owner.theSchema.getTables();
            String tags[] = new String[list.length];
            for (int i = 0; i < list.length; i++) tags[i] = ((DBElement)list[i]).getName().getName();
            return tags;
        } else {
            return null;
        }
    }
  
}
