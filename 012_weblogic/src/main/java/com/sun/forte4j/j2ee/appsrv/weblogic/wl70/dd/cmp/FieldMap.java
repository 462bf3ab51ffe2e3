/*
 * Holds one field-to-column mapping as a schema2beans bean. The constructor registers four string
 * properties under XML element names. Each getter or setter reads or writes one of them through
 * BaseBean's generic getValue and setValue, keyed by the matching constant. The setter comments
 * mark cmp-field and dbms-column as mandatory and the other two as optional. dump and dumpBeanNode
 * render the current values as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class FieldMap extends BaseBean
{

  /**
   * Shared by every FieldMap: the constructor hands this same Vector to BaseBean, and
   * addComparator and removeComparator change it for the whole class rather than for one instance.
   */
  static Vector comparators = new Vector();
  /**
   * Each constant is the property name given to createProperty, so it must stay equal to that
   * argument or the accessors will look up a property that was never registered.
   */
  public static final String CMP_FIELD = "CmpField";	// NOI18N
  public static final String DBMS_COLUMN = "DbmsColumn";	// NOI18N
  public static final String DBMS_COLUMN_TYPE = "DbmsColumnType";	// NOI18N
  public static final String GROUP_NAME = "GroupName";	// NOI18N

  public FieldMap() {
    // Delegates with Common.USE_DEFAULT_VALUES, so both constructors register the same four
    // properties in the same order.
    this(Common.USE_DEFAULT_VALUES);
  }

  public FieldMap(int options)
  {
    super(comparators, new GenBeans.Version(1, 0, 8));
    // The arguments are the XML element name, the bean property name, a flags integer passed
    // through unchanged, and the value class.
    this.createProperty("cmp-field", 	// NOI18N
      CMP_FIELD, 
      65824, 
      java.lang.String.class);
    this.createProperty("dbms-column", 	// NOI18N
      DBMS_COLUMN, 
      65824, 
      java.lang.String.class);
    this.createProperty("dbms-column-type", 	// NOI18N
      DBMS_COLUMN_TYPE, 
      65808, 
      java.lang.String.class);
    this.createProperty("group-name", 	// NOI18N
      GROUP_NAME, 
      65808, 
      java.lang.String.class);
    // Runs only after all four properties are registered; its body here is empty, so options has
    // no further effect in this class.
    this.initialize(options);
  }

  // This attribute is mandatory
  public void setCmpField(String value) {
    setValue(CMP_FIELD, value);
  }

  public String getCmpField() {
    return (String)getValue(CMP_FIELD);
  }

  // This attribute is mandatory
  public void setDbmsColumn(String value) {
    setValue(DBMS_COLUMN, value);
  }

  public String getDbmsColumn() {
    return (String)getValue(DBMS_COLUMN);
  }

  // This attribute is optional
  public void setDbmsColumnType(String value) {
    setValue(DBMS_COLUMN_TYPE, value);
  }

  public String getDbmsColumnType() {
    return (String)getValue(DBMS_COLUMN_TYPE);
  }

  // This attribute is optional
  public void setGroupName(String value) {
    setValue(GROUP_NAME, value);
  }

  public String getGroupName() {
    return (String)getValue(GROUP_NAME);
  }

  public boolean verify()
  {
    // No checks are made, so a map missing the mandatory cmp-field or dbms-column still verifies.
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
    str.append("CmpField");	// NOI18N
    str.append(indent + "\t");	// NOI18N
    str.append("<");	// NOI18N
    // A missing value prints as the word null, while a present one is trimmed; for indent "\n  "
    // and cmp-field " id " this block yields "\n  CmpField\n  \t<id>\n".
    s = getCmpField();
    str.append((s == null? "null":s.trim()));	// NOI18N
    str.append(">\n");	// NOI18N
    // Index 0 is passed because every property of this bean holds a single value.
    this.dumpAttributes("CmpField", 0, str, indent);	// NOI18N

    str.append(indent);
    str.append("DbmsColumn");	// NOI18N
    str.append(indent + "\t");	// NOI18N
    str.append("<");	// NOI18N
    s = getDbmsColumn();
    str.append((s == null? "null":s.trim()));	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes("DbmsColumn", 0, str, indent);	// NOI18N

    str.append(indent);
    str.append("DbmsColumnType");	// NOI18N
    str.append(indent + "\t");	// NOI18N
    str.append("<");	// NOI18N
    s = getDbmsColumnType();
    str.append((s == null? "null":s.trim()));	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes("DbmsColumnType", 0, str, indent);	// NOI18N

    str.append(indent);
    str.append("GroupName");	// NOI18N
    str.append(indent + "\t");	// NOI18N
    str.append("<");	// NOI18N
    s = getGroupName();
    str.append((s == null? "null":s.trim()));	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes("GroupName", 0, str, indent);	// NOI18N

  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    // The class name heads the text, and the indent "\n  " starts each property on its own line
    // indented two spaces.
    str.append("FieldMap\n");	// NOI18N
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }
}
