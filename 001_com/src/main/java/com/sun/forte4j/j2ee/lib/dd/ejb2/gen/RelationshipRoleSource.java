/*
 * Holds a description and an EJB name, each with an "id" attribute, and makes instances sortable
 * by EJB name through Comparable. The schema2beans comparators kept in the shared static vector
 * are separate from compareTo, which uses neither them nor the description.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class RelationshipRoleSource extends BaseBean implements Comparable{
	
	/**
	 * One vector for the whole class, changed only by the static add and remove methods.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N

	public RelationshipRoleSource() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public RelationshipRoleSource(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", DESCRIPTION,
						65808,
						String.class);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);
		createProperty("ejb-name", EJB_NAME,
						65824,
						String.class);
		createAttribute(EJB_NAME, "id", "Id", 516, null, null);
		this.initialize(options);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String) this.getValue(DESCRIPTION);
	}

	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String) this.getValue(EJB_NAME);
	}

	public boolean verify() {
			return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Casts the argument, so passing any other type throws ClassCastException, then compares the
	 * EJB names with String.compareTo. "Account" against "Order" gives a negative result, and two
	 * sources with the same name but different descriptions compare as equal.
	 */
	public int compareTo(Object n){
		RelationshipRoleSource compNode = (RelationshipRoleSource)n;
		return this.getEjbName().compareTo( compNode.getEjbName() );
	}//end compareTo

        void initialize(int options) {
	}

	/**
	 * Prints the description and then the EJB name, each trimmed inside angle brackets with "null"
	 * for a missing value, each followed by its attributes.
	 */
	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		s = this.getDescription();
		str.append("<"+(s==null?"null":s.trim())+">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent+"\t");
		s = this.getEjbName();
		str.append("<"+(s==null?"null":s.trim())+">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);
	}
	
	/**
	 * Starts with the class name and indents with "\n  ", so each property header lands on its own
	 * line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("RelationshipRoleSource\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
