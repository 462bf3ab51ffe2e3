/*
 * Pairs a single role-name string with a list of principal-name strings, both kept in the BaseBean
 * property table. The constructor registers the two properties. The role name has single-value
 * getters and setters, while the principal names have indexed, array, add, remove and size methods
 * over one stored list. dump prints the role name, then the list size, then each principal by its
 * index.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class SecurityRoleAssignment extends BaseBean
{

	/**
	 * The same Vector object goes to the BaseBean constructor of every SecurityRoleAssignment, so
	 * the static comparator methods change a class-wide list.
	 */
	static Vector comparators = new Vector();
	public static final String ROLE_NAME = "RoleName";	
	public static final String PRINCIPAL_NAME = "PrincipalName";	

	public SecurityRoleAssignment() {
		this(Common.USE_DEFAULT_VALUES);
	}
	public SecurityRoleAssignment(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("role-name", 
			ROLE_NAME, 
			65824,
			java.lang.String.class);
		// The accessors for this property use the indexed and array forms of setValue and
		// getValue, while role-name uses only the single-value forms.
		this.createProperty("principal-name", 
			PRINCIPAL_NAME, 
			65856,
			java.lang.String.class);
		initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setRoleName(String value) {
	    this.setValue(ROLE_NAME, value);
	}

	public String getRoleName() {
	    return (String)this.getValue(ROLE_NAME);
	}

	// Setting the attribute property idx
	public void setPrincipalName(int index, String value) {
	    this.setValue(PRINCIPAL_NAME, index, value);
	}

	public String getPrincipalName(int index) {
		return (String)this.getValue(PRINCIPAL_NAME, index);
	}

	// Return the number of properties
	public int sizePrincipalName() {
		return this.size(PRINCIPAL_NAME);
	}

	public void setPrincipalName(String[] value) {
		this.setValue(PRINCIPAL_NAME, value);
	}

	public String[] getPrincipalName() {
		// The cast depends on getValues returning an array whose component type is the String
		// class registered for this property.
		return (String[])this.getValues(PRINCIPAL_NAME);
	}

	// Add a new element returning its index in the list
	public int addPrincipalName(String value) {
		return this.addValue(PRINCIPAL_NAME, value);
	}

	//	Remove an element using its reference
	//	Returns the index the element had in the list
	public int removePrincipalName(String value) {
		return this.removeValue(PRINCIPAL_NAME, value);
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
		str.append("RoleName");
		str.append(indent + "\t");
		str.append("<");
		s = getRoleName();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);
		str.append(indent);
		str.append("PrincipalName["+this.sizePrincipalName()+"]");
		// For principals "a" and " b", this prints PrincipalName[2], then #0: <a> and #1: <b>,
		// each value on its own indented line; a null entry prints <null>.
		for(int i=0; i<this.sizePrincipalName(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			s = getPrincipalName()[i];
			str.append((s == null?"null":s.trim()));
			str.append(">\n");
			this.dumpAttributes(PRINCIPAL_NAME, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleAssignment\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
