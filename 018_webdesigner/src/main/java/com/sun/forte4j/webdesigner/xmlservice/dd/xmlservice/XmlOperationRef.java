package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with two name strings, a list of ObjectRefPair beans and a SecurityRole string.
 */
public class XmlOperationRef extends BaseBean
{
    static Vector comparators = new Vector();
    static public final String PACKAGE_NAME = "PackageName";			// NOI18N
    static public final String SIMPLE_NAME = "SimpleName";			// NOI18N
    static public final String OBJECT_REF_PAIR = "ObjectRefPair";			// NOI18N
    static public final String SECURITY_ROLE = "SecurityRole";			// NOI18N

    public XmlOperationRef() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public XmlOperationRef(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	this.createProperty("PACKAGE_NAME", PACKAGE_NAME, 
			65824,
			String.class);			// NOI18N
	this.createProperty("SIMPLE_NAME", SIMPLE_NAME, 
			65824,
			String.class);			// NOI18N
	// ObjectRefPair is the only repeated property here and is reached through the indexed
	// accessors below. Its flag value differs from the single-valued ones.
	this.createProperty("OBJECT_REF_PAIR", OBJECT_REF_PAIR, 
			66096,
			ObjectRefPair.class);			// NOI18N
	// SecurityRole is registered with a flag value different from PackageName and SimpleName. Keep
	// the two separate when editing.
	this.createProperty("SECURITY_ROLE", SECURITY_ROLE, 
			65808,
			String.class);			// NOI18N
	this.initialize(options);
    }

    // Initialize nodes
    void initialize(int options) {
    }

    // Setting the value for the property named 'PackageName'
    public void setPackageName(java.lang.String value) {
	this.setValue(PACKAGE_NAME, value);
    }

    // Return a value for the property named 'PackageName'
    public java.lang.String getPackageName() {
	return (java.lang.String)this.getValue(PACKAGE_NAME);
    }

    // Setting the value for the property named 'SimpleName'
    public void setSimpleName(java.lang.String value) {
	this.setValue(SIMPLE_NAME, value);
    }

    // Return a value for the property named 'SimpleName'
    public java.lang.String getSimpleName() {
	return (java.lang.String)this.getValue(SIMPLE_NAME);
    }

    // Setting the value for the property named 'ObjectRefPair', 
    // indexed.
    public void setObjectRefPair(int index, com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair value) {
	// Writes the element at index in the ObjectRefPair list.
	this.setValue(OBJECT_REF_PAIR, index, value);
    }

    // Return a value for the property named 'ObjectRefPair', 
    // indexed.
    public com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair getObjectRefPair(int index) {
	return (com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair)this.getValue(OBJECT_REF_PAIR, index);
    }

    // Setting the value for the property named 'ObjectRefPair',
    // not indexed.
    public void setObjectRefPair(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair[] value) {
	// Replaces the whole ObjectRefPair list with the array's contents.
	this.setValue(OBJECT_REF_PAIR, value);
    }

    // Return a value for the property named 'ObjectRefPair',
    // not indexed.
    public com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair[] getObjectRefPair() {
	// The cast needs getValues to return an ObjectRefPair[] at runtime. A plain Object[] would
	// throw ClassCastException.
	return (com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair[])this.getValues(OBJECT_REF_PAIR);
    }

    // Return the number of properties for the property
    // named 'ObjectRefPair'
    public int sizeObjectRefPair() {
	return this.size(OBJECT_REF_PAIR);
    }

    // Add a property to the list named 'ObjectRefPair'
    public int addObjectRefPair(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair value) {
	// Returns the int from addValue unchanged.
	return this.addValue(OBJECT_REF_PAIR, value);
    }

    // Remove a property from the list named 'ObjectRefPair'
    public int removeObjectRefPair(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair value) {
	return this.removeValue(OBJECT_REF_PAIR, value);
    }

    // Setting the value for the property named 'SecurityRole'
    public void setSecurityRole(java.lang.String value) {
	this.setValue(SECURITY_ROLE, value);
    }

    // Return a value for the property named 'SecurityRole'
    public java.lang.String getSecurityRole() {
	return (java.lang.String)this.getValue(SECURITY_ROLE);
    }

    public boolean verify() {
	return true;
    }

    static public void addComparator(BeanComparator c) {
        // Vector synchronizes each call on its own, but the list is shared by all XmlOperationRef
        // instances.
        comparators.add(c);
    }

    static public void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public void dump(StringBuffer str, String indent){
    	String s;
    	BaseBean n;
	str.append(indent); 
	str.append("PackageName");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append("<");			// NOI18N
	s = this.getPackageName();
	str.append((s==null?"null":s.trim()));			// NOI18N
	str.append(">\n");			// NOI18N
	this.dumpAttributes(PACKAGE_NAME, 0, str, indent);

	str.append(indent); 
	str.append("SimpleName");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append("<");			// NOI18N
	s = this.getSimpleName();
	str.append((s==null?"null":s.trim()));			// NOI18N
	str.append(">\n");			// NOI18N
	this.dumpAttributes(SIMPLE_NAME, 0, str, indent);

	str.append(indent);
	// The header shows the count: three pairs give ObjectRefPair[3], followed by entries #0: to
	// #2:.
	str.append("ObjectRefPair["+this.sizeObjectRefPair()+"]");
	// The size is re-read on every pass, so entries added or removed during the dump change the
	// bound.
	for(int i=0; i<this.sizeObjectRefPair(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
		n = (BaseBean)this.getObjectRefPair(i);
		// A null entry prints null, so the numbering stays aligned with the list.
		if (n != null) {
			n.dump(str, indent + "\t");			// NOI18N
		}
		else	str.append(indent+"\tnull");
	// Attributes are dumped per entry, using the entry's index where single properties pass 0.
	this.dumpAttributes(OBJECT_REF_PAIR, i, str, indent);
	}

	str.append(indent); 
	str.append("SecurityRole");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append("<");			// NOI18N
	s = this.getSecurityRole();
	// A null SecurityRole prints as null, and other values are trimmed.
	str.append((s==null?"null":s.trim()));			// NOI18N
	str.append(">\n");			// NOI18N
	this.dumpAttributes(SECURITY_ROLE, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("XmlOperationRef\n");			// NOI18N
	// Nested ObjectRefPair dumps get one extra tab beyond this two-space indent.
	this.dump(str, "\n  ");			// NOI18N
	return str.toString();
    }
    
}
