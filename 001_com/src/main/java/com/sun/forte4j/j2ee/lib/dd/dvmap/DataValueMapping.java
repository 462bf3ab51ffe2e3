/*
 * Holds one mapping entry made of three string properties, data-value-name, dd-name and an
 * optional value, as a schema2beans bean with no child beans. Getters cast the values BaseBean
 * stores under the constant names, and dump prints each property as its name followed by its
 * trimmed value in angle brackets.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataValueMapping extends BaseBean
{
  /**
   * Shared by all instances of this class and handed to BaseBean on every construction, so
   * comparator changes apply class-wide.
   */
  static Vector comparators = new Vector();

  static public final String DATA_VALUE_NAME = "DataValueName";	// NOI18N
  static public final String DD_NAME = "DdName";	// NOI18N
  static public final String VALUE = "Value";	// NOI18N

  public DataValueMapping() {
	this(Common.USE_DEFAULT_VALUES);
  }

  public DataValueMapping(int options)
  {
	super(comparators, new GenBeans.Version(1, 0, 7));
	createProperty("data-value-name", 	// NOI18N
		DATA_VALUE_NAME, 
		65824, java.lang.String.class);
	createProperty("dd-name", 	// NOI18N
		DD_NAME, 
		65824, java.lang.String.class);
	createProperty("value", 	// NOI18N
		VALUE, 
		65808, java.lang.String.class);
	this.initialize(options);
  }

  void initialize(int options) {
  }

  // This attribute is mandatory
  public void setDataValueName(String value) {
	this.setValue(DATA_VALUE_NAME, value);
  }

  public String getDataValueName() {
	return (String)this.getValue(DATA_VALUE_NAME);
  }

  // This attribute is mandatory
  public void setDdName(String value) {
	this.setValue(DD_NAME, value);
  }

  public String getDdName() {
	return (String)this.getValue(DD_NAME);
  }

  // This attribute is optional
  public void setValue(String value) {
	this.setValue(VALUE, value);
  }

  /**
   * The no-argument form returns the VALUE property; the inherited getValue(String) is still used
   * for the other properties.
   */
  public String getValue() {
	return (String)this.getValue(VALUE);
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

  public void dump(StringBuffer str, String indent){
	String s;
	str.append(indent);
	str.append("DataValueName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDataValueName();
	// Null prints as the word null; other values are trimmed, so "  x " appears as <x>.
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DATA_VALUE_NAME, 0, str, indent);
	str.append(indent);
	str.append("DdName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDdName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DD_NAME, 0, str, indent);
	str.append(indent);
	str.append("Value");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getValue();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(VALUE, 0, str, indent);
  }
	
  /**
   * Prefixes the class name, then each property starts on a new line indented by two spaces.
   */
  public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataValueMapping\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
  }

}
