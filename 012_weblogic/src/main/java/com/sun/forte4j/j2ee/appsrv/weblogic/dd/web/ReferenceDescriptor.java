/*
 * Groups two ordered lists of child beans, resource descriptions and EJB reference descriptions,
 * kept in the BaseBean property table under the name constants. The constructor registers each
 * list together with the class of its elements. The indexed, array, add, remove and size methods
 * for a list all read or change that one stored list. dump walks both lists in turn and has each
 * non-null child dump itself one tab deeper, so the text nests the same way the beans do.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class ReferenceDescriptor extends BaseBean
{

	/**
	 * The same Vector object is handed to the BaseBean constructor of every ReferenceDescriptor,
	 * so the static add and remove methods affect the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String RESOURCE_DESCRIPTION = "ResourceDescription";	
	public static final String EJB_REFERENCE_DESCRIPTION = "EjbReferenceDescription";	

	public ReferenceDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}
	public ReferenceDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// The class given here is the element type of the list, and getResourceDescription() casts
		// the result of getValues to an array of that type.
		this.createProperty("resource-description", 
			RESOURCE_DESCRIPTION, 
			66096,
			com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ResourceDescription.class);
		this.createProperty("ejb-reference-description", 
			EJB_REFERENCE_DESCRIPTION, 
			66096,
			com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.EjbReferenceDescription.class);
		initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// Setting the attribute property idx
	public void setResourceDescription(int index, ResourceDescription value) {
	    this.setValue(RESOURCE_DESCRIPTION, index, value);
	}

	public ResourceDescription getResourceDescription(int index) {
		return (ResourceDescription)this.getValue(RESOURCE_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeResourceDescription() {
		return this.size(RESOURCE_DESCRIPTION);
	}

	public void setResourceDescription(ResourceDescription[] value) {
		// Sets the whole list from the array at once, and the indexed accessors and
		// sizeResourceDescription then work over those elements.
		this.setValue(RESOURCE_DESCRIPTION, value);
	}

	public ResourceDescription[] getResourceDescription() {
		return (ResourceDescription[])this.getValues(RESOURCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addResourceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ResourceDescription value) {
		return this.addValue(RESOURCE_DESCRIPTION, value);
	}

	//	Remove an element using its reference
	//	Returns the index the element had in the list
	public int removeResourceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ResourceDescription value) {
		return this.removeValue(RESOURCE_DESCRIPTION, value);
	}

	// Setting the attribute property idx
	public void setEjbReferenceDescription(int index, EjbReferenceDescription value) {
	    this.setValue(EJB_REFERENCE_DESCRIPTION, index, value);
	}

	public EjbReferenceDescription getEjbReferenceDescription(int index) {
		return (EjbReferenceDescription)this.getValue(EJB_REFERENCE_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeEjbReferenceDescription() {
		return this.size(EJB_REFERENCE_DESCRIPTION);
	}

	public void setEjbReferenceDescription(EjbReferenceDescription[] value) {
		// Sets the whole EJB reference list in one call, and that list is what the indexed, add
		// and remove methods below work on.
		this.setValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	public EjbReferenceDescription[] getEjbReferenceDescription() {
		return (EjbReferenceDescription[])this.getValues(EJB_REFERENCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addEjbReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.EjbReferenceDescription value) {
		return this.addValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	//	Remove an element using its reference
	//	Returns the index the element had in the list
	public int removeEjbReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.EjbReferenceDescription value) {
		return this.removeValue(EJB_REFERENCE_DESCRIPTION, value);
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


	public void dump(StringBuffer str, String indent){
		BaseBean n;

		str.append(indent);
		str.append("ResourceDescription["+this.sizeResourceDescription()+"]");
		// The size is read again on every pass, and the whole array is fetched to pick out element
		// i. With two entries, the header reads ResourceDescription[2], followed by #0: and #1:,
		// each followed by that child's own dump.
		for(int i=0; i<this.sizeResourceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getResourceDescription()[i];
			// A null slot prints the word null on its own line instead of calling dump on it.
			if(n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// The attributes of element i are written with the parent's indent, not with the
			// deeper indent the child used.
			this.dumpAttributes(RESOURCE_DESCRIPTION, i, str, indent);
		}

		str.append(indent);
		str.append("EjbReferenceDescription["+this.sizeEjbReferenceDescription()+"]");
		// This is the same walk as above, for the EJB reference list; an empty list prints only
		// EjbReferenceDescription[0].
		for(int i=0; i<this.sizeEjbReferenceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEjbReferenceDescription()[i];
			if(n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(EJB_REFERENCE_DESCRIPTION, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ReferenceDescriptor\n");
		// The starting indent is a newline plus two spaces, so each heading begins on its own
		// line, and each nested level adds one tab.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
