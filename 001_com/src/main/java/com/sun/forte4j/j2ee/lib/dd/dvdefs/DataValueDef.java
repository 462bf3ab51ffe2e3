/*
 * Models one data value definition: two mandatory string elements, name and data-entry, plus a
 * nested data-values element held as a DataValues bean. All accessors read and write the BaseBean
 * property table through the constants. dump prints the strings itself but hands the nested bean
 * its own dump call, so the text tree grows one tab deeper for each nesting level.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataValueDef extends BaseBean
{
	/**
	 * One Vector for the whole class, passed by every constructor to the superclass and edited by
	 * the static comparator methods.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String DATA_ENTRY = "DataEntry";	// NOI18N
	public static final String DATA_VALUES = "DataValues";	// NOI18N

	public DataValueDef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DataValueDef(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// This attribute is mandatory
		createProperty("name", 	// NOI18N
			NAME, 
			65824, 
			java.lang.String.class);
		// This attribute is mandatory
		createProperty("data-entry", 	// NOI18N
			DATA_ENTRY, 
			65824, 
			java.lang.String.class);
		// This attribute is mandatory
		createProperty("data-values", 	// NOI18N
			DATA_VALUES, 
			66080, 
			com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValues.class);
		initialize(options);
	}

	// This attribute is mandatory
	public void setName(String value) {
		setValue(NAME, value);
	}

	public String getName() {
		return (String)getValue(NAME);
	}

	// This attribute is mandatory
	public void setDataEntry(String value) {
		setValue(DATA_ENTRY, value);
	}

	public String getDataEntry() {
		return (String)getValue(DATA_ENTRY);
	}

	// This attribute is mandatory
	public void setDataValues(DataValues value) {
		// Stores the DataValues reference under DATA_VALUES; getDataValues casts it back to
		// DataValues.
		setValue(DATA_VALUES, value);
	}

	public DataValues getDataValues() {
		return (DataValues)getValue(DATA_VALUES);
	}

	public boolean verify() {
		return true;
	}

	void initialize(int options) {
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		 String s;
		// Dump the NAME element
		s = getName();
		str.append(indent);
		str.append("Name");
		str.append(indent + "\t");
		str.append("<");
		// Trims the value and prints <null> for a missing one; with indent "\n  " and name "x"
		// this block is "\n  Name\n  \t<x>\n".
		str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);
		// Dump the DATA_ENTRY element
		s = getDataEntry();
		str.append(indent);
		str.append("DataEntry");
		str.append(indent + "\t");
		str.append("<");
		str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(DATA_ENTRY, 0, str, indent);
		// Dump the DATA_VALUES element
		BaseBean tb = (BaseBean)getDataValues();
		str.append(indent);
		str.append("DataValues");
		if (tb != null)
			tb.dump(str, indent + "\t");
		else
			str.append(indent + "\t" + "null");
		this.dumpAttributes(DATA_VALUES, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataValueDef\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
