/*
 * Holds a data value name and its mapping as two string properties of a schema2beans BaseBean,
 * which keeps the values under the key constants and carries out each get and set. The constructor
 * registers both properties before initialize runs. dump renders them as indented text, and
 * dumpBeanNode prefixes that text with the class name.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

public class InData extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static, so every InData shares one comparator list, which each constructor hands to the base
	 * class; addComparator and removeComparator change it for all instances at once.
	 */
	static Vector comparators = new Vector();
	public static final String DATA_VALUE_NAME = "DataValueName";	// NOI18N
	public static final String DATA_VALUE_MAPPING = "DataValueMapping";	// NOI18N

	public InData()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public InData(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		createProperty("data-value-name", DATA_VALUE_NAME, 65824, String.class);
		createProperty("data-value-mapping", DATA_VALUE_MAPPING, 65824, String.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setDataValueName(String value)
	{
		this.setValue(DATA_VALUE_NAME, value);
	}

	public String getDataValueName()
	{
		return (String)this.getValue(DATA_VALUE_NAME);
	}

	public void setDataValueMapping(String value)
	{
		this.setValue(DATA_VALUE_MAPPING, value);
	}

	public String getDataValueMapping()
	{
		return (String)this.getValue(DATA_VALUE_MAPPING);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("DataValueName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getDataValueName();
		// A null value prints as the word null and any other value is trimmed: with the indent "\n
		// " a value " a " yields "\n  DataValueName\n  \t<a>\n".
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATA_VALUE_NAME, 0, str, indent);

		str.append(indent);
		str.append("DataValueMapping");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getDataValueMapping();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATA_VALUE_MAPPING, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InData\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
