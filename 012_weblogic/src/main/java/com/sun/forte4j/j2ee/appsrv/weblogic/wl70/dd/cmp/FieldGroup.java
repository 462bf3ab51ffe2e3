package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class FieldGroup extends BaseBean
{

  /**
   * Shared by every FieldGroup. The same Vector is passed to each constructor, so a comparator
   * added through addComparator applies to all instances, existing and new.
   */
  static Vector comparators = new Vector();
  public static final String GROUP_NAME = "GroupName";	// NOI18N
  public static final String CMP_FIELD = "CmpField";	// NOI18N
  public static final String CMR_FIELD = "CmrField";	// NOI18N

  public FieldGroup() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public FieldGroup(int options)
  {
    super(comparators, new GenBeans.Version(1, 0, 8));
    // Each call ties an XML element name to the property name the accessors below use. The
    // constant in the second argument must match the name the getters and setters pass.
    this.createProperty("group-name", 	// NOI18N
      GROUP_NAME, 
      65824, 
      java.lang.String.class);
    this.createProperty("cmp-field", 	// NOI18N
      CMP_FIELD, 
      65858, 
      java.lang.String.class);
    this.createProperty("cmr-field", 	// NOI18N
      CMR_FIELD, 
      65858, 
      java.lang.String.class);
    // initialize is empty in this class, so options changes nothing here unless a subclass
    // overrides it.
    this.initialize(options);
  }

  // This attribute is mandatory
  public void setGroupName(String value) {
    setValue(GROUP_NAME, value);
  }

  public String getGroupName() {
    return (String)getValue(GROUP_NAME);
  }

  // This attribute is an array
  public void setCmpField(int index, String value) {
    setValue(CMP_FIELD, index, value);
  }

  public String getCmpField(int index) {
    return (String)getValue(CMP_FIELD, index);
  }

  // Return the number of properties
  public int sizeCmpField() {
    return size(CMP_FIELD);
  }

  // This attribute is an array
  public void setCmpField(String[] value) {
    setValue(CMP_FIELD, value);
  }

  public String[] getCmpField() {
    // The cast holds only because CmpField was created with java.lang.String.class above; changing
    // that class breaks this line at run time.
    return (String[])getValues(CMP_FIELD);
  }

  // Add a new element returning its index in the list
  public int addCmpField(String value) {
    return addValue(CMP_FIELD, value);
  }

  // Remove value
  public int removeCmpField(String value) {
    return removeValue(CMP_FIELD, value);
  }

  // This attribute is an array
  public void setCmrField(int index, String value) {
    setValue(CMR_FIELD, index, value);
  }

  public String getCmrField(int index) {
    return (String)getValue(CMR_FIELD, index);
  }

  // Return the number of properties
  public int sizeCmrField() {
    return size(CMR_FIELD);
  }

  // This attribute is an array
  public void setCmrField(String[] value) {
    setValue(CMR_FIELD, value);
  }

  public String[] getCmrField() {
    return (String[])getValues(CMR_FIELD);
  }

  // Add a new element returning its index in the list
  public int addCmrField(String value) {
    return addValue(CMR_FIELD, value);
  }

  // Remove value
  public int removeCmrField(String value) {
    return removeValue(CMR_FIELD, value);
  }

  /**
   * No checks are made, so a missing mandatory group name or empty field lists are not reported
   * here.
   */
  public boolean verify()
  {
    return true;
  }

  void initialize(int options) {
  }

  public static void addComparator(BeanComparator bc)
  {
    comparators.add(bc);
  }

  public static void removeComparator(BeanComparator bc)
  {
    comparators.remove(bc);
  }

  // Dump the content of this bean into the given buffer
  public void dump(StringBuffer str, String indent){
    String s;
    str.append(indent);
    str.append("GroupName");	// NOI18N
    str.append(indent + "\t");	// NOI18N
    str.append("<");	// NOI18N
    s = getGroupName();
    // An unset value prints as the word null. Other values are trimmed, so surrounding whitespace
    // never shows in the dump.
    str.append((s == null? "null":s.trim()));	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes("GroupName", 0, str, indent);	// NOI18N

    str.append(indent);
    String s1;
    s1 = "CmpField["+this.sizeCmpField()+"]";	// NOI18N
    str.append(s1);
    // An empty list prints only "CmpField[0]" with no entries. The size is read again on each
    // pass.
    for(int i=0; i<this.sizeCmpField(); i++)
    {
      str.append(indent+"\t");	// NOI18N
      str.append("#"+i+":");	// NOI18N
      str.append(indent + "\t");	// NOI18N
      str.append("<");	// NOI18N
      s = getCmpField()[i];
      str.append((s == null? "null":s.trim()));	// NOI18N
      str.append(">\n");	// NOI18N
      this.dumpAttributes("CmpField", i, str, indent);	// NOI18N
    }
    str.append(indent);
    String s2;
    s2 = "CmrField["+this.sizeCmrField()+"]";	// NOI18N
    str.append(s2);
    for(int i=0; i<this.sizeCmrField(); i++)
    {
      str.append(indent+"\t");	// NOI18N
      str.append("#"+i+":");	// NOI18N
      str.append(indent + "\t");	// NOI18N
      str.append("<");	// NOI18N
      s = getCmrField()[i];
      str.append((s == null? "null":s.trim()));	// NOI18N
      str.append(">\n");	// NOI18N
      this.dumpAttributes("CmrField", i, str, indent);	// NOI18N
    }
  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    str.append("FieldGroup\n");	// NOI18N
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }
}
