/*
 * Maps one CMP field name to a database column name, with an optional column type, as three string
 * properties of a schema2beans BaseBean node. The constructor registers the properties, and the
 * accessors then set and read each one by its key constant. dump prints the three in a fixed
 * order, each trimmed between angle brackets, with "null" for an unset value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class FieldMap
 *
 */
public class FieldMap extends BaseBean
{
  /**
   * Shared by all FieldMap instances through the static Vector, so the comparator methods affect
   * every instance.
   */
  static Vector comparators = new Vector();
  public static final String CMP_FIELD = "CmpField"; // NOI18N
  public static final String DBMS_COLUMN = "DbmsColumn"; // NOI18N
  public static final String DBMS_COLUMN_TYPE = "DbmsColumnType"; // NOI18N

  public FieldMap() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public FieldMap(int options)
  {
    super(comparators, new GenBeans.Version(1, 0, 8));
    // Attribute "CmpField"
    this.createProperty("cmp-field", CMP_FIELD, 65824, String.class); // NOI18N
    // Attribute "DbmsColumn"
    this.createProperty("dbms-column", DBMS_COLUMN, 65824, String.class); // NOI18N
    // Attribute "DbmsColumnType"
    this.createProperty("dbms-column-type", DBMS_COLUMN_TYPE, 65808, String.class); // NOI18N
    this.initialize(options);
  }

  // This attribute is mandatory
  public void setCmpField(String value)
  {
    this.setValue(CMP_FIELD, value);
  }

  public String getCmpField()
  {
    // Returns null until a value is set, which dump handles by printing "null".
    return (String)this.getValue(CMP_FIELD);
  }

  // This attribute is mandatory
  public void setDbmsColumn(String value)
  {
    this.setValue(DBMS_COLUMN, value);
  }

  public String getDbmsColumn()
  {
    return (String)this.getValue(DBMS_COLUMN);
  }

  // This attribute is optional
  public void setDbmsColumnType(String value)
  {
    this.setValue(DBMS_COLUMN_TYPE, value);
  }

  public String getDbmsColumnType()
  {
    return (String)this.getValue(DBMS_COLUMN_TYPE);
  }

//
// The following methods are all helpers methods
//

  public boolean verify()
  {
    boolean valid = true;
    return valid;
  }

  public static void addComparator(BeanComparator c) {
    comparators.add(c);
  }

  public static void removeComparator(BeanComparator c) {
    comparators.remove(c);
  }

  void initialize(int options)
  {
  }

  /**
   * Example with indent "\n  ", cmp field "id" and column " ID_COL ": the output starts "\n
   * CmpField\n  \t<id>\n" and then "\n  DbmsColumn\n  \t<ID_COL>\n".
   */
  public void dump(StringBuffer str, String indent){
 	String s;
 	str.append(indent);
 	str.append("CmpField"); // NOI18N
 	str.append(indent+"\t");
 	str.append("<"); // NOI18N
 	s = (java.lang.String) getCmpField();
 	// Only the printed text is trimmed; the stored value keeps its spaces.
 	if (s == null)
 	  str.append("null"); // NOI18N
 	else
 	  str.append(s.trim());
 	str.append(">\n"); // NOI18N
 	// Index 0 because each property here is single-valued.
 	this.dumpAttributes(CMP_FIELD, 0, str, indent);// NOI18N
    str.append(indent);
    str.append("DbmsColumn"); // NOI18N
    str.append(indent+"\t");
    str.append("<"); // NOI18N
    s = (java.lang.String) getDbmsColumn();
    if (s == null)
      str.append("null"); // NOI18N
    else
      str.append(s.trim());
    str.append(">\n"); // NOI18N
    this.dumpAttributes(DBMS_COLUMN, 0, str, indent);// NOI18N
    str.append(indent);
    str.append("DbmsColumnType"); // NOI18N
    str.append(indent+"\t");
    str.append("<"); // NOI18N
    s = (java.lang.String) getDbmsColumnType();
    if (s == null)
      str.append("null"); // NOI18N
    else
      str.append(s.trim());
    str.append(">\n"); // NOI18N
    this.dumpAttributes(DBMS_COLUMN_TYPE, 0, str, indent);// NOI18N
  }

  public String dumpBeanNode(){
 	StringBuffer str = new StringBuffer();
 	str.append("FieldMap\n"); // NOI18N
 	// The header line names the node, and the indent "\n  " puts each property label on a new line
 	// two spaces in.
 	this.dump(str, "\n  "); // NOI18N
 	return str.toString();
  }
}
