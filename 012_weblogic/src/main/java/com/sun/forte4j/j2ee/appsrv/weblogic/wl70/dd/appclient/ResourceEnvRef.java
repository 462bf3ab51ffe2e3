/*
 * Keeps the two string values of a resource environment reference, its ref name and its JNDI name,
 * as a schema2beans bean bound to the XML elements resource-env-ref-name and jndi-name. Each of
 * these elements also carries an id attribute. The constructor registers both properties with
 * BaseBean. The typed setters and getters read and write them through the name constants, and dump
 * and dumpBeanNode render them as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceEnvRef extends BaseBean 
{
	/**
	 * Static, so one comparator list serves every ResourceEnvRef; it is the list handed to the
	 * BaseBean constructor, and addComparator and removeComparator change it for all instances at
	 * once.
	 */
	static Vector comparators = new Vector();
	public static final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public ResourceEnvRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvRef(int options)
	{
		// The BaseBean constructor runs before any property exists, so the createProperty and
		// createAttribute calls below must come after it.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// attribute 'ResourceEnvRefName'
		this.createProperty("resource-env-ref-name", 	// NOI18N
			RESOURCE_ENV_REF_NAME, 
			65824, 
			java.lang.String.class);
		// Names the property by the same constant used just above, so it attaches the id attribute
		// to the resource-env-ref-name element created before it.
		this.createAttribute(RESOURCE_ENV_REF_NAME, "id", "Id",
						516, null, null);
		// attribute 'JndiName'
		this.createProperty("jndi-name", 	// NOI18N
			JNDI_NAME, 
			65824, 
			java.lang.String.class);
		this.createAttribute(JNDI_NAME, "id", "Id",
						516, null, null);
		// Called last, once every property and attribute is registered; the body here is empty.
		this.initialize(options);
	}

	void initialize(int options) {}
	
	public void setResourceEnvRefName(String value) {
		this.setValue(RESOURCE_ENV_REF_NAME, value);
	}

	public String getResourceEnvRefName() {
		return (String)this.getValue(RESOURCE_ENV_REF_NAME);
	}

	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}

    public boolean verify() {
          return true;
    }
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(RESOURCE_ENV_REF_NAME);
		str.append(indent + "\t");
		str.append("<");
		String s = getResourceEnvRefName();
		// A missing value prints as the word null, and a present one is trimmed only in the
		// output, not in the stored value; with value " abc " this adds "<abc>" and a newline.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(RESOURCE_ENV_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append(JNDI_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getJndiName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceEnvRef\n");
		// The indent starts with a newline, so each property lands on its own line two spaces in,
		// under the "ResourceEnvRef" header line.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
