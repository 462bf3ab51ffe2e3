package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * A security role of the application: an optional description and the role name.
 */
public class SecurityRole extends BaseBean
{
	static Vector comparators = new Vector();
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String ROLE_NAME = "RoleName";	// NOI18N

	public SecurityRole() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRole(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description", 	// NOI18N
						"Description", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createAttribute("Description", "id", "Id",
						516, null, null);
		this.createProperty("role-name", 	// NOI18N
						"RoleName", 	// NOI18N
						65824, 
						java.lang.String.class);
		this.createAttribute("RoleName", "id", "Id",
						516, null, null);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setRoleName(String value) {
		this.setValue(ROLE_NAME, value);
	}

	public String getRoleName() {
		return (String)this.getValue(ROLE_NAME);
	}

	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;
	str.append(indent);
	str.append("Description");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDescription();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DESCRIPTION, 0, str, indent);
	str.append(indent);
	str.append("RoleName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getRoleName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(ROLE_NAME, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("SecurityRole\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
