package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class to represent the MethodRef element.
 */

public class MethodRef extends BaseBean {

/**
 * Static, so one list is shared by every MethodRef; adding or removing a comparator affects what
 * each later constructor passes to the base class.
 */
static Vector comparators = new Vector();

public static final String PACKAGE_NAME = "PackageName";
public static final String SIMPLE_NAME = "SimpleName";
public static final String OBJECT_REF_PAIR = "ObjectRefPair";

public MethodRef() {
	this(Common.USE_DEFAULT_VALUES);
}

public MethodRef(int options)
{
	super(comparators, new GenBeans.Version(1, 0, 8));

	// Element PackageName
	// JAVA_TYPE 'String'
	this.createProperty("PACKAGE_NAME",		// NOI18N
		PACKAGE_NAME,		// NOI18N
		65824,
		String.class);

	// Element SimpleName
	// JAVA_TYPE 'String'
	this.createProperty("SIMPLE_NAME",		// NOI18N
		SIMPLE_NAME,		// NOI18N
		65824,
		String.class);

	// Element ObjectRefPair
	// JAVA_TYPE 'ObjectRefPair'
	this.createProperty("OBJECT_REF_PAIR",		// NOI18N
		OBJECT_REF_PAIR,		// NOI18N
		66096,
		ObjectRefPair.class);

	this.initialize(options);
}

public void setPackageName(String value) {
	this.setValue(PACKAGE_NAME, value);
}

public String getPackageName() {
	return (String)this.getValue(PACKAGE_NAME);
}

public void setSimpleName(String value) {
	this.setValue(SIMPLE_NAME, value);
}

public String getSimpleName() {
	return (String)this.getValue(SIMPLE_NAME);
}

// Setting the value of the element ObjectRefPair
public void setObjectRefPair(int index, ObjectRefPair value) {
	this.setValue(OBJECT_REF_PAIR, index, value);
}

public ObjectRefPair getObjectRefPair(int index) {
	return (ObjectRefPair)this.getValue(OBJECT_REF_PAIR, index);
}

// Setting the value of the element ObjectRefPair
public void setObjectRefPair(ObjectRefPair[] value) {
	// Java arrays are covariant, so this cast always succeeds and selects the array form of
	// setValue in the base class.
	this.setValue(OBJECT_REF_PAIR, (org.netbeans.modules.schema2beans.BaseBean[])value);
}

public ObjectRefPair[] getObjectRefPair() {
	return (ObjectRefPair[])this.getValues(OBJECT_REF_PAIR);
}

// Return the number of ObjectRefPair elements
public int sizeObjectRefPair() {
	return this.size(OBJECT_REF_PAIR);
}

// Add a new element returning its index in the list
public int addObjectRefPair(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair value) {
	return this.addValue(OBJECT_REF_PAIR, value);
}

public int removeObjectRefPair(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair value) {
	return this.removeValue(OBJECT_REF_PAIR, value);
}

void initialize(int options)
{
}

// Return a string representation of this graph.
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("MethodRef\n");
	this.dump(str,"\n  ");
	return str.toString();
	}

public void dump(StringBuffer str, String indent){
	Object o;
	org.netbeans.modules.schema2beans.BaseBean n;

	str.append(indent);
	str.append("PackageName");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getPackageName();
	// A null value prints as the word null; other values are trimmed before printing.
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(PACKAGE_NAME, 0, str, indent);

	str.append(indent);
	str.append("SimpleName");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getSimpleName();
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(SIMPLE_NAME, 0, str, indent);

	// Dump the ObjectRefPair property
	str.append(indent);
	// The header carries the count, e.g. "ObjectRefPair[2]" followed by entries "#0:" and "#1:";
	// an empty list prints only "ObjectRefPair[0]".
	str.append("ObjectRefPair[" + this.sizeObjectRefPair() + "]");
	for(int i=0; i<this.sizeObjectRefPair(); i++)
		{
		str.append(indent + "\t");
		str.append("#" + i + ":");
		// A null entry prints null one tab deeper instead of calling dump on it.
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getObjectRefPair(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent + "\tnull");
		// Attributes are dumped per entry with the loop index, unlike the fixed index 0 used for
		// the single-valued fields.
		this.dumpAttributes(OBJECT_REF_PAIR, i, str, indent);
		}

}

/**
 * Takes a 'comparator' to determine if two beans are equal
 * @param c the Comparator to use to see if two beans are equal
 */
public static void addComparator(BeanComparator c) {
	comparators.add(c);
}

public static void removeComparator(BeanComparator c) {
	// Removes only the first equal entry; does nothing when c was never added.
	comparators.remove(c);
}

public boolean verify() {
	return true;
}

}
