/*
 * Describes a CMP entity bean for the creation wizard, set up to map from a database schema, and
 * adds to the wizard helper a list of relationship roles and a table name. Renaming the bean is
 * pushed into every role's role source, and field-name uniqueness is checked against both the
 * mapped cmp-fields and the roles' cmr-fields.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp;

import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The CmpSetBean is a extension to the CreateEJBWizardHelper. It adds list of roles for
 * beans and some other overwritting methods to achieve uniqueness of bean properties.
 *
 * @see CreateEJBWizardHelper
 * @see EntityMember
 */
public class CmpSetBean extends CreateEJBWizardHelper {
  public CmpSetBean(String beanName) {
    super(1, beanName); 
    setTransactionType(0);
    setDbChoice(DB_SCHEMA_CHOICE);
  }  
  
  /**
   * The shared immutable empty list means no roles yet; addRole checks for it by identity and
   * replaces it with an ArrayList before the first add.
   */
  private List roles = java.util.Collections.EMPTY_LIST;

  public void setEJBName(String newName) {
    super.setEJBName(newName);
    Iterator it = roles.iterator();
    while (it.hasNext()) {
      RelationshipInfoImpl role = (RelationshipInfoImpl)it.next();
      // Each role's relationship role source is given the new name so that it still refers to this
      // bean.
      role.getRelationship().getRelationshipRoleSource().setEjbName(newName);
    }
  }
  
  public void addRole (RelationshipInfoImpl role) {
    if (roles == java.util.Collections.EMPTY_LIST)
      roles = new ArrayList();
    roles.add(role);
  }
  
  public java.util.List getRoles() {
    return roles;
  }
  
  private java.util.List members;
  /**
   * Created lazily on first call and kept apart from the list passed to setMembers.
   */
  public java.util.List getWriteableMembers() {
      if (members == null)
          members = new ArrayList();
      return members;
  }
  
  public void setMembers(java.util.List members) {
      super.setMembers(members);
      // A primary key field is used only when key generation is not required.
      setUsePkField(!isKeyGenerationRequired());
  }
  
  public String toString() {
      String cmp_fields = "";
    Iterator it = getMappedMembers().iterator();
    while (it.hasNext()) {
      EntityMember m = (EntityMember)it.next();
      // Primary key members are tagged "(PK)", so key fields "id" and "name" give " id (PK)  name
      // ".
      cmp_fields+=" "+m.getMemberName() + (m.isPrimaryKey() ? " (PK) " : " ");
    }
    return "bean name " + getEJBName()+ "\ncmp-fields "+cmp_fields;
  }
  
  /**
   * Returns false if fieldName equals any mapped member name or any role's cmr-field name. For
   * example, a mapped member "id" makes isFieldUnique("id") false.
   */
  public boolean isFieldUnique(String fieldName) {
    // Create list of field names from cmp-fields
    Iterator it = getMappedMembers().iterator();
    while(it.hasNext()) {
      EntityMember m = (EntityMember)it.next();
      if (m.getMemberName().equals(fieldName)) {
        return false;
      }
    }
    Iterator roleIt = getRoles().iterator();
    while (roleIt.hasNext()) {
      RelationshipInfoImpl role = (RelationshipInfoImpl)roleIt.next();
      CmrField f = role.getRelationship().getCmrField();
      // A role without a cmr-field has no name that could clash.
      if (f == null)
        continue;
      if (f.getCmrFieldName().equals(fieldName))
        return false;
    }
    return true;
  }
  
  private String tableName;
  
  public void setTableName (String aTableName) {
    this.tableName = aTableName;    
  }
  
  public String getTableName() {
    return tableName;
  }
}
