/*
 * Holds one resource reference as two string properties, a reference name and a JNDI name, stored
 * in the schema2beans property table under the names registered in the constructor. Each getter
 * casts the stored value back to String, and each setter writes it by the same name. dump walks
 * both properties in a fixed order to build indented debugging text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceRef extends BaseBean
{
	/**
	 * One Vector for the whole class, handed to BaseBean by each constructor, so adding or
	 * removing a comparator changes it for every instance.
	 */
	static Vector comparators = new Vector();
	static public final String RESOURCE_REF_NAME = "ResourceRefName";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N

	public ResourceRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceRef(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The bean name here must match RESOURCE_REF_NAME, or the accessors would not find this
		// property.
		this.createProperty("resource-ref-name", 	// NOI18N
						"ResourceRefName", 	// NOI18N
						65824, 
						java.lang.String.class);
		this.createProperty("jndi-name", 	// NOI18N
						"JndiName", 	// NOI18N
						65824, 
						java.lang.String.class);
		this.initialize(options);
	}

	// This attribute is mandatory
	public void setResourceRefName(String value) {
		this.setValue(RESOURCE_REF_NAME, value);
	}

	public String getResourceRefName() {
		return (String)this.getValue(RESOURCE_REF_NAME);
	}

	// This attribute is mandatory
	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}



	void initialize(int options) {
	}

	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	str.append(indent);
	str.append("ResourceRefName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getResourceRefName();
	// Unset prints null; set values are trimmed first, so " res/db" shows as <res/db>.
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(RESOURCE_REF_NAME, 0, str, indent);
	str.append(indent);
	str.append("JndiName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getJndiName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	// Attribute output for the single value at index 0 follows the element text, using the same
	// indent.
	this.dumpAttributes(JNDI_NAME, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("ResourceRef\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
