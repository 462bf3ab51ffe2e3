/*
 * Carries four text fields describing one service: its name, description, categories and key. They
 * are stored as String properties in the inherited schema2beans property store, and each setter
 * and getter reads or writes one of them under its constant key. The constructor registers all
 * four keys before initialize runs. dump prints the fields in the fixed order name, description,
 * categories, key, and dumpBeanNode wraps that output under a ServiceInfo heading.
 * ServicesForSelectedBusiness lists these objects and calls this dump for each element.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

public class ServiceInfo extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static, so the comparator list is shared by every ServiceInfo instance and passed to the
	 * base class by each constructor; adding or removing one affects all instances.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";		// NOI18N
	public static final String DESCRIPTION = "Description";		// NOI18N
	public static final String CATEGORIES = "Categories";		// NOI18N
	public static final String KEY = "Key";		// NOI18N

//----------------------------------------------
//  Constructor  
//----------------------------------------------
	public ServiceInfo()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);

	}

	public ServiceInfo(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// All four properties use the same type and flag value and differ only in name, so another
		// text field would follow the same pattern of constant, createProperty call and accessor
		// pair.
		createProperty("Name",
						NAME,
						65824,
						String.class);
		createProperty("Description",
						DESCRIPTION,
						65824,
						String.class);
		createProperty("Categories",
						CATEGORIES,
						65824,
						String.class);
		createProperty("Key",
						KEY,
						65824,
						String.class);
		this.initialize(options);
	}

// Setting the default values of the properties
	void initialize(int options)
	{

	}

	public void setName(String value)
	{
		setValue(NAME, value);
	}

	public String getName()
	{
		return (String)getValue(NAME);
	}

	public void setDescription(String value)
	{
		setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	public void setCategories(String value)
	{
		setValue(CATEGORIES, value);
	}

	public String getCategories()
	{
		return (String)getValue(CATEGORIES);
	}

	public void setKey(String value)
	{
		setValue(KEY, value);
	}

	public String getKey()
	{
		return (String)getValue(KEY);
	}

// Validating properties
	public boolean verify()
	{
		return true;
	}

// Utility methods
	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Dump the content of this bean into the given buffer.
	 */
	public void dump(StringBuffer str, String indent)
	{
		// Each field is written as its label and then, on a new tab-indented line, its trimmed
		// value in angle brackets. For example, a Name of "  Stock Quote " prints as <Stock
		// Quote>, and an unset field prints <null>.
		String s;
		str.append(indent);
		str.append("Name");		// NOI18N
		str.append(indent + "\t");		// NOI18N
		str.append("<");		// NOI18N
		s = getName();
		// trim only changes the printed copy; the stored value keeps its surrounding spaces.
		str.append((s == null ? "null" : s.trim()));		// NOI18N
		str.append(">\n");		// NOI18N
		// Index 0 is passed for every field here, whereas list beans such as
		// ServicesForSelectedBusiness pass each element's position.
		dumpAttributes("Name", 0, str, indent);		// NOI18N

		str.append(indent);
		str.append("Description");		// NOI18N
		str.append(indent + "\t");		// NOI18N
		str.append("<");		// NOI18N
		s = getDescription();
		str.append((s == null ? "null" : s.trim()));		// NOI18N
		str.append(">\n");		// NOI18N
		dumpAttributes("Description", 0, str, indent);		// NOI18N

		str.append(indent);
		str.append("Categories");		// NOI18N
		str.append(indent + "\t");		// NOI18N
		str.append("<");		// NOI18N
		s = getCategories();
		str.append((s == null ? "null" : s.trim()));		// NOI18N
		str.append(">\n");		// NOI18N
		dumpAttributes("Categories", 0, str, indent);		// NOI18N

		str.append(indent);
		str.append("Key");		// NOI18N
		str.append(indent + "\t");		// NOI18N
		str.append("<");		// NOI18N
		s = getKey();
		str.append((s == null ? "null" : s.trim()));		// NOI18N
		str.append(">\n");		// NOI18N
		dumpAttributes("Key", 0, str, indent);		// NOI18N

	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("ServiceInfo\n");		// NOI18N
		// The starting indent "\n  " puts each field label on its own line two spaces in, below
		// the ServiceInfo heading.
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}

}
