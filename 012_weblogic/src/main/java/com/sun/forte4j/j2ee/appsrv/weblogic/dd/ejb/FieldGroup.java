package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class FieldGroup
 *
 */
public class FieldGroup extends BaseBean
{
  /**
   * A named group: a mandatory group name plus two lists of field names, cmp-field and cmr-field,
   * all held as Strings. The comparators Vector is shared by every instance.
   */
  static Vector comparators = new Vector();
  public static final String GROUP_NAME = "GroupName"; // NOI18N
  public static final String CMP_FIELD = "CmpField"; // NOI18N
  public static final String CMR_FIELD = "CmrField"; // NOI18N

  public FieldGroup() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public FieldGroup(int options)
  {
    // Registration comes before initialize(options). The constants are the keys used by every
    // accessor below.
    super(comparators, new GenBeans.Version(1, 0, 8));
    // Attribute "GroupName"
    this.createProperty("group-name", GROUP_NAME, 65824, String.class); // NOI18N
    // Attribute "CmpField"
    this.createProperty("cmp-field", CMP_FIELD, 65840, String.class); // NOI18N
    // Attribute "CmrField"
    this.createProperty("cmr-field", CMR_FIELD, 65840, String.class); // NOI18N
    this.initialize(options);
  }

  // This attribute is mandatory
  public void setGroupName(String value)
  {
    this.setValue(GROUP_NAME, value);
  }

  public String getGroupName()
  {
    return (String)this.getValue(GROUP_NAME);
  }

  // This attribute is an array, possibly empty
  public void setCmpField(int index, String value)
  {
    this.setValue(CMP_FIELD, index, value);
  }

  public String getCmpField(int index)
  {
    // dump walks indices 0 to sizeCmpField()-1; the same range applies here.
    return (String)this.getValue(CMP_FIELD, index);
  }

  // Set all values at once
  public void setCmpField(String[] value)
  {
    this.setValue(CMP_FIELD, value);
  }

  public String[] getCmpField()
  {
    // With no entries, dump prints "CmpField[0]" and nothing else.
    return (String[])this.getValues(CMP_FIELD);
  }

  // Return the number of properties
  public int sizeCmpField()
  {
    return this.size(CMP_FIELD);
  }

  // Add a property
  public int addCmpField(String value)
  {
    return this.addValue(CMP_FIELD, value);
  }

  // Remove a property
  public int removeCmpField(String value)
  {
    return this.removeValue(CMP_FIELD, value);
  }

  // This attribute is an array, possibly empty
  public void setCmrField(int index, String value)
  {
    this.setValue(CMR_FIELD, index, value);
  }

  public String getCmrField(int index)
  {
    return (String)this.getValue(CMR_FIELD, index);
  }

  // Set all values at once
  public void setCmrField(String[] value)
  {
    this.setValue(CMR_FIELD, value);
  }

  public String[] getCmrField()
  {
    return (String[])this.getValues(CMR_FIELD);
  }

  // Return the number of properties
  public int sizeCmrField()
  {
    return this.size(CMR_FIELD);
  }

  // Add a property
  public int addCmrField(String value)
  {
    return this.addValue(CMR_FIELD, value);
  }

  // Remove a property
  public int removeCmrField(String value)
  {
    return this.removeValue(CMR_FIELD, value);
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

  public void dump(StringBuffer str, String indent){
 	String s;
 	str.append(indent);
 	str.append("GroupName"); // NOI18N
 	str.append(indent+"\t");
 	str.append("<"); // NOI18N
 	s = (java.lang.String) getGroupName();
 	// Values are trimmed only in this output. The stored String is unchanged because trim returns
 	// a new one. A missing group name prints as "<null>".
 	if (s == null)
 	  str.append("null"); // NOI18N
 	else
 	  str.append(s.trim());
 	str.append(">\n"); // NOI18N
 	this.dumpAttributes(GROUP_NAME, 0, str, indent);// NOI18N
    str.append(indent);
    str.append("CmpField["+this.sizeCmpField()+"]"); // NOI18N
    // The size and the full array are read again on every pass. Each entry prints as "#i:"
    // followed by "<value>" on the next tab-indented line, e.g. "#0:" then "<id>".
    for (int i = 0; i < this.sizeCmpField(); i++)
    {
      str.append(indent+"\t");
      str.append("#"+i+":");
      str.append(indent+"\t"); // NOI18N
      str.append("<"); // NOI18N
      s = (java.lang.String) getCmpField()[i];
      if (s == null)
        str.append("null"); // NOI18N
      else
        str.append(s.trim());
      str.append(">\n"); // NOI18N
      // The attributes dumped belong to entry i, not entry 0 as for the single group name.
      this.dumpAttributes(CMP_FIELD, i, str, indent);// NOI18N
    }
    str.append(indent);
    str.append("CmrField["+this.sizeCmrField()+"]"); // NOI18N
    for (int i = 0; i < this.sizeCmrField(); i++)
    {
      str.append(indent+"\t");
      str.append("#"+i+":");
      str.append(indent+"\t"); // NOI18N
      str.append("<"); // NOI18N
      s = (java.lang.String) getCmrField()[i];
      if (s == null)
        str.append("null"); // NOI18N
      else
        str.append(s.trim());
      str.append(">\n"); // NOI18N
      this.dumpAttributes(CMR_FIELD, i, str, indent);// NOI18N
    }
  }

  public String dumpBeanNode(){
 	StringBuffer str = new StringBuffer();
 	str.append("FieldGroup\n"); // NOI18N
 	this.dump(str, "\n  "); // NOI18N
 	return str.toString();
  }
}
