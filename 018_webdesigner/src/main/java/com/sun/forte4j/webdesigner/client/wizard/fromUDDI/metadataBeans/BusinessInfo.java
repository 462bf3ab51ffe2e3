/*
 * A schema2beans bean with five single String properties, Name, Description, Identifiers,
 * Categories and Key, stored inside BaseBean under their constant names. The constructor registers
 * each property before anything else runs. Each getter and setter passes the matching constant to
 * BaseBean's getValue or setValue. dump and dumpBeanNode render the current values as indented
 * text.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class BusinessInfo extends BaseBean
{
	/**
	 * Static, so every BusinessInfo instance hands the same comparator list to BaseBean, and
	 * addComparator or removeComparator changes it for all of them.
	 */
	static Vector comparators = new Vector();
	
	public static final String NAME = "Name";	
	public static final String DESCRIPTION = "Description";	
	public static final String IDENTIFIERS = "Identifiers";	
	public static final String CATEGORIES = "Categories";	
	public static final String KEY = "Key";	
	
	public BusinessInfo() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Properties must be registered here before any accessor runs, because getValue and setValue
	 * look them up by name; options only reaches initialize, which does nothing.
	 */
	public BusinessInfo(int options)
	{
		super(comparators, new GenBeans.Version(1,0,8));
		
		// The same constant serves as both property names, and the accessors below must use that
		// constant to reach the stored value.
		createProperty(NAME,
						NAME,
						65824,
						String.class);
		createProperty(DESCRIPTION,
						DESCRIPTION,
						65824,
						String.class);
		createProperty(IDENTIFIERS,
						IDENTIFIERS,
						65824,
						String.class);
		createProperty(CATEGORIES,
						CATEGORIES,
						65824,
						String.class);
		createProperty(KEY,
						KEY,
						65824,
						String.class);
		this.initialize(options);
	}
	
	/**
	 * Empty hook, so the options value has no effect in this class.
	 */
	void initialize(int options) { }

	public void setName(String value) 
	{
		this.setValue(NAME, value);
	}

	public String getName() 
	{
		return (String)this.getValue(NAME);
	}

	public void setDescription(String value) 
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() 
	{
		return (String)this.getValue(DESCRIPTION);
	}

	public void setIdentifiers(String value) 
	{
		this.setValue(IDENTIFIERS, value);
	}

	public String getIdentifiers() 
	{
		return (String)this.getValue(IDENTIFIERS);
	}

	public void setCategories(String value) 
	{
		this.setValue(CATEGORIES, value);
	}

	public String getCategories() 
	{
		return (String)this.getValue(CATEGORIES);
	}

	public void setKey(String value) 
	{
		this.setValue(KEY, value);
	}

	public String getKey() 
	{
		return (String)this.getValue(KEY);
	}


	/**
	 * No checks are made; every instance passes.
	 */
	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	/**
	 * For each property, in declaration order, appends the indent, the name, the indent plus a
	 * tab, then the trimmed value in angle brackets, or the text null when unset; for example a
	 * Name of " shop " prints as <shop>.
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append(NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");
		str.append("<");
		s = getDescription();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(IDENTIFIERS);
		str.append(indent + "\t");
		str.append("<");
		s = getIdentifiers();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(IDENTIFIERS, 0, str, indent);
		str.append(indent);
		str.append(CATEGORIES);
		str.append(indent + "\t");
		str.append("<");
		s = getCategories();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(CATEGORIES, 0, str, indent);
		str.append(indent);
		str.append(KEY);
		str.append(indent + "\t");
		str.append("<");
		s = getKey();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(KEY, 0, str, indent);
	}

	/**
	 * Starts with the class name, then uses "\n  " as the indent so that each property begins on a
	 * new line.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("BusinessInfo\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
