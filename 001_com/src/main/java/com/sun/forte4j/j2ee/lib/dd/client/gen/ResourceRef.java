/*
 * Backs a resource reference with five string-valued XML child elements (description,
 * res-ref-name, res-type, res-auth, res-sharing-scope), each also given an id attribute, all
 * stored in the BaseBean property table. The constructor registers every element and its attribute
 * under the constant names, and each getter and setter reads or writes that table by the same
 * constant. dump walks the five properties in a fixed order, and dumpBeanNode wraps it with a
 * class header to give a readable text tree.
 */
package com.sun.forte4j.j2ee.lib.dd.client.gen;

import com.sun.forte4j.j2ee.lib.dd.client.ACEditableDDRef;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceRef extends ACEditableDDRef
	implements com.sun.forte4j.j2ee.lib.editors.ResourceRef
{
	/**
	 * One Vector for the whole class: every constructor passes this same Vector to the superclass,
	 * and the static addComparator and removeComparator methods edit it.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are the property names the bean uses; every createProperty, createAttribute,
	 * getValue, setValue and dumpAttributes call keys on them, so renaming one means changing all
	 * of those calls.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String RES_TYPE = "ResType";	// NOI18N
	public static final String RES_AUTH = "ResAuth";	// NOI18N
	public static final String RES_SHARING_SCOPE = "ResSharingScope";	// NOI18N

	public ResourceRef() {
		// Delegates with Common.USE_DEFAULT_VALUES as the options.
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceRef(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// This attribute is optional
		createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808, 
			java.lang.String.class);
		// Registers an id attribute keyed by the property name just created; the same step follows
		// each of the other four properties.
		createAttribute(DESCRIPTION, "id", "Id", //NOI18N
						516, 
						null, null);
		// This attribute is mandatory
		createProperty("res-ref-name", 	// NOI18N
			RES_REF_NAME, 
			65824, 
			java.lang.String.class);
		createAttribute(RES_REF_NAME, "id", "Id", //NOI18N
						516, 
						null, null);
		// This attribute is mandatory
		createProperty("res-type", 	// NOI18N
			RES_TYPE, 
			65824, 
			java.lang.String.class);
		createAttribute(RES_TYPE, "id", "Id", //NOI18N
						516, 
						null, null);
		// This attribute is mandatory
		createProperty("res-auth", 	// NOI18N
			RES_AUTH, 
			65824, 
			java.lang.String.class);
		createAttribute(RES_AUTH, "id", "Id", //NOI18N
						516, 
						null, null);
		// This attribute is optional
		createProperty("res-sharing-scope", 	// NOI18N
			RES_SHARING_SCOPE, 
			65808, 
			java.lang.String.class);
		createAttribute(RES_SHARING_SCOPE, "id", "Id", //NOI18N
						516, 
						null, null);
		initialize(options);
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

	public boolean verify() {
		return true;
	}

	void initialize(int options) {
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Appends one block per property in a fixed order. With indent "\n  " and a description of "
	 * Pool ", the first block reads "\n  Description\n  \t<Pool>\n": the value is trimmed, and a
	 * null value prints as <null>. After each block, dumpAttributes is called for that property
	 * with index 0.
	 */
	public void dump(StringBuffer str, String indent){
		 String s;
		// Dump the DESCRIPTION element
		s = getDescription();
		str.append(indent);
		str.append("Description");
		str.append(indent + "\t");
		str.append("<");
		str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		// Dump the RES_REF_NAME element
		s = getResRefName();
		str.append(indent);
		str.append("ResRefName");
		str.append(indent + "\t");
		str.append("<");
		str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);
		// Dump the RES_TYPE element
		s = getResType();
		str.append(indent);
		str.append("ResType");
		str.append(indent + "\t");
		str.append("<");
		str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(RES_TYPE, 0, str, indent);
		// Dump the RES_AUTH element
		s = getResAuth();
		str.append(indent);
		str.append("ResAuth");
		str.append(indent + "\t");
		str.append("<");
		str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(RES_AUTH, 0, str, indent);
		// Dump the RES_SHARING_SCOPE element
		s = getResSharingScope();
		str.append(indent);
		str.append("ResSharingScope");
		str.append(indent + "\t");
		str.append("<");
		str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(RES_SHARING_SCOPE, 0, str, indent);
	}
	/**
	 * Starts the text with the class name on its own line and uses "\n  " as the indent, so each
	 * property begins on a new line, two spaces in.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceRef\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
