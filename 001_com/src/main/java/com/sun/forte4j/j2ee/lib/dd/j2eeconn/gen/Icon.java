/*
 * Holds an icon element's two text children, small-icon and large-icon, as bean properties read
 * and written through BaseBean's getValue and setValue. The constructor registers both properties,
 * each with an id attribute, and dump prints them for a parent's listing.
 */
package com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class Icon
// matches the schema element icon
//
public class Icon extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One comparator list is shared by every Icon and passed to the base constructor;
	 * addComparator and removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N

	public Icon() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Registers properties directly in the constructor; unlike Connector it creates no
	 * GraphManager or DOM root and has no createGraph of its own.
	 */
	public Icon(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));

		// Element small-icon
		this.createProperty("small-icon", // NOI18N
			SMALL_ICON, 
			65808, String.class);
		this.createAttribute(SMALL_ICON, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element large-icon
		this.createProperty("large-icon", // NOI18N
			LARGE_ICON, 
			65808, String.class);
		this.createAttribute(LARGE_ICON, "id", // NOI18N
			"Id", 516,
			null, null);
		// initialize is empty, so options has no effect beyond being accepted.
		this.initialize(options);
	}
	void initialize(int options) {
	}

	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	/**
	 * Returns true without inspecting either property.
	 */
	public boolean verify() {
		boolean result = true;
		return result;
	}
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Each property prints as its name, a new indented line with a tab, and its trimmed value in
	 * angle brackets; a missing small icon under indent "\n  " gives "\n  SmallIcon\n
	 * \t<null>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("SmallIcon");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getSmallIcon();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SMALL_ICON, 0, str, indent);

		str.append(indent);
		str.append("LargeIcon");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getLargeIcon();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LARGE_ICON, 0, str, indent);

	}
	/**
	 * Begins with the class name and an indent that starts with a newline, so each property gets
	 * its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Icon\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
