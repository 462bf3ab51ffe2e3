/*
 * Models a resource environment reference as a schema2beans bean with three string properties: an
 * optional description plus a name and a type. The constructor registers each property and an "id"
 * attribute on it, then calls initialize; the getters and setters then go through the inherited
 * value store by the name constants. dumpBeanNode builds a text listing by calling dump, which
 * walks the same three properties.
 */
package com.sun.forte4j.j2ee.lib.dd.client.gen;

import com.sun.forte4j.j2ee.lib.dd.client.ACEditableDDRef;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceEnvRef extends ACEditableDDRef
  implements com.sun.forte4j.j2ee.lib.editors.ResourceEnvRef
{
	/**
	 * One list for the whole class: every instance passes this same Vector to its superclass, and
	 * the static add and remove methods change it.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";	// NOI18N
	public static final String RESOURCE_ENV_REF_TYPE = "ResourceEnvRefType";	// NOI18N
	
	public ResourceEnvRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvRef(int options)
	{
		// The registrations below rely on this superclass having been set up with the comparator
		// list and version.
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		// properties
		createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class	/* NOI18N */);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("resource-env-ref-name", 
			RESOURCE_ENV_REF_NAME, 
			65824, 
			String.class	/* NOI18N */);
		createAttribute(RESOURCE_ENV_REF_NAME, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("resource-env-ref-type", 
			RESOURCE_ENV_REF_TYPE, 
			65824, 
			String.class	/* NOI18N */);
		// The attribute refers to the property by RESOURCE_ENV_REF_TYPE, so it must follow the
		// matching createProperty call.
		createAttribute(RESOURCE_ENV_REF_TYPE, "id", "Id", 516, null, null);	/* NOI18N */
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}
	
	// This attribute is mandatory
	public void setResourceEnvRefName(String value) {
		setValue(RESOURCE_ENV_REF_NAME, value);
	}
	
	public String getResourceEnvRefName() {
		// Returns whatever is stored under the name, cast to String.
		return (String)getValue(RESOURCE_ENV_REF_NAME);
	}
	
	// This attribute is mandatory
	public void setResourceEnvRefType(String value) {
		setValue(RESOURCE_ENV_REF_TYPE, value);
	}
	
	public String getResourceEnvRefType() {
		return (String)getValue(RESOURCE_ENV_REF_TYPE);
	}
	
	/**
	Check all the properties values in a well-formed bean for constraints
	@return 'true' if all constraints are met
	*/
	public boolean verify() {
		// No property is checked, so a bean missing its name or type still returns true.
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(DESCRIPTION	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String description = getDescription();
		// Null prints as the text null instead of throwing; a value such as " jms/Queue " prints
		// trimmed as <jms/Queue>.
		str.append(description == null ? "null":description.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
	
		str.append(indent);
		str.append(RESOURCE_ENV_REF_NAME	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String resourceEnvRefName = getResourceEnvRefName();
		// Each section writes indent, name, indent plus a tab, then the bracketed value, then the
		// property's attributes at index 0.
		str.append(resourceEnvRefName == null ? "null":resourceEnvRefName.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(RESOURCE_ENV_REF_NAME, 0, str, indent);
	
		str.append(indent);
		str.append(RESOURCE_ENV_REF_TYPE	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String resourceEnvRefType = getResourceEnvRefType();
		str.append(resourceEnvRefType == null ? "null":resourceEnvRefType.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(RESOURCE_ENV_REF_TYPE, 0, str, indent);
	
		}
	
	/**
	 * Dump a textual representation of this node to a String.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceEnvRef\n");	/* NOI18N */
		// Starting the indent with a newline puts each property name on its own line under the
		// "ResourceEnvRef" header.
		this.dump(str, "\n  ");	/* NOI18N */
		return str.toString();
	}

}
