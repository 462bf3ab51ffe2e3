/*
 * Models a security-role-ref entry as a schema2beans bean with three string properties,
 * description, role-name and role-link, each with an optional id attribute. The constructor
 * registers them with BaseBean, and the accessors store and fetch values by their property-name
 * keys. dump writes the three values in registration order as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

public class SecurityRoleRef extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by every SecurityRoleRef and passed to BaseBean in each constructor. The static add
	 * and remove methods change this one Vector.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	/**
	 * Like the other two keys, this string is used both to register the property and for every
	 * later value lookup and dump section.
	 */
	public static final String ROLE_LINK = "RoleLink";	// NOI18N
	
	public SecurityRoleRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleRef(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Register each element with its schema2beans type flags and its optional "id" attribute
		createProperty("description", DESCRIPTION, 65808, java.lang.String.class);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	// NOI18N
		createProperty("role-name", ROLE_NAME, 65824, java.lang.String.class);
		createAttribute(ROLE_NAME, "id", "Id", 516, null, null);	// NOI18N
		createProperty("role-link", ROLE_LINK, 65808, java.lang.String.class);
		createAttribute(ROLE_LINK, "id", "Id", 516, null, null);	// NOI18N
		// Runs only after all properties and attributes are registered. It receives
		// Common.USE_DEFAULT_VALUES when the no-argument constructor is used.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setDescription(String value)
	{
		setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setRoleName(String value)
	{
		setValue(ROLE_NAME, value);
	}

	public String getRoleName()
	{
		return (String)getValue(ROLE_NAME);
	}

	// This attribute is optional
	public void setRoleLink(String value)
	{
		setValue(ROLE_LINK, value);
	}

	public String getRoleLink()
	{
		return (String)getValue(ROLE_LINK);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		
		str.append(indent);
		str.append(DESCRIPTION); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		String s = getDescription();
		// Only the printed copy is trimmed; the stored value keeps its whitespace. A null value
		// prints as <null>.
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
	
		str.append(indent);
		str.append(ROLE_NAME); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getRoleName();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);
	
		str.append(indent);
		str.append(ROLE_LINK); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getRoleLink();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(ROLE_LINK, 0, str, indent);
		
	} //end dump
	
	public String dumpBeanNode(){
		
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleRef\n"); //NOI18N
		// Writes the class name first, then passes a newline plus two spaces as the indent. Each
		// property label therefore starts on its own line two spaces in, and its value follows on
		// the next line one tab further.
		this.dump(str, "\n  ");
		return str.toString();
	
	} //end dumpBeanNode
}
