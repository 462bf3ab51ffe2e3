package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with two single String values, the resource env ref name and the JNDI name.
 */
public class ResourceEnvRef extends BaseBean {

	/**
	 * Static, so comparators are shared by every ResourceEnvRef instance.
	 */
	static Vector comparators = new Vector();
	public static final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public ResourceEnvRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvRef(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// ResourceEnvRefName
		this.createProperty("resource-env-ref-name", 
						RESOURCE_ENV_REF_NAME, 
						65824, 
						String.class);
		// JndiName
		this.createProperty("jndi-name", 
						JNDI_NAME, 
						65824, 
						String.class);
		// options is passed on, but initialize here does nothing with it.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// Setting the value of the ResourceEnvRefName element,
	// the 'still' anonymous element must be an instance of String

	public void setResourceEnvRefName(String value) {
		this.setValue(RESOURCE_ENV_REF_NAME, value);
	}

	public String getResourceEnvRefName() {
		return (String)this.getValue(RESOURCE_ENV_REF_NAME);
	}

	// Setting the value of the JndiName element,
	// the 'still' anonymous element must be an instance of String

	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}

	public boolean verify() {
		boolean ok = true;
		return ok;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// This method dumps the contents of this object in a String
	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append("ResourceEnvRefName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getResourceEnvRefName();
		// Values are trimmed only in the dump output; the stored string is left unchanged.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RESOURCE_ENV_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getJndiName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
	}

	// This method returns the dump of this bean node.
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceEnvRef\n");	// NOI18N
		// With the "\n  " indent every dumped line starts on a new line with two spaces, and
		// nested values add a tab.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
