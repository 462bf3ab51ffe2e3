/*
 * Property editor for an entity bean's clustering setting. Its custom editor is an
 * EntityClusteringPanel built on the inherited dd bean, and the setting counts as configured once
 * dd holds an EntityClustering value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.EntityClusteringPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class ClusteringEditor extends WeblogicPropertyEditor {
  
  private final EntityClusteringProperty parent;
  
  ClusteringEditor(EntityClusteringProperty parent, BaseBean obj) {
    super(obj);
    this.parent = parent;
  }
  
  public java.awt.Component getCustomEditor() {
    return new EntityClusteringPanel(dd);
  }
  
  protected boolean isConfigured() {
    return dd.getValue("EntityClustering") != null;
  }
  
}
