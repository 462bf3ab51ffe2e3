/*
 * Describes one TModel entry with two text fields, a name and an overview URL, kept as String
 * properties in the inherited schema2beans property store. The accessors read and write those
 * values under the NAME and OVERVIEWURL keys that the constructor registers. dump prints both
 * fields as trimmed, bracketed values. TModels keeps a list of these objects and dumps each one
 * under a numbered #i: entry.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

public class TModel extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static, so the comparator list is shared by every TModel instance and changed for all of
	 * them by addComparator or removeComparator.
	 */
	static Vector comparators = new Vector();
	  
	public static final String NAME = "Name";		// NOI18N
	public static final String OVERVIEWURL = "OverviewURL";		// NOI18N

//----------------------------------------------
//  Constructor  
//----------------------------------------------
	public TModel()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);

	}

	public TModel(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Both keys are registered before initialize runs, so the accessors find their properties
		// once the constructor returns.
		createProperty("Name",
						NAME,
						65824,
						String.class);
		createProperty("OverviewURL",
						OVERVIEWURL,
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

	public void setOverviewURL(String value)
	{
		setValue(OVERVIEWURL, value);
	}

	public String getOverviewURL()
	{
		return (String)getValue(OVERVIEWURL);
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
		String s;
		str.append(indent);
		str.append("Name");		// NOI18N
		str.append(indent + "\t");		// NOI18N
		str.append("<");		// NOI18N
		s = getName();
		// For example, a Name of "  Spec " prints as <Spec>, while an unset Name prints <null>;
		// trimming affects only the printed text.
		str.append((s == null ? "null" : s.trim()));		// NOI18N
		str.append(">\n");		// NOI18N
		dumpAttributes("Name", 0, str, indent);		// NOI18N

		str.append(indent);
		str.append("OverviewURL");		// NOI18N
		str.append(indent + "\t");		// NOI18N
		str.append("<");		// NOI18N
		s = getOverviewURL();
		str.append((s == null ? "null" : s.trim()));		// NOI18N
		str.append(">\n");		// NOI18N
		dumpAttributes("OverviewURL", 0, str, indent);		// NOI18N

	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("TModel\n");		// NOI18N
		// The indent starts with a newline, so Name and OverviewURL each begin their own line, two
		// spaces in, under the TModel heading.
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}



}
