/*
 * A schema2beans bean with two string properties, child-name and sort-type. The constructor
 * registers both with createProperty, and the accessors then read and write them through
 * BaseBean's getValue and setValue, keyed by the CHILD_NAME and SORT_TYPE constants. All instances
 * share one comparator list, which is passed to the superclass. dumpBeanNode builds a text listing
 * by calling dump with a newline-led indent.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

public class Sort extends org.netbeans.modules.schema2beans.BaseBean
{

    /**
     * One list for the whole class; every constructor hands this same Vector to BaseBean.
     */
    static Vector comparators = new Vector();
    public static final String CHILD_NAME = "ChildName";	// NOI18N
    public static final String SORT_TYPE = "SortType";	// NOI18N

	public Sort() {
		// initialize is empty here, so the options value has no effect within this class.
		this(Common.USE_DEFAULT_VALUES);
	}

	public Sort(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("child-name", 
						CHILD_NAME,
						65824,
						String.class);
		createProperty("sort-type", 
						SORT_TYPE,
						65808,
						String.class);
		this.initialize(options);
	}
        void initialize(int options)
        {
        }

	// This attribute is mandatory
	public void setChildName(String value)
	{
		setValue(CHILD_NAME, (String)value);
	}

	public String getChildName()
	{
		return (String)getValue(CHILD_NAME);
	}
	// This attribute is optional
	public void setSortType(String value)
	{
		setValue(SORT_TYPE, (String)value);
	}

	public String getSortType()
	{
		return (String)getValue(SORT_TYPE);
	}

	public boolean verify()
	{
		// No checks are made, so a Sort with child-name unset still reports true.
		return true;
	}
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ChildName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getChildName();
		// An unset value prints as the word null; a set value is trimmed, so surrounding
		// whitespace never shows in the dump.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CHILD_NAME, 0, str, indent);
		str.append(indent);
		str.append("SortType");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getSortType();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SORT_TYPE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Sort\n");	// NOI18N
		// The indent starts with a newline, so each label starts a new line, and the "\t" added
		// before values indents them one step further.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
