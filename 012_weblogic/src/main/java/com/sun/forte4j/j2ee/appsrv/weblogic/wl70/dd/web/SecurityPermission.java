package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityPermission extends BaseBean
{
	/**
	 * Shared by every SecurityPermission and passed to BaseBean by each constructor. Changes made
	 * through addComparator are visible to all later instances.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String SECURITY_PERMISSION_SPEC = "SecurityPermissionSpec";	// NOI18N

	public SecurityPermission()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityPermission(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Description is registered with a different flag value from security-permission-spec.
		// Copying one line onto the other changes how BaseBean treats that property.
		createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808,
			String.class); // NOI18N
		createProperty("security-permission-spec", 	// NOI18N
			SECURITY_PERMISSION_SPEC, 
			65824,
			String.class); // NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a scalar property Description, 
	public void setDescription(String value) 
	{
		this.setValue(DESCRIPTION, value);
	}

	//
	// This method returns the value of the property Description, 
	//  @return String
	//
	public String getDescription() 
	{
		return (String)getValue(DESCRIPTION);
	}
	// Setting the value of a scalar property SecurityPermissionSpec, 
	public void setSecurityPermissionSpec(String value) 
	{
		this.setValue(SECURITY_PERMISSION_SPEC, value);
	}

	//
	// This method returns the value of the property SecurityPermissionSpec, 
	//  @return String
	//
	public String getSecurityPermissionSpec() 
	{
		return (String)getValue(SECURITY_PERMISSION_SPEC);
	}

	public boolean verify()
	{
		return true;
	}

	/**
	 * Each property prints as its name, then its value in angle brackets, then its attributes at
	 * index 0, since both properties hold a single value.
	 */
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");	// NOI18N
		// Type is String
		str.append("<");
		o = getDescription();
		str.append( o == null?"null":o.toString().trim() ); // NOI18N
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(SECURITY_PERMISSION_SPEC);
		str.append(indent + "\t");	// NOI18N
		// Type is String
		str.append("<");
		o = getSecurityPermissionSpec();
		str.append( o == null?"null":o.toString().trim() ); // NOI18N
		str.append(">\n");
		this.dumpAttributes(SECURITY_PERMISSION_SPEC, 0, str, indent);

		}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityPermission\n");	// NOI18N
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
