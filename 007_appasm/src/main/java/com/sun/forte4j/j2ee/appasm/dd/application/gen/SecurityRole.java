package com.sun.forte4j.j2ee.appasm.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

// Bean for the 'security-role' element: an optional description and a role name.
public class SecurityRole extends org.netbeans.modules.schema2beans.BaseBean implements J2eeAppStandardData.SecurityRole
{
	/**
	 * Shared by every SecurityRole instance; the comparator methods change it for all of them.
	 */
	static Vector comparators = new Vector();

	public static final String	DESCRIPTION = "Description";	// NOI18N

	public static final String	ROLE_NAME = "RoleName";	// NOI18N

	public SecurityRole()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	// Creates an empty bean with the given options
	public SecurityRole(int options)
	{
		// description is registered before role-name, and dump follows the same order.
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// Properties
		this.createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808, String.class);	// NOI18N
			this.createAttribute(DESCRIPTION, "id", "Id", 		// NOI18N
					516,
					null, null);
		this.createProperty("role-name", 	// NOI18N
			ROLE_NAME, 
			65824, String.class);	// NOI18N
			this.createAttribute(ROLE_NAME, "id", "Id", 		// NOI18N
					516,
					null, null);
		this.initialize(options);
	}

	// Hook for property initialization; nothing to set up here
	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setRoleName(String value)
	{
		this.setValue(ROLE_NAME, value);
	}

	public String getRoleName()
	{
		return (String)this.getValue(ROLE_NAME);
	}

	/**
	 * Static: the comparator applies to all SecurityRole beans.
	 */
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}
	
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("RoleName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		// A missing role name prints "null"; otherwise the value is shown with its whitespace
		// trimmed.
		s = this.getRoleName();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ROLE_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRole\n");	// NOI18N
		// The indent starts with a newline, so each field appears on its own line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
}
