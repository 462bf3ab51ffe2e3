/*
 * Holds a security permission entry: an optional text description and a security-permission-spec
 * string, both kept in the BaseBean property store. The constructor registers the two properties,
 * the accessors delegate to BaseBean by bean name, and dump prints Description and then
 * SecurityPermissionSpec, each value in angle brackets.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityPermission extends BaseBean
{
	/**
	 * Static and shared by all SecurityPermission objects; it is handed to BaseBean in every
	 * constructor call.
	 */
	static Vector comparators = new Vector();
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String SECURITY_PERMISSION_SPEC = "SecurityPermissionSpec";	// NOI18N

	public SecurityPermission()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityPermission(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties (see BaseBean)
		createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);
		createProperty("security-permission-spec", 
			SECURITY_PERMISSION_SPEC, 
			65824, 
			String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is optional
	public void setDescription(String value) {
		// Stores the description as a single String value; the String is passed to BaseBean
		// unchanged.
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setSecurityPermissionSpec(String value) {
		this.setValue(SECURITY_PERMISSION_SPEC, value);
	}

	public String getSecurityPermissionSpec() {
		return (String)this.getValue(SECURITY_PERMISSION_SPEC);
	}

	//
	// Property verification functions
	//
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		// An unset description prints as null; a set one is trimmed before it is placed in angle
		// brackets.
		s = getDescription();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("SecurityPermissionSpec");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		// The spec is printed the same way: for example, a value of " a b " appears as <a b>,
		// since trim removes only the outer spaces.
		s = getSecurityPermissionSpec();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SECURITY_PERMISSION_SPEC, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityPermission\n");	// NOI18N
		// Uses the same newline-led indent as the other beans, so each field heading begins on its
		// own line under the SecurityPermission heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
