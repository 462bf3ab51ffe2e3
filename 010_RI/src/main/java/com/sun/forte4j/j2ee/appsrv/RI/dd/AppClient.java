package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class AppClient
 */

public class AppClient extends BaseBean {

    /**
     * Comparators are shared by every AppClient instance, because the list is static.
     */
    static Vector comparators = new Vector();
    public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
    public static final String EJB_REF = "EjbRef";	// NOI18N
    public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N

    public AppClient() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public AppClient(int options)
    {
	// Every property must be created here before initialize runs, since the accessors look them up
	// by name.
	super(comparators, new GenBeans.Version(1, 0, 8));
	// 66096: zero or more bean elements
	this.createProperty("resource-ref", 	// NOI18N
		RESOURCE_REF, 
		66096,
		com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef.class);
	this.createProperty("ejb-ref", 	// NOI18N
		EJB_REF, 
		66096,
		com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef.class);
	this.createProperty("resource-env-ref", 	// NOI18N
		RESOURCE_ENV_REF, 
		66096,
		com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef.class);
	// Options are accepted for schema2beans compatibility, but initialize does nothing with them.
	this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is an array, possibly empty
    public void setResourceRef(int index, ResourceRef value) {
	// Replaces the element at index. The index must already exist in the list.
	this.setValue(RESOURCE_REF, index, value);
    }

    public ResourceRef getResourceRef(int index) {
	return (ResourceRef)this.getValue(RESOURCE_REF, index);
    }

    // Replace all elements
    public void setResourceRef(ResourceRef[] value) {
	// Replaces the whole list with the given array, in the same order.
	this.setValue(RESOURCE_REF, value);
    }

    public ResourceRef[] getResourceRef() {
    	// Returns an array, which is empty when no element exists.
    	return (ResourceRef[])this.getValues(RESOURCE_REF);
    }

    // Return the number of properties
    public int sizeResourceRef() {
	return this.size(RESOURCE_REF);
    }

    // Add a new element returning its index in the list
    public int addResourceRef(com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef value) {
	// The new element is appended at the end, so its index equals the size before the call.
	return (this.addValue(RESOURCE_REF, value));
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeResourceRef(com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef value) {
	// Matches by reference, and returns the index the element had before removal.
	return this.removeValue(RESOURCE_REF, value);
    }

    // This attribute is an array, possibly empty
    public void setEjbRef(int index, EjbRef value) {
	this.setValue(EJB_REF, index, value);
    }

    public EjbRef getEjbRef(int index) {
	return (EjbRef)this.getValue(EJB_REF, index);
    }

    // Replace all elements
    public void setEjbRef(EjbRef[] value) {
	this.setValue(EJB_REF, value);
    }

    public EjbRef[] getEjbRef() {
    	return (EjbRef[])this.getValues(EJB_REF);
    }

    // Return the number of properties
    public int sizeEjbRef() {
	return this.size(EJB_REF);
    }

    // Add a new element returning its index in the list
    public int addEjbRef(com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef value) {
	return (this.addValue(EJB_REF, value));
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeEjbRef(com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef value) {
	return this.removeValue(EJB_REF, value);
    }

    // This attribute is an array, possibly empty
    public void setResourceEnvRef(int index, ResourceEnvRef value) {
	this.setValue(RESOURCE_ENV_REF, index, value);
    }

    public ResourceEnvRef getResourceEnvRef(int index) {
	return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
    }

    // Replace all elements
    public void setResourceEnvRef(ResourceEnvRef[] value) {
	this.setValue(RESOURCE_ENV_REF, value);
    }

    public ResourceEnvRef[] getResourceEnvRef() {
    	return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
    }

    // Return the number of properties
    public int sizeResourceEnvRef() {
	return this.size(RESOURCE_ENV_REF);
    }

    // Add a new element returning its index in the list
    public int addResourceEnvRef(com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef value) {
	return (this.addValue(RESOURCE_ENV_REF, value));
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeResourceEnvRef(com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef value) {
	return this.removeValue(RESOURCE_ENV_REF, value);
    }

    /**
     * Always returns true; no constraint is checked.
     */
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
     * Append the content of this bean to the buffer
     */
    public void dump(StringBuffer str, String indent){
        org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	// Prints the count first and then each element, each on a deeper indent; for example
	// ResourceRef[2] followed by #0: and #1:.
	str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
	for(int i=0; i<this.sizeResourceRef(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean)this.getResourceRef(i);
	// A null slot is printed as the text null rather than skipped.
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	// Attributes are dumped per element, using the same index as the list entry.
	dumpAttributes(RESOURCE_REF, i, str, indent);
	}

	str.append(indent);
	str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
	for(int i=0; i<this.sizeEjbRef(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean)this.getEjbRef(i);
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	dumpAttributes(EJB_REF, i, str, indent);
	}

	str.append(indent);
	str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
	for(int i=0; i<this.sizeResourceEnvRef(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean)this.getResourceEnvRef(i);
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
	}

    }
    
    /**
     * Dump the content of this bean returning it as a String
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("AppClient\n");	// NOI18N
        // The indent starts with a newline, so each dumped field begins on its own line.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
    
}
