package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityRoleAssignment extends BaseBean
{
	static Vector comparators = new Vector();
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N

	public SecurityRoleAssignment()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleAssignment(int options)
	{
		// role-name holds one value, while principal-name is a list, as its indexed accessors
		// show. The flag values passed here differ accordingly.
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("role-name", 	// NOI18N
			ROLE_NAME, 
			65824,
			String.class); // NOI18N
		createProperty("principal-name", 	// NOI18N
			PRINCIPAL_NAME, 
			65856,
			String.class); // NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a scalar property RoleName, 
	public void setRoleName(String value) 
	{
		this.setValue(ROLE_NAME, value);
	}

	//
	// This method returns the value of the property RoleName, 
	//  @return String
	//
	public String getRoleName() 
	{
		return (String)getValue(ROLE_NAME);
	}
	//
	// Setting the value for an element of property PrincipalName, 
	// new element value
	// position in list where element is to be set
	public void setPrincipalName(int index, String value)
	{
		// The index must already exist in the list. Use addPrincipalName to append a new name.
		this.setValue(PRINCIPAL_NAME, index, value);
	}

	//
	// Getting the value for an element of property PrincipalName, 
	// position in list of requested element
	//  @return String
	//
	public String getPrincipalName(int index)
	{
		return (String)getValue(PRINCIPAL_NAME, index);
	}

	//
	// Setting the value for all elements of property PrincipalName, 
	// new values 
	public void setPrincipalName(String[] value)
	{
		// The cast selects the array overload of setValue, which replaces every PrincipalName at
		// once. The plain Object overload would treat the array as a single value.
		this.setValue(PRINCIPAL_NAME, (Object[])value);
	}

	//
	// This method returns all the values of property PrincipalName
	//  @return String[]
	//
	public String[] getPrincipalName()
	{
		// Throws ClassCastException if getValues returns an array that is not a String[].
		return (String[])this.getValues(PRINCIPAL_NAME);
		}

	//
	// Return the number of PrincipalName
	//  @return int
	//
	public int sizePrincipalName()
	{
		return this.size(PRINCIPAL_NAME);
	}

	//
	// Add a PrincipalName value
	// Element to add
	//  @return element index
	//
	public int addPrincipalName(String value) 
	{
		return this.addValue(PRINCIPAL_NAME,value);
	}

	//
	// Remove a PrincipalName value
	// Element to remove
	//  @return element index
	//
	public int removePrincipalName(String value) 
	{
		return this.removeValue(PRINCIPAL_NAME, value);
	}

	public boolean verify()
	{
		return true;
	}

	/**
	 * For two principals the list part reads "PrincipalName[2]", then "#0:" and "#1:", each
	 * followed by its value in angle brackets.
	 */
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append(ROLE_NAME);
		str.append(indent + "\t");	// NOI18N
		// Type is String
		str.append("<");
		o = getRoleName();
		str.append( o == null?"null":o.toString().trim() ); // NOI18N
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);

		str.append(indent);
		str.append(PRINCIPAL_NAME+"["+sizePrincipalName()+"]");	// NOI18N
		// The size is read again on every pass, so the loop bound follows any change to the list
		// made during the dump.
		for(int i=0; i<sizePrincipalName(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent + "\t");	// NOI18N
			// Type is String
			str.append("<");
			o = getPrincipalName()[i];
			// A null element prints as "null". Other elements are trimmed in the output only.
			str.append( o == null?"null":o.toString().trim() ); // NOI18N
			str.append(">\n");
			// Attributes are dumped per element, using the same index as the value.
			this.dumpAttributes(PRINCIPAL_NAME, i, str, indent);
		}

		}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleAssignment\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c){
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c){
		comparators.remove(c);
	}
}
