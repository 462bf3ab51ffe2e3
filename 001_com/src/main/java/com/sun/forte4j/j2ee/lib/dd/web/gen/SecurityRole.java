/*
 * Models one security-role entry as a schema2beans bean holding two string properties, description
 * and role-name, each with an optional id attribute. The constructor registers both with BaseBean.
 * After that, every accessor reads or writes BaseBean's value store by property-name key, and dump
 * renders both values as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

public class SecurityRole extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Static, so every SecurityRole shares this one Vector. Each constructor hands it to BaseBean,
	 * and addComparator and removeComparator edit the same Vector.
	 */
	static Vector comparators = new Vector();
	/**
	 * These strings are the property-name keys. The constructor registers under them, and every
	 * getter, setter and dump call looks values up by them, so all of these must stay in step.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	
	public SecurityRole() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRole(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Register each element with its schema2beans type flags and its optional "id" attribute
		createProperty("description", DESCRIPTION, 65808, java.lang.String.class);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	// NOI18N
		createProperty("role-name", ROLE_NAME, 
						65824, 
						java.lang.String.class);
		createAttribute(ROLE_NAME, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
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
		
		// Example: for a description of "  Admins " and the indent from dumpBeanNode (a newline
		// and two spaces), this emits a newline, two spaces and Description, then a newline, two
		// spaces, a tab and <Admins>. An unset value prints as <null>.
		str.append(indent);
		str.append(DESCRIPTION); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		String s = getDescription();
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
	
	} //end dump
	
	public String dumpBeanNode(){
		
		StringBuffer str = new StringBuffer();
		str.append("SecurityRole\n"); //NOI18N
		this.dump(str, "\n  ");
		return str.toString();
	
	} //end dumpBeanNode
}
