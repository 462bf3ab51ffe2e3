/*
 * Holds two optional boolean flags, unique and case-sensitive, as Boolean objects in the BaseBean
 * property table. Setters box the primitive before storing it, and the is-methods unbox it,
 * substituting a library default when nothing is stored; dump prints both flags in a fixed order.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataProperty extends BaseBean
{
	/**
	 * One Vector for the whole class, handed by every constructor to the superclass and edited by
	 * the static comparator methods.
	 */
	static Vector comparators = new Vector();
	public static final String UNIQUE = "Unique";	// NOI18N
	public static final String CASE_SENSITIVE = "CaseSensitive";	// NOI18N

	public DataProperty() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DataProperty(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// This attribute is optional
		createProperty("unique", 	// NOI18N
			UNIQUE, 
			66320, 
			java.lang.Boolean.class);
		// This attribute is optional
		createProperty("case-sensitive", 	// NOI18N
			CASE_SENSITIVE, 
			66320, 
			java.lang.Boolean.class);
		initialize(options);
	}

	// This attribute is optional
	public void setUnique(boolean value) {
		// Wraps the primitive in a Boolean because the property was declared with
		// java.lang.Boolean.class.
		setValue(UNIQUE, new Boolean(value));
	}

	public boolean isUnique() {
		// When no value is stored, falls back to the Boolean that Common.defaultScalarValue
		// returns for 768, so the caller always gets a primitive rather than a null.
		Boolean ret = (Boolean)getValue(UNIQUE);
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(768);
		return ((Boolean)ret).booleanValue();
	}

	// This attribute is optional
	public void setCaseSensitive(boolean value) {
		setValue(CASE_SENSITIVE, new Boolean(value));
	}

	public boolean isCaseSensitive() {
		Boolean ret = (Boolean)getValue(CASE_SENSITIVE);
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(768);
		return ((Boolean)ret).booleanValue();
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
		 boolean b;
		// Dump the UNIQUE element
		b = isUnique();
		str.append(indent);
		str.append("Unique");
		str.append(indent + "\t");
		// The value is printed bare, with no angle brackets or trailing newline; with indent "\n
		// " and the flag set, this block appends "\n  Unique\n  \ttrue".
		str.append((b? "true":"false"));
		this.dumpAttributes(UNIQUE, 0, str, indent);
		// Dump the CASE_SENSITIVE element
		b = isCaseSensitive();
		str.append(indent);
		str.append("CaseSensitive");
		str.append(indent + "\t");
		str.append((b? "true":"false"));
		this.dumpAttributes(CASE_SENSITIVE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataProperty\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
