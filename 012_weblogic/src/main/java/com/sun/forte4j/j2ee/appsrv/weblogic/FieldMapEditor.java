/*
 * Property editor for mapping a CMP entity's fields. The custom editor is a FieldMapPanel over the
 * owner's cmpDD and bean, and the summary text reports how many field maps exist out of all
 * declared CMP fields.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldMapPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class FieldMapEditor extends WeblogicPropertyEditor {
  
  private final FieldMapProperty parent;
  
  FieldMapEditor(FieldMapProperty parent, BaseBean obj) {
    super(obj);
    this.parent = parent;
  }
  
  public java.awt.Component getCustomEditor() {
    return new FieldMapPanel(parent.owner.cmpDD, parent.ejb);
  }
  
  protected String getPaintableString() {
    // The cast requires the owner's bean to be an entity bean; the total comes from its CMP field
    // list.
    int allFieldSize = ((EjbStandardData.EntityEjb)parent.owner.theEjb).getCmpFieldCategory().getCmpFields().length;
    int configured = parent.owner.cmpDD.getFieldMap().length;
    // The choice of singular or plural follows the total, not the mapped count. For example, 0
    // mapped of 1 field uses TXT_NumberOfFieldMapped, while 2 of 5 uses TXT_NumberOfFieldsMapped.
    if (allFieldSize <= 1) {
      return NbBundle.getMessage(WeblogicEjbItem.class, "TXT_NumberOfFieldMapped", new Integer(configured), new Integer(allFieldSize));
    } else {
      return NbBundle.getMessage(WeblogicEjbItem.class, "TXT_NumberOfFieldsMapped", new Integer(configured), new Integer(allFieldSize));
    }
  }
}
