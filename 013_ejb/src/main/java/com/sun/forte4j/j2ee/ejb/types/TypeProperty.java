package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/** Special property for the type of EJB.  Basically disallows the user to change
 * the value of the read only fields.
 *
 */

class TypeProperty extends PropertySupport.ReadOnly {
  private final EJBMDBean bean;

  TypeProperty( EJBMDBean bean, String name, Class valueType, String displayName, String shortDescription ) {
    super(name, valueType, displayName, shortDescription);
    this.bean = bean;
  }


  public Object getValue() {
    // Always returns the localized message-driven label, whatever the descriptor holds, so the
    // type cannot be changed here.
    return NbBundle.getMessage
    (
      EJBMDBean.class,
      "TXT_MDBean"
    );
  }
}
