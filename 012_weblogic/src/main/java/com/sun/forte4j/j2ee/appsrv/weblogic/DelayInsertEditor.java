/*
 * Text-only property editor for when a CMP entity's database row is inserted. It reads and writes
 * the value directly on the owner's cmpDD, so each edit takes effect at once.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class DelayInsertEditor extends WeblogicPropertyEditor {
  
  private final DelayDatabaseInsertUntilProperty parent;
  
  DelayInsertEditor(DelayDatabaseInsertUntilProperty parent, BaseBean obj) {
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
    return parent.owner.cmpDD.getDelayDatabaseInsertUntil();
  }
  
  public void setAsText(String val) throws IllegalArgumentException {
    parent.owner.cmpDD.setDelayDatabaseInsertUntil(val);
  }
  
    public boolean supportsCustomEditor() {
        return false;
    }

    /**
     * Gives exactly two fixed choices, so the property sheet can offer a choice list instead of
     * free text.
     */
    public String[] getTags() {
        return new String[] { "ejbPostCreate", "ejbCreate" };
    }
  
}
