/*
 * Models a reference descriptor as four independent lists of child beans: resource, resource-env,
 * EJB and EJB-local reference descriptions. The lists are kept in the schema2beans BaseBean
 * property store rather than in fields of this class. The constructor registers each list under an
 * XML element name and a bean property name. Every accessor then reads or writes through BaseBean
 * using that bean name. dump walks the four lists in a fixed order and recurses into each child's
 * own dump. dumpBeanNode starts that walk with a heading and an indent that begins with a newline.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ReferenceDescriptor extends BaseBean
{
	/**
	 * Static, so one Vector is passed to the BaseBean constructor of every instance of this class.
	 * addComparator and removeComparator change that shared Vector, not a per-object list.
	 */
	static Vector comparators = new Vector();
	/**
	 * These strings are the lookup keys for every setValue, getValue, size, addValue and
	 * removeValue call below. They must stay equal to the second argument of the matching
	 * createProperty call, or the accessors will ask BaseBean for a name that was never
	 * registered.
	 */
	static public final String RESOURCE_DESCRIPTION = "ResourceDescription";	// NOI18N
	static public final String RESOURCE_ENV_DESCRIPTION = "ResourceEnvDescription";	// NOI18N
	static public final String EJB_REFERENCE_DESCRIPTION = "EjbReferenceDescription";	// NOI18N
	static public final String EJB_LOCAL_REFERENCE_DESCRIPTION = "EjbLocalReferenceDescription";	// NOI18N

	public ReferenceDescriptor()
	{
		// Delegates to the option constructor with Common.USE_DEFAULT_VALUES, so both constructors
		// register the same properties.
		this(Common.USE_DEFAULT_VALUES);
	}

	public ReferenceDescriptor(int options)
	{
		// The comparator list and version must reach BaseBean first, since Java requires the super
		// call before any createProperty call.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties (see BaseBean)
		createProperty("resource-description", 
			RESOURCE_DESCRIPTION, 
			66096, 
			ResourceDescription.class);	// NOI18N
		createProperty("resource-env-description", 
			RESOURCE_ENV_DESCRIPTION, 
			66096, 
			ResourceEnvDescription.class);	// NOI18N
		createProperty("ejb-reference-description", 
			EJB_REFERENCE_DESCRIPTION, 
			66096, 
			EjbReferenceDescription.class);	// NOI18N
		createProperty("ejb-local-reference-description", 
			EJB_LOCAL_REFERENCE_DESCRIPTION, 
			66096, 
			EjbLocalReferenceDescription.class);	// NOI18N
		// Runs only after all four properties exist, so anything added to initialize can already
		// use the accessors.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setResourceDescription(int index, ResourceDescription value) {
		// Replaces the element at index within the ResourceDescription list; the index is passed
		// unchanged to BaseBean.
		this.setValue(RESOURCE_DESCRIPTION, index, value);
	}

	public ResourceDescription getResourceDescription(int index) {
		return (ResourceDescription)this.getValue(RESOURCE_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeResourceDescription() {
		return this.size(RESOURCE_DESCRIPTION);
	}

	/**
	 * Replaces the whole ResourceDescription list at once, unlike the indexed setter, which
	 * touches one slot.
	 */
	public void setResourceDescription(ResourceDescription[] value) {
		this.setValue(RESOURCE_DESCRIPTION, value);
	}	

	public ResourceDescription[] getResourceDescription() {
		// The cast works only if BaseBean returns an array of the class registered for this name,
		// which is ResourceDescription.class.
		return (ResourceDescription[])this.getValues(RESOURCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addResourceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceDescription value) {
		return this.addValue(RESOURCE_DESCRIPTION, value);
	}

	public int removeResourceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceDescription value) {
		return this.removeValue(RESOURCE_DESCRIPTION, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvDescription(int index, ResourceEnvDescription value) {
		// Same indexed replacement as for ResourceDescription, but keyed by
		// RESOURCE_ENV_DESCRIPTION.
		this.setValue(RESOURCE_ENV_DESCRIPTION, index, value);
	}

	public ResourceEnvDescription getResourceEnvDescription(int index) {
		return (ResourceEnvDescription)this.getValue(RESOURCE_ENV_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeResourceEnvDescription() {
		return this.size(RESOURCE_ENV_DESCRIPTION);
	}

	public void setResourceEnvDescription(ResourceEnvDescription[] value) {
		this.setValue(RESOURCE_ENV_DESCRIPTION, value);
	}	

	public ResourceEnvDescription[] getResourceEnvDescription() {
		return (ResourceEnvDescription[])this.getValues(RESOURCE_ENV_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceEnvDescription value) {
		return this.addValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	public int removeResourceEnvDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceEnvDescription value) {
		return this.removeValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbReferenceDescription(int index, EjbReferenceDescription value) {
		// Writes into the EJB reference list only; the EJB-local list below is a separate property
		// with its own key.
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
		this.setValue(EJB_REFERENCE_DESCRIPTION, value);
	}	

	public EjbReferenceDescription[] getEjbReferenceDescription() {
		return (EjbReferenceDescription[])this.getValues(EJB_REFERENCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addEjbReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription value) {
		return this.addValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	public int removeEjbReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription value) {
		return this.removeValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbLocalReferenceDescription(int index, EjbLocalReferenceDescription value) {
		// Indexed write into the EJB-local reference list, kept apart from the
		// EjbReferenceDescription list.
		this.setValue(EJB_LOCAL_REFERENCE_DESCRIPTION, index, value);
	}

	public EjbLocalReferenceDescription getEjbLocalReferenceDescription(int index) {
		return (EjbLocalReferenceDescription)this.getValue(EJB_LOCAL_REFERENCE_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeEjbLocalReferenceDescription() {
		return this.size(EJB_LOCAL_REFERENCE_DESCRIPTION);
	}

	public void setEjbLocalReferenceDescription(EjbLocalReferenceDescription[] value) {
		this.setValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
	}	

	public EjbLocalReferenceDescription[] getEjbLocalReferenceDescription() {
		return (EjbLocalReferenceDescription[])this.getValues(EJB_LOCAL_REFERENCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addEjbLocalReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription value) {
		return this.addValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
	}

	public int removeEjbLocalReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription value) {
		return this.removeValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
	}

	//
	// Property verification functions
	//
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Output is ordered by list, not by insertion across lists. For example, with two resource
	 * descriptions and the other lists empty, it writes ResourceDescription[2], then entries #0
	 * and #1, then ResourceEnvDescription[0], EjbReferenceDescription[0] and
	 * EjbLocalReferenceDescription[0], each with no entries. A list with zero elements still
	 * prints its heading.
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		str.append("ResourceDescription["+sizeResourceDescription()+"]");	// NOI18N
		for(int i = 0; i<sizeResourceDescription(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			// Takes element i from the full array; the loop bound comes from
			// sizeResourceDescription, so i stays within that array.
			n = (BaseBean) getResourceDescription()[i];
			// A null slot prints the text null instead of calling dump on a missing child.
			if (n != null) 
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Appends any XML attributes stored for element i of this list, using the parent's
			// indent rather than the child's.
			dumpAttributes(RESOURCE_DESCRIPTION, i, str, indent);
			}
		str.append(indent);
		str.append("ResourceEnvDescription["+sizeResourceEnvDescription()+"]");	// NOI18N
		for(int i = 0; i<sizeResourceEnvDescription(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) getResourceEnvDescription()[i];
			if (n != null) 
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(RESOURCE_ENV_DESCRIPTION, i, str, indent);
			}
		str.append(indent);
		str.append("EjbReferenceDescription["+sizeEjbReferenceDescription()+"]");	// NOI18N
		for(int i = 0; i<sizeEjbReferenceDescription(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) getEjbReferenceDescription()[i];
			if (n != null) 
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(EJB_REFERENCE_DESCRIPTION, i, str, indent);
			}
		str.append(indent);
		str.append("EjbLocalReferenceDescription["+sizeEjbLocalReferenceDescription()+"]");	// NOI18N
		for(int i = 0; i<sizeEjbLocalReferenceDescription(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) getEjbLocalReferenceDescription()[i];
			if (n != null) 
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(EJB_LOCAL_REFERENCE_DESCRIPTION, i, str, indent);
			}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ReferenceDescriptor\n");	// NOI18N
		// The indent starts with a newline, so each append of indent begins a new line. Children
		// then get that indent plus a tab.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
