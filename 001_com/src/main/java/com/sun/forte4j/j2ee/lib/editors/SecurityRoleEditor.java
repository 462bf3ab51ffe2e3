package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;

import org.openide.util.NbBundle;

/**
 * Property editor for security roles. The value may be an EJBSecurityRoleData or a DataValueSet.
 */
public class SecurityRoleEditor extends EJBMPropertyEditorSupport {

  private EJBSecurityRoleData getData() {
    return CreateData(getValue());
  }
  
  /**
   * A DataValueSet is wrapped in a new adapter on every call. Any other value, null included,
   * gives null.
   */
  private EJBSecurityRoleData CreateData(Object o) {
    if (o instanceof EJBSecurityRoleData)
      return (EJBSecurityRoleData)o;
    if (o instanceof DataValueSet)
      return new EJBSecurityRoleDVData((DataValueSet)o);
    return null;
  }
  
  /** Return string representation of value translated to the correct locale.
   *
   * @return the string to show to the user as textual presentation of the value
   */
  protected String getPaintableString() { 

    // The literal "null" is shown when the value is missing or of an unsupported type.
    if (getData() == null)
      return "null";
    
    int rolessize = getData().rolesSize();
    StringBuffer sb = new StringBuffer();
    
    // The count is followed by a localized suffix. Only 1 uses the singular, so 0 and 2 both get
    // the plural.
    sb.append(Integer.toString(rolessize));
    if (rolessize == 1) 
      sb.append(NbBundle.getMessage(this.getClass(),"ESR_Text_Role_Singular")); // NOI18N
    else
      sb.append(NbBundle.getMessage(this.getClass(),"ESR_Text_Role_Plural")); // NOI18N
    
    return sb.toString();
  }

  /** Whether this property editor has a custom editor.
   * @return true if the editor has custom editor
   */
  @Override public boolean supportsCustomEditor() {
    return super.supportsCustomEditor();
  }

  /** Used to return the Component to be shown when property editor is visualized.
   * 
   * @return a security role panel for the current value
   */
  public Component getCustomEditor() {
    // Receives null when the value is missing or unsupported.
    return new SecurityRolePanel(getData());
  }
}
