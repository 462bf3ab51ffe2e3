/*
 * Holds a list of boolean values under the "group" element, and each value can carry a "name"
 * attribute. BaseBean stores the values as Boolean objects, so the accessors box and unbox them
 * both by index and as whole arrays. The comparators list is static and shared in the same way as
 * in the other node classes, and dump prints the entry count followed by each entry.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class Groups extends BaseBean
{
  static Vector comparators = new Vector();
  public static final String GROUP = "Group";	// NOI18N

  public Groups() {
	this(Common.USE_DEFAULT_VALUES);
  }

  public Groups(int options)
  {
	super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
	this.createProperty("group",
		GROUP,
		66352,
		Boolean.class);
	// Registers "name" as the XML attribute name and "Name" as its property name on the GROUP
	// property, and the numeric flag and the two nulls are passed to schema2beans unchanged.
	this.createAttribute(GROUP, "name", "Name",
	                    259,
	                    null, null);
	this.initialize(options);
  }

  void initialize(int options)
  {
  }

  // This attribute is an array, possibly empty
  public void setGroup(int index, boolean value) {
	this.setValue(GROUP, index, new Boolean(value));
  }

  public boolean isGroup(int index) {
	Boolean ret =
	(Boolean)this.getValue(GROUP, index);
	// When no Boolean is stored at this index, a default from Common.defaultScalarValue is used so
	// that the unboxing below does not fail on null.
	if (ret == null)
		ret = (Boolean) Common.defaultScalarValue(768);
	return ret.booleanValue();
  }

  // Return the number of Group
  public int sizeGroup() {
	return this.size(GROUP);
  }

  public int addGroup(boolean value) {
	return this.addValue(GROUP, new Boolean(value));
  }

  public int removeGroup(boolean value) {
	return this.removeValue(GROUP, new Boolean(value));
  }

	// This attribute is an array, possibly empty
  public void setGroup(boolean[] value) {
  Boolean[] wrapper;

	// A null array is passed on as null rather than turned into an empty wrapper.
	if (value != null) {
		wrapper = new Boolean[value.length];
		for (int i=0; i<value.length; i++)
			wrapper[i] = new Boolean(value[i]);
	} else {
		wrapper = null;
	}
  	this.setValue(GROUP, wrapper);
  }

  public void removeGroup(int index) {
	this.removeValue(GROUP, index);
  }

  public boolean[] getGroup() {
  boolean[] ret = null;
  Boolean[] wrapper =
	(Boolean[])this.getValues(GROUP);

	// Returns null when BaseBean has no array, and otherwise copies the values into a new
	// primitive array.
	if (wrapper != null) {
		ret = new boolean[wrapper.length];
		for (int i=0; i<ret.length; i++)
			ret[i] = wrapper[i].booleanValue();
	}
	return ret;
  }

  public boolean verify()
  {
	return true;
  }

  static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
  {
	comparators.add(c);
  }

  static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
  {
	comparators.remove(c);
  }
  public void dump(StringBuffer str, String indent){
	// Type information for scalar property 'Group'
	str.append(indent);
	// For example, two entries true and false with indent "\n  " print "\n  Group[2]", then "\n
	// \t#0:\n  \ttrue" and the matching line for #1, with each entry's attributes after it.
	str.append("Group[" + this.sizeGroup() + "]");	// NOI18N
	for(int i = 0; i < this.sizeGroup(); i++) {
		str.append(indent+"\t");	// NOI18N
		str.append("#" + i + ":");
		str.append(indent+"\t");	// NOI18N
		str.append(this.isGroup(i)?"true":"false");	// NOI18N
		this.dumpAttributes(GROUP, i, str, indent);
	}
  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    str.append("Groups\n");	// NOI18N
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }

}
