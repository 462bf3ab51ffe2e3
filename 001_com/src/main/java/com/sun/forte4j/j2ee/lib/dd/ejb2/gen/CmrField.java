/*
 * Models a CMR field element with three single string properties (description, field name and
 * field type), each with an "id" attribute. Construction registers the properties, and then
 * initialize records java.util.Collection and java.util.Set as known values for the field type.
 * Instances are Comparable by field name, and dump prints each value trimmed in angle brackets.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.GenBeans;

public class CmrField extends org.netbeans.modules.schema2beans.BaseBean implements Comparable {

	/**
	 * Static comparator list shared by every instance through the superclass constructor.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String CMR_FIELD_NAME = "CmrFieldName";	// NOI18N
	public static final String CMR_FIELD_TYPE = "CmrFieldType";	// NOI18N
	/**
	 * These two strings are registered as known values of the cmr-field-type property by
	 * initialize.
	 */
	public static final String CMR_FIELD_TYPE1 = "java.util.Collection";
	public static final String CMR_FIELD_TYPE2 = "java.util.Set";

	public CmrField() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public CmrField(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// description
		this.createProperty("description", 
						DESCRIPTION, 
						65808,
						String.class);	// NOI18N
		this.createAttribute(DESCRIPTION, "id", "Id",
						516,
						null, null);
		// cmr-field-name
		this.createProperty("cmr-field-name", 
						CMR_FIELD_NAME, 
						65824,
						String.class);	// NOI18N
		this.createAttribute(CMR_FIELD_NAME, "id", "Id",
						516,
						null, null);
		// cmr-field-type
		this.createProperty("cmr-field-type", 
						CMR_FIELD_TYPE, 
						65808,
						String.class);	// NOI18N
		this.createAttribute(CMR_FIELD_TYPE, "id", "Id",
						516,
						null, null);
		// initialize must run after createProperty for CMR_FIELD_TYPE, because it adds known
		// values to that property by name.
		initialize(options);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setCmrFieldName(String value) {
		this.setValue(CMR_FIELD_NAME, value);
	}

	public String getCmrFieldName() {
		return (String)this.getValue(CMR_FIELD_NAME);
	}

	public void setCmrFieldType(String value) {
		this.setValue(CMR_FIELD_TYPE, value);
	}

	public String getCmrFieldType() {
		return (String)this.getValue(CMR_FIELD_TYPE);
	}

	public boolean verify() {
		// XXX cardinality checking not implemented yet!
		// XXX enumeration checking not implemented yet!
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	void initialize(int options) {
		this.addKnownValue(CMR_FIELD_TYPE, CMR_FIELD_TYPE1);
		this.addKnownValue(CMR_FIELD_TYPE, CMR_FIELD_TYPE2);
	}
	/**
	 * Orders by cmr field name using String.compareTo, so "books" against "orders" gives a
	 * negative result. A null name on either side throws NullPointerException, and a non-CmrField
	 * argument throws ClassCastException.
	 */
	public int compareTo(Object c){
		return getCmrFieldName().compareTo(((CmrField)c).getCmrFieldName());
	}
	/**
	 * Same layout as CmpField: name, then the tab-indented trimmed value in angle brackets, with
	 * null shown as <null>, then that property's attributes at index 0.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		// dump the Description
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		s = getDescription();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		// dump the CmrFieldName
		str.append(indent);
		str.append(CMR_FIELD_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getCmrFieldName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(CMR_FIELD_NAME, 0, str, indent);
		// dump the CmrFieldType
		str.append(indent);
		str.append(CMR_FIELD_TYPE);
		str.append(indent+"\t");
		str.append("<");
		s = getCmrFieldType();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(CMR_FIELD_TYPE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CmrField\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
