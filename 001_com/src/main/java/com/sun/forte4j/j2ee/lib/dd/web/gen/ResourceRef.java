/*
 * Holds five string properties of a schema2beans bean and registers them, each with an "id"
 * attribute, in the constructor before initialize runs. Getters and setters are thin wrappers over
 * BaseBean's getValue and setValue, keyed by the public constants, with a String cast on the way
 * out. dump prints the properties in the same order they were registered, and dumpBeanNode puts
 * the class name in front of that text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class ResourceRef.
//
public class ResourceRef extends BaseBean
{
	/**
	 * One Vector is shared by all instances of this class and passed to BaseBean by every
	 * constructor call, so adding or removing a comparator affects the whole class, not a single
	 * bean.
	 */
	static Vector comparators = new Vector();
    static public final String DESCRIPTION = "Description";		// NOI18N
    static public final String RES_REF_NAME = "ResRefName";		// NOI18N
    static public final String RES_TYPE = "ResType";		// NOI18N
    static public final String RES_AUTH = "ResAuth";		// NOI18N
    static public final String RES_SHARING_SCOPE = "ResSharingScope";		// NOI18N
	
	public ResourceRef() {
		// Chains to the int constructor so registration happens in one place.
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public ResourceRef(int options)
	{
		// Must come first in the constructor; the createProperty calls that follow give BaseBean
		// the names that later getValue and setValue calls look up.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("description", 
						DESCRIPTION, 
						65808, 
						String.class);
		// Each property gets its own "id" attribute, and that attribute is what dumpAttributes
		// prints after the property's value.
		createAttribute(DESCRIPTION, "id", "Id", 
						516, 
						null, null);
		createProperty("res-ref-name", 
						RES_REF_NAME, 
						65824, 
						String.class);
		createAttribute(RES_REF_NAME, "id", "Id", 
						516, 
						null, null);
		createProperty("res-type", 
						RES_TYPE, 
						65824, 
						String.class);
		createAttribute(RES_TYPE, "id", "Id", 
						516, 
						null, null);
		createProperty("res-auth", 
						RES_AUTH, 
						65824, 
						String.class);
		createAttribute(RES_AUTH, "id", "Id", 
						516, 
						null, null);
		createProperty("res-sharing-scope", 
						RES_SHARING_SCOPE, 
						65808, 
						String.class);
		createAttribute(RES_SHARING_SCOPE, "id", "Id", 
						516, 
						null, null);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}
	
	// This attribute is mandatory
	public void setResRefName(String value) {
		// Keyed by the constant "ResRefName". Renaming a constant without matching the
		// createProperty call would break the lookup.
		setValue(RES_REF_NAME, value);
	}
	
	public String getResRefName() {
		return (String)getValue(RES_REF_NAME);
	}
	
	// This attribute is mandatory
	public void setResType(String value) {
		setValue(RES_TYPE, value);
	}
	
	public String getResType() {
		return (String)getValue(RES_TYPE);
	}
	
	// This attribute is mandatory
	public void setResAuth(String value) {
		setValue(RES_AUTH, value);
	}
	
	public String getResAuth() {
		return (String)getValue(RES_AUTH);
	}
	
	// This attribute is optional
	public void setResSharingScope(String value) {
		setValue(RES_SHARING_SCOPE, value);
	}
	
	public String getResSharingScope() {
		return (String)getValue(RES_SHARING_SCOPE);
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
		// Null prints as the literal word null, so an unset field still shows up in the output.
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("ResRefName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getResRefName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("ResType");
		str.append(indent+"\t");
		str.append("<");
		s = this.getResType();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(RES_TYPE, 0, str, indent);
		str.append(indent);
		str.append("ResAuth");
		str.append(indent+"\t");
		str.append("<");
		s = this.getResAuth();
		// Trimming means a stored value of "Container " appears as "<Container>". With indent "\n
		// ", the block appends "\n  ResAuth\n  \t<Container>\n".
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(RES_AUTH, 0, str, indent);
		str.append(indent);
		str.append("ResSharingScope");
		str.append(indent+"\t");
		str.append("<");
		s = this.getResSharingScope();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		// The last property's attributes close the dump; no trailing newline is added after them.
		this.dumpAttributes(RES_SHARING_SCOPE, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceRef\n");
		// The result starts with "ResourceRef\n", followed by five blocks, each beginning "\n  "
		// plus the property label.
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
