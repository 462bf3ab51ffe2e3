/*
 * Holds a package name and a simple name as two string properties of a schema2beans bean, with
 * typed accessors keyed by the public constants and a dump that prints both values.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class J2eeAppRef extends BaseBean
{
	/**
	 * Shared by all J2eeAppRef instances and passed to each superclass constructor; changes
	 * through addComparator or removeComparator apply to this one list.
	 */
	static Vector comparators = new Vector();
	public static final String PACKAGE_NAME = "PackageName";	// NOI18N
	public static final String SIMPLE_NAME = "SimpleName";	// NOI18N

	public J2eeAppRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public J2eeAppRef(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("PACKAGE_NAME", PACKAGE_NAME, 65824 , String.class);
		createProperty("SIMPLE_NAME", SIMPLE_NAME, 65824 , String.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setPackageName(String value) {
		setValue(PACKAGE_NAME, value);
	}

	public String getPackageName() {
		return (String)getValue(PACKAGE_NAME);
	}

	public void setSimpleName(String value) {
		setValue(SIMPLE_NAME, value);
	}

	public String getSimpleName() {
		return (String)getValue(SIMPLE_NAME);
	}

	public boolean verify()
	{
		return true;
	}
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Prints the package name first, then the simple name, each trimmed and bracketed. With indent
	 * "\n  " and package "p", the first entry is "\n  PackageName\n  \t<p>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("PackageName");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getPackageName();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PACKAGE_NAME, 0, str, indent);
		str.append(indent);
		str.append("SimpleName");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getSimpleName();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SIMPLE_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// The header names the bean, and the indent passed to dump starts with a newline, so each
		// property lands on a fresh line below it.
		str.append("J2eeAppRef\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
