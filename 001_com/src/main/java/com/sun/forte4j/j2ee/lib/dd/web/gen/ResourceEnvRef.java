/*
 * Holds three string properties of a schema2beans bean, registers each one with BaseBean in the
 * constructor along with an "id" attribute, and reads and writes them through BaseBean's generic
 * getValue and setValue, keyed by the constants below. The static comparator list goes to BaseBean
 * when each instance is built, and dump renders the three values as indented text for
 * dumpBeanNode.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class ResourceEnvRef.
//
public class ResourceEnvRef extends BaseBean
{
	/**
	 * Static, so every instance of this class is built with the same Vector; addComparator and
	 * removeComparator change that one shared list.
	 */
	static Vector comparators = new Vector();
    static public final String DESCRIPTION = "Description";		// NOI18N
    static public final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";		// NOI18N
    static public final String RESOURCE_ENV_REF_TYPE = "ResourceEnvRefType";		// NOI18N
	
	public ResourceEnvRef() {
		// The options value is used only by initialize, which runs after all properties are
		// registered.
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public ResourceEnvRef(int options)
	{
		// Java requires the superclass call first. The properties are then registered under the
		// constants that every getter, setter and dump call uses as its key.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("description", 
						DESCRIPTION, 
						65808, 
						String.class);
		// Adds an "id" attribute, exposed as "Id", to the property just registered; dump prints it
		// through dumpAttributes with index 0.
		createAttribute(DESCRIPTION, "id", "Id", 
						516, 
						null, null);
		createProperty("resource-env-ref-name", 
						RESOURCE_ENV_REF_NAME, 
						65824, 
						String.class);
		createAttribute(RESOURCE_ENV_REF_NAME, "id", "Id", 
						516, 
						null, null);
		createProperty("resource-env-ref-type", 
						RESOURCE_ENV_REF_TYPE, 
						65824, 
						String.class);
		createAttribute(RESOURCE_ENV_REF_TYPE, "id", "Id", 
						516, 
						null, null);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
	// This attribute is optional
	public void setDescription(String value) {
		// The key is the constant "Description", not the element name "description" given to
		// createProperty.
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
		return (String)getValue(RESOURCE_ENV_REF_NAME);
	}
	
	// This attribute is mandatory
	public void setResourceEnvRefType(String value) {
		setValue(RESOURCE_ENV_REF_TYPE, value);
	}
	
	public String getResourceEnvRefType() {
		return (String)getValue(RESOURCE_ENV_REF_TYPE);
	}
	
    public boolean verify()
	{
		return true;
	}
	//
	// Methods to walk the bean graphs
	//
	
	static public void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	static public void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	
	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append("Description");
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		// A null value prints as the word null; any other value is trimmed first. With indent "\n
		// " and a description of " x ", this block appends "\n  Description\n  \t<x>\n".
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("ResourceEnvRefName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getResourceEnvRefName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(RESOURCE_ENV_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("ResourceEnvRefType");
		str.append(indent+"\t");
		str.append("<");
		s = this.getResourceEnvRefType();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(RESOURCE_ENV_REF_TYPE, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceEnvRef\n");
		// The indent starts with a newline, so each label and each value begins on its own line,
		// two spaces in.
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
