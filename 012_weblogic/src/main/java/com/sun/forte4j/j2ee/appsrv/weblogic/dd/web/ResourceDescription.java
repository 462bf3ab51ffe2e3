/*
 * Holds one resource reference as two string properties, res-ref-name and jndi-name, kept in the
 * BaseBean property table. The constructor registers both properties before initialize runs. The
 * getters and setters use the same name constants as keys, and dump writes each value as a heading
 * followed by a bracketed line.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class ResourceDescription extends BaseBean
{

	/**
	 * One Vector is shared by all ResourceDescription instances through their BaseBean
	 * constructor, so adding or removing a comparator applies to the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String RES_REF_NAME = "ResRefName";	
	public static final String JNDI_NAME = "JndiName";	

	public ResourceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}
	public ResourceDescription(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("res-ref-name", 
			RES_REF_NAME, 
			65824,
			java.lang.String.class);
		this.createProperty("jndi-name", 
			JNDI_NAME, 
			65824,
			java.lang.String.class);
		initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setResRefName(String value) {
	    this.setValue(RES_REF_NAME, value);
	}

	public String getResRefName() {
	    return (String)this.getValue(RES_REF_NAME);
	}

	// This attribute is mandatory
	public void setJndiName(String value) {
	    this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
	    return (String)this.getValue(JNDI_NAME);
	}

	public boolean verify() {

		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	    comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	    comparators.remove(c);
	}


	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("ResRefName");
		str.append(indent + "\t");
		str.append("<");
		s = getResRefName();
		// A null name prints as <null>, and any other name is trimmed first, so " jdbc/x " prints
		// as <jdbc/x>.
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("JndiName");
		str.append(indent + "\t");
		str.append("<");
		s = getJndiName();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceDescription\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
