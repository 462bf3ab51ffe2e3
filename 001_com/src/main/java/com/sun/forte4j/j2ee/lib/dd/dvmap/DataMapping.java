package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for one data-mapping element, holding a name, an optional data value name and one or more
 * DataMapDef children.
 */
public class DataMapping extends BaseBean
{
  /**
   * Comparators are shared by every DataMapping instance, so adding or removing one affects all of
   * them.
   */
  static Vector comparators = new Vector();

  static public final String NAME = "Name";	// NOI18N
  static public final String DATA_VALUE_NAME = "DataValueName";	// NOI18N
  static public final String DATA_MAP_DEF = "DataMapDef";	// NOI18N

  public DataMapping() {
	this(Common.USE_DEFAULT_VALUES);
  }

  public DataMapping(int options)
  {
	// The version passed here is shared with the other generated beans in this package, which use
	// the same numbers.
	super(comparators, new GenBeans.Version(1, 0, 7));
	// The numeric flags encode how schema2beans treats each property; the string, optional and
	// array properties each use a different value, so copy the matching one when adding a
	// property.
	createProperty("name", 	// NOI18N
		NAME, 
		65824, java.lang.String.class);
	createProperty("data-value-name", 	// NOI18N
		DATA_VALUE_NAME, 
		65808, java.lang.String.class);
	createProperty("data-map-def", 	// NOI18N
		DATA_MAP_DEF, 
		66112, com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapDef.class);
	// Runs last so that every property already exists when initialize sees the options.
	this.initialize(options);
  }

  void initialize(int options) {
  }

  // This attribute is mandatory
  public void setName(String value) {
	this.setValue(NAME, value);
  }

  public String getName() {
	return (String)this.getValue(NAME);
  }

  // This attribute is optional
  public void setDataValueName(String value) {
	this.setValue(DATA_VALUE_NAME, value);
  }

  public String getDataValueName() {
	return (String)this.getValue(DATA_VALUE_NAME);
  }

  // This attribute is an array containing at least one element
  public void setDataMapDef(int index, DataMapDef value) {
	this.setValue(DATA_MAP_DEF, index, value);
  }

  public DataMapDef getDataMapDef(int index) {
	return (DataMapDef)this.getValue(DATA_MAP_DEF, index);
  }

  // Return the number of properties
  public int sizeDataMapDef() {
	return this.size(DATA_MAP_DEF);
  }

  // This attribute is an array containing at least one element
  public void setDataMapDef(DataMapDef[] value) {
	this.setValue(DATA_MAP_DEF, value);
  }

  public DataMapDef[] getDataMapDef() {
	return (DataMapDef[])this.getValues(DATA_MAP_DEF);
  }

  // Add a new element returning its index in the list
  public int addDataMapDef(com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapDef value) {
	return this.addValue(DATA_MAP_DEF, value);
  }

  // Remove an element using its reference
  // Returns the index the element had in the list
  public int removeDataMapDef(com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapDef value) {
	return this.removeValue(DATA_MAP_DEF, value);
  }

  public static void addComparator(BeanComparator c) {
	comparators.add(c);
  }

  public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
  }

  public boolean verify() 
  {
	return true;
  }

  /**
   * Writes each property on its own indented line, printing "null" for missing values and trimming
   * strings so stray whitespace does not show.
   */
  public void dump(StringBuffer str, String indent){
	String s;
	org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	str.append("Name");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(NAME, 0, str, indent);
	str.append(indent);
	str.append("DataValueName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDataValueName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DATA_VALUE_NAME, 0, str, indent);
	str.append(indent);
	str.append("DataMapDef["+this.sizeDataMapDef()+"]");	// NOI18N
	// The size is read on every pass, so changing the list while dumping changes how many entries
	// are printed.
	for(int i=0; i<this.sizeDataMapDef(); i++)
	{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getDataMapDef(i);
		// A slot in the list may hold null, which is printed instead of being dumped.
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DATA_MAP_DEF, i, str, indent);
	}

  }
	
  /**
   * The leading newline in the indent puts every property on its own line beneath the header.
   */
  public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataMapping\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
  }

}
