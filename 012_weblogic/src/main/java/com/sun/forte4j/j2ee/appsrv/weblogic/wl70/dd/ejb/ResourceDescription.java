/*
 * Holds one resource reference: a res-ref-name and a jndi-name, both single String values kept in
 * the BaseBean property store. The constructor registers both properties, the getters and setters
 * go through BaseBean by bean name, and dump prints each value in angle brackets followed by its
 * attributes.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceDescription extends BaseBean
{
	/**
	 * One static Vector is shared by all instances of this class, and addComparator and
	 * removeComparator change it.
	 */
	static Vector comparators = new Vector();
	static public final String RES_REF_NAME = "ResRefName";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N

	public ResourceDescription()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceDescription(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties (see BaseBean)
		createProperty("res-ref-name", 
			RES_REF_NAME, 
			65824, 
			String.class);
		createProperty("jndi-name", 
			JNDI_NAME, 
			65824, 
			String.class);
		this.initialize(options);
	}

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

	//
	// Property verification functions
	//
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ResRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		// A null value prints as null. Otherwise surrounding whitespace is trimmed, so "  myRef "
		// prints as <myRef>.
		s = getResRefName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 is used because the property holds a single value, not a list.
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getJndiName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
