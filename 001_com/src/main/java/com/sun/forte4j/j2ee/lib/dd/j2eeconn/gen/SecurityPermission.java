/*
 * Models an XML element with two String child properties, description and
 * security-permission-spec, as a schema2beans bean, and gives each an "id" attribute. The
 * constructor registers both, the accessors read and write them through BaseBean by constant key,
 * and dump renders them for dumpBeanNode. Resourceadapter keeps instances of this class in its
 * SecurityPermission list and calls their dump.
 */
package com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityPermission extends BaseBean
{
	/**
	 * Static, so one list serves every SecurityPermission, and it is a different list from the one
	 * Resourceadapter holds.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String SECURITY_PERMISSION_SPEC = "SecurityPermissionSpec";	// NOI18N

	public SecurityPermission() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * description and security-permission-spec are registered with different flag values, which
	 * BaseBean receives unchanged. Both registrations run before initialize.
	 */
	public SecurityPermission(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808,
			String.class);
		this.createAttribute(DESCRIPTION, "id", "Id",
						516, null, null);
		this.createProperty("security-permission-spec", 	// NOI18N
			SECURITY_PERMISSION_SPEC, 
			65824,
			String.class);
		this.createAttribute(SECURITY_PERMISSION_SPEC, "id", "Id",
						516, null, null);
		this.initialize(options);
	}

	// Setting the default values of the properties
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
		// The cast to String matches the String.class registered for description.
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setSecurityPermissionSpec(String value)
	{
		this.setValue(SECURITY_PERMISSION_SPEC, value);
	}

	public String getSecurityPermissionSpec()
	{
		return (String)this.getValue(SECURITY_PERMISSION_SPEC);
	}

	// No validation is done; the bean is always reported as valid
	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		// Adds to the class-wide static list, not to this instance alone.
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	// Dumping
	public void dump(StringBuffer mmsg, String pfx) {
		// When called from Resourceadapter.dump, pfx already carries an extra tab, so these lines
		// indent one level below that bean's labels. An unset value prints as <null>.
		mmsg.append(pfx);
		mmsg.append("Description");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		String s = this.getDescription();
		String s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, mmsg, pfx);

		mmsg.append(pfx);
		mmsg.append("SecurityPermissionSpec");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		s = this.getSecurityPermissionSpec();
		s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		this.dumpAttributes(SECURITY_PERMISSION_SPEC, 0, mmsg, pfx);

	}
	/**
	 * Same layout as Resourceadapter.dumpBeanNode, headed by SecurityPermission and starting at
	 * prefix "\n  ".
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("SecurityPermission\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
