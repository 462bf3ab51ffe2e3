/*
 * Property editor for a CMP bean's field groups. The custom editor is a FieldGroupPanel over the
 * owner's cmpDD and the bean, and the summary text reports how many groups are currently defined.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldGroupPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class FieldGroupEditor extends WeblogicPropertyEditor {
  
  private final FieldGroupProperty parent;
  
  FieldGroupEditor(FieldGroupProperty parent, BaseBean obj) {
    super(obj);
    this.parent = parent;
  }
  
  public java.awt.Component getCustomEditor() {
    return new FieldGroupPanel(parent.owner.cmpDD, parent.ejb);
  }
  
  /**
   * Uses the singular key for zero or one group and the plural key above that. For example, 1
   * group gives TXT_NumberOfFieldGroup and 3 groups give TXT_NumberOfFieldGroups, each filled with
   * the count.
   */
  protected String getPaintableString() {
    int currentSize = parent.owner.cmpDD.getFieldGroup().length;
    if (currentSize <= 1) {
      return NbBundle.getMessage(WeblogicEjbItem.class, "TXT_NumberOfFieldGroup", new Integer(currentSize));
    } else {
      return NbBundle.getMessage(WeblogicEjbItem.class, "TXT_NumberOfFieldGroups", new Integer(currentSize));
    }
  }
}
