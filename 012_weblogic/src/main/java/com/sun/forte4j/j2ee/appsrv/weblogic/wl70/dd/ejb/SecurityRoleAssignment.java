package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean holding one role-name and a list of principal-name values, all kept as strings.
 */
public class SecurityRoleAssignment extends BaseBean
{
	/**
	 * Static, so every instance of this class is built with this same list, and addComparator and
	 * removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();
	public static final String ROLE_NAME = "RoleName";	
	public static final String PRINCIPAL_NAME = "PrincipalName";	

	public SecurityRoleAssignment() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleAssignment(int options)
	{
		// Properties must be registered here before initialize runs and before any getter or
		// setter uses their names.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("role-name", 
						ROLE_NAME, 
						65824, 
						java.lang.String.class);
		this.createProperty("principal-name", 
						PRINCIPAL_NAME, 
						65856, 
						java.lang.String.class);
		// Runs after both properties exist; the options value reaches it but is not used.
		this.initialize(options);
	}

    void initialize(int options)
	{
	
	}

	public void setRoleName(String value)
	{
		this.setValue(ROLE_NAME, value);
	}

	public String getRoleName()
	{
		return (String)this.getValue(ROLE_NAME);
	}

	// This attribute is an array
	public void setPrincipalName(int index, String value)
	{
		this.setValue(PRINCIPAL_NAME, index, value);
	}

	// This attribute is an array
	public String getPrincipalName(int index)
	{
		return (String)this.getValue(PRINCIPAL_NAME, index);
	}

	// This attribute is an array
	public void setPrincipalName(String[] value)
	{
		this.setValue(PRINCIPAL_NAME, value);
	}

	// This attribute is an array
	public String[] getPrincipalName()
	{
		return (String[])this.getValues(PRINCIPAL_NAME);
	}

	// Return the number of principal names
	public int sizePrincipalName()
	{
		return this.size(PRINCIPAL_NAME);
	}
	
	// Add a new element returning its index in the list
	public int addPrincipalName(String value)
	{
		return this.addValue(PRINCIPAL_NAME, value);
	}

	public int removePrincipalName(String value)
	{
		return this.removeValue(PRINCIPAL_NAME, value);
	}
	
	// No validation is performed
	public boolean verify()
	{
		return true;
	}
	
	// Utility method to add attribute comparators
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	// Utility method to remove attribute comparators
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/*
	 * Dump the content of this bean into the buffer
	 */
	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);	
		str.append("RoleName");
		str.append(indent+"\t");
		str.append("<");
		s = getRoleName();
		// A missing role prints as "null"; other values are trimmed, so surrounding whitespace
		// does not show in the dump.
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);
		str.append(indent);
		// The count has no newline after it; each entry's indent starts with one, so entries begin
		// on their own lines.
		str.append("PrincipalName["+this.sizePrincipalName()+"]");	
		for(int i=0; i<this.sizePrincipalName(); ++i)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			// Each entry is labelled with its position, so two principals give "PrincipalName[2]"
			// followed by "#0:" and "#1:".
			s = getPrincipalName()[i];
			str.append((s == null?"null":s.trim()));
			str.append(">\n");
			this.dumpAttributes(PRINCIPAL_NAME, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleAssignment\n");
		// The indent starts with a newline, so each label begins on a fresh line two spaces in;
		// nested values add a tab.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
