/*
 * Property editor for automatic primary-key generation. Its custom editor is an
 * AutomaticKeyGenerationPanel over the inherited dd bean, and the setting counts as configured
 * once dd holds an AutomaticKeyGeneration value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.AutomaticKeyGenerationPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class KeyGenerationEditor extends WeblogicPropertyEditor {
  
  private final AutomaticKeyGenerationProperty parent;
  
  KeyGenerationEditor(AutomaticKeyGenerationProperty parent, BaseBean obj) {
    super(obj);
    this.parent = parent;
  }
  
  public java.awt.Component getCustomEditor() {
    return new AutomaticKeyGenerationPanel(dd);
  }
  
  protected boolean isConfigured() {
    return dd.getValue("AutomaticKeyGeneration") != null;
  }
  
}
