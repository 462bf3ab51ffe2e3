/*
 * Holds a package name, a simple name and an extension as three separate string properties of a
 * schema2beans bean. Setters store values unchanged, getters return them or null, and dump prints
 * them in that order. Nothing here joins them into a path.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class FileRef extends BaseBean
{
	/**
	 * One static list shared by every FileRef, passed to each superclass constructor and changed
	 * through addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	public static final String PACKAGE_NAME = "PackageName";	// NOI18N
	public static final String SIMPLE_NAME = "SimpleName";	// NOI18N
	public static final String EXTENSION = "Extension";	// NOI18N

	public FileRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public FileRef(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The package name is registered with a different flag word from the other two properties;
		// all three use String as their value class.
		createProperty("PACKAGE_NAME", PACKAGE_NAME, 65824 , String.class);
		createProperty("SIMPLE_NAME", SIMPLE_NAME, 65808 , String.class);
		createProperty("EXTENSION", EXTENSION, 65808 , String.class);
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

	public void setExtension(String value) {
		setValue(EXTENSION, value);
	}

	public String getExtension() {
		return (String)getValue(EXTENSION);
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
	 * Values are trimmed only in this output, not in storage. With package "a.b", simple name " X
	 * " and no extension, the three entries show <a.b>, <X> and <null>, each on its own line after
	 * the label.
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
		str.append(indent);
		str.append("Extension");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getExtension();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EXTENSION, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FileRef\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
