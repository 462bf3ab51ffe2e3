/*
 * Property editor for an entity bean's cache settings. Its custom editor is an EntityCachePanel
 * over the inherited dd bean, and the setting counts as configured once dd holds an EntityCache
 * value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.EntityCachePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class EntityCacheEditor extends WeblogicPropertyEditor {
  
  private final EntityCacheProperty parent;
  
  EntityCacheEditor(EntityCacheProperty parent, BaseBean obj) {
    super(obj);
    this.parent = parent;
  }
  
  public java.awt.Component getCustomEditor() {
    return new EntityCachePanel(dd);
  }
  
  protected boolean isConfigured() {
    return dd.getValue("EntityCache") != null;
  }

}
