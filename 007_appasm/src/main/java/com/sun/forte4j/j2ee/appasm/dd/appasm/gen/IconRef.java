/*
 * Holds two string properties, an element name and an icon name, kept in the inherited property
 * table under the NAME and ICON_NAME keys rather than in fields. Each getter and setter reads or
 * writes that table by key. dump prints both properties in the order they were declared, and
 * dumpBeanNode adds a class-name header. The comparator list is static, so all IconRef instances
 * share it.
 */
package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class IconRef extends BaseBean
{
	/**
	 * This list is handed to the base constructor of every instance, so adding or removing a
	 * comparator affects every IconRef object, existing or new.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N

	public static final String ICON_NAME = "IconName";	// NOI18N

	public IconRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public IconRef(int options)
	{
		// Both properties are registered here, before initialize runs, because every accessor
		// looks its property up by the constant key.
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("name", 	// NOI18N
						NAME, 
						65824,
						String.class);	// NOI18N
		createProperty("icon-name", 	// NOI18N
						ICON_NAME, 
						65824,
						String.class);	// NOI18N
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	// This attribute is mandatory
	public void setIconName(String value) {
		this.setValue(ICON_NAME, value);
	}

	public String getIconName() {
		return (String)this.getValue(ICON_NAME);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void validate() throws ValidateException {
	}

	/**
	 * A null value prints as the word null and other values are trimmed. For example, a name of "
	 * x " with indent "\n  " produces "\n  Name\n  \t<x>\n" before that property's attributes.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(NAME);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);
		
		str.append(indent);
		str.append(ICON_NAME);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getIconName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ICON_NAME, 0, str, indent);
		
	}
	/**
	 * The "\n  " indent starts each property on its own line, two spaces in.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("IconRef\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
