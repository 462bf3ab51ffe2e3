/*
 * Models a reference-descriptor element that holds three independent lists of child beans:
 * resource descriptions, resource-env descriptions and EJB reference descriptions, each stored in
 * the schema2beans base bean under its own key. Every list has the same set of accessors: indexed
 * get and set, whole-array get and set, a size count, an add that returns an index, and a remove
 * by value. The constructor registers the three properties before any accessor can be used. dump
 * walks the lists in registration order and recurses into each child's own dump one tab deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

// BEGIN_NOI18N
public class ReferenceDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Static and shared by every ReferenceDescriptor; addComparator and removeComparator change it
	 * for all instances, and the constructor passes it to the base bean.
	 */
	static Vector comparators = new Vector();
	public static final String RESOURCE_DESCRIPTION = "ResourceDescription";	// NOI18N
	public static final String RESOURCE_ENV_DESCRIPTION = "ResourceEnvDescription";	// NOI18N
	public static final String EJB_REFERENCE_DESCRIPTION = "EjbReferenceDescription";	// NOI18N

	public ReferenceDescriptor() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	/**
	 * The three properties are registered with the same flag value, each bound to its child bean
	 * class, in the order the schema sequence lists them.
	 */
	public ReferenceDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties, with their schema2beans type flags
		createProperty("resource-description", 
						RESOURCE_DESCRIPTION, 
						66096,
						ResourceDescription.class
						);
		createProperty("resource-env-description", 
						RESOURCE_ENV_DESCRIPTION, 
						66096,
						ResourceEnvDescription.class
						);
		createProperty("ejb-reference-description", 
						EJB_REFERENCE_DESCRIPTION, 
						66096,
						EjbReferenceDescription.class
						);
		initialize(options);
	}

	void initialize(int options) {
	
	}
	
	// This attribute is an array, possibly empty
	public void setResourceDescription(int index, ResourceDescription value) {
		// The index is a position within this list only, counted by sizeResourceDescription; the
		// other two lists keep separate positions.
		this.setValue(RESOURCE_DESCRIPTION, index, value);
	}

	public ResourceDescription getResourceDescription(int index) {
		return (ResourceDescription)this.getValue(RESOURCE_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeResourceDescription() {
		return this.size(RESOURCE_DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public void setResourceDescription(ResourceDescription[] value) {
		this.setValue(RESOURCE_DESCRIPTION, value);
	}

	public ResourceDescription[] getResourceDescription() {
		return (ResourceDescription[])this.getValues(RESOURCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addResourceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceDescription value) {
		// The returned index can be passed straight to getResourceDescription(int) or
		// setResourceDescription(int, ...) to reach the element just added.
		return this.addValue(RESOURCE_DESCRIPTION, value);
	}

	public int removeResourceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceDescription value) {
		return this.removeValue(RESOURCE_DESCRIPTION, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvDescription(int index, ResourceEnvDescription value) {
		// Same pattern as the resource-description accessors, but backed by the
		// RESOURCE_ENV_DESCRIPTION key, so changes here leave the other two lists untouched.
		this.setValue(RESOURCE_ENV_DESCRIPTION, index, value);
	}

	public ResourceEnvDescription getResourceEnvDescription(int index) {
		return (ResourceEnvDescription)this.getValue(RESOURCE_ENV_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeResourceEnvDescription() {
		return this.size(RESOURCE_ENV_DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvDescription(ResourceEnvDescription[] value) {
		this.setValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	public ResourceEnvDescription[] getResourceEnvDescription() {
		return (ResourceEnvDescription[])this.getValues(RESOURCE_ENV_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceEnvDescription value) {
		return this.addValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	public int removeResourceEnvDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceEnvDescription value) {
		return this.removeValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbReferenceDescription(int index, EjbReferenceDescription value) {
		// Backed by the EJB_REFERENCE_DESCRIPTION key; the indexes here are independent of the
		// other two lists.
		this.setValue(EJB_REFERENCE_DESCRIPTION, index, value);
	}

	public EjbReferenceDescription getEjbReferenceDescription(int index) {
		return (EjbReferenceDescription)this.getValue(EJB_REFERENCE_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeEjbReferenceDescription() {
		return this.size(EJB_REFERENCE_DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public void setEjbReferenceDescription(EjbReferenceDescription[] value) {
		this.setValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	public EjbReferenceDescription[] getEjbReferenceDescription() {
		return (EjbReferenceDescription[])this.getValues(EJB_REFERENCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addEjbReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.EjbReferenceDescription value) {
		return this.addValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	public int removeEjbReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.EjbReferenceDescription value) {
		return this.removeValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	
	public boolean verify() {
		return true;
	}
	
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Worked example: with indent "\n  ", one resource description and both other lists empty, the
	 * output is "\n  ResourceDescription[1]\n  \t#0:", then the child's dump at indent "\n  \t",
	 * then "\n  ResourceEnvDescription[0]" and "\n  EjbReferenceDescription[0]".
	 */
	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("ResourceDescription["+this.sizeResourceDescription()+"]");	// NOI18N
		// The loop bound is re-read through sizeResourceDescription on each pass, and each element
		// is taken from a fresh getResourceDescription() array.
		for(int i=0; i<this.sizeResourceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getResourceDescription()[i];
			// A null slot prints the word null on a deeper-indented line instead of recursing, so
			// the dump goes on past empty entries.
			if ( n != null )
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// The attributes of element i are printed at the parent's indent, after the child's
			// own dump.
			this.dumpAttributes(RESOURCE_DESCRIPTION, i, str, indent);
		}
		// Each section header starts with the indent, so when dumpBeanNode supplies its
		// newline-led indent every list begins on a new line.
		str.append(indent);
		str.append("ResourceEnvDescription["+this.sizeResourceEnvDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getResourceEnvDescription()[i];
			if ( n != null )
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(RESOURCE_ENV_DESCRIPTION, i, str, indent);
		}
		str.append(indent);
		str.append("EjbReferenceDescription["+this.sizeEjbReferenceDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbReferenceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getEjbReferenceDescription()[i];
			if ( n != null )
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(EJB_REFERENCE_DESCRIPTION, i, str, indent);
		}
	}

	/**
	 * The type name is written first; dump then supplies the sections, each starting on its own
	 * line under it.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ReferenceDescriptor\n");
		this.dump(str, "\n  ");
			return str.toString();
	}
}

// END_NOI18N

	/*
		The following schema fragment specifies the expected content
		contained within this class.

		<!ELEMENT reference-descriptor (
		resource-description*,resource-env-description*,ejb-reference-description*
		)
		>

	*/
