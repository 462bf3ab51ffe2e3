/*
 * Keeps the two string values of a resource reference, its ref name and its JNDI name, as a
 * schema2beans bean bound to the XML elements res-ref-name and jndi-name, each with an id
 * attribute. The constructor registers both properties with BaseBean. Typed accessors go through
 * the name constants, and dump and dumpBeanNode turn the values into indented text for display.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceRef extends BaseBean 
{
	/**
	 * A single static list shared by every ResourceRef and passed to BaseBean; addComparator and
	 * removeComparator therefore affect all instances, not just one.
	 */
	static Vector comparators = new Vector();
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public ResourceRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceRef(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// attribute 'ResRefName'
		this.createProperty("res-ref-name", 	// NOI18N
			RES_REF_NAME, 
			65824, 
			java.lang.String.class);
		// Refers to the res-ref-name property created just above by its constant, so the id
		// attribute belongs to that element.
		this.createAttribute(RES_REF_NAME, "id", "Id",
						516, null, null);
		// attribute 'JndiName'
		this.createProperty("jndi-name", 	// NOI18N
			JNDI_NAME, 
			65824, 
			java.lang.String.class);
		this.createAttribute(JNDI_NAME, "id", "Id",
						516, null, null);
		// Runs after both properties and their attributes are registered; it does nothing in this
		// class.
		this.initialize(options);
	}

	void initialize(int options) {}
	
	public void setResRefName(String value) {
		this.setValue(RES_REF_NAME, value);
	}

	public String getResRefName() {
		return (String)this.getValue(RES_REF_NAME);
	}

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

// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(RES_REF_NAME);
		str.append(indent + "\t");
		str.append("<");
		String s = getResRefName();
		// A null value is written as "null"; otherwise the text is trimmed for display while the
		// stored value keeps its spaces, so " abc " shows as "<abc>".
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append(JNDI_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getJndiName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceRef\n");
		// The leading newline in the indent puts every property on its own indented line after the
		// "ResourceRef" header.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
