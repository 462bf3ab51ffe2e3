package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class to represent the ObjectRef element.
 */

public class ObjectRef extends BaseBean {

/**
 * Static, so one list is shared by every ObjectRef; adding or removing a comparator affects what
 * each later constructor passes to the base class.
 */
static Vector comparators = new Vector();

public static final String OBJECT_REF_NAME = "ObjectRefName";
public static final String CLASS_NAME = "ClassName";
public static final String OBJECT_SCOPE = "ObjectScope";
public static final String OBJECT_SOURCE = "ObjectSource";

public ObjectRef() {
	this(Common.USE_DEFAULT_VALUES);
}

public ObjectRef(int options)
{
	super(comparators, new GenBeans.Version(1, 0, 8));

	// Element ObjectRefName
	// JAVA_TYPE 'String'
	this.createProperty("OBJECT_REF_NAME",		// NOI18N
		OBJECT_REF_NAME,		// NOI18N
		65824,
		String.class);

	// Element ClassName
	// JAVA_TYPE 'String'
	this.createProperty("CLASS_NAME",		// NOI18N
		CLASS_NAME,		// NOI18N
		65824,
		String.class);

	// Element ObjectScope
	// JAVA_TYPE 'ObjectScope'
	this.createProperty("OBJECT_SCOPE",		// NOI18N
		OBJECT_SCOPE,		// NOI18N
		66080,
		ObjectScope.class);

	// Element ObjectSource
	// JAVA_TYPE 'ObjectSource'
	this.createProperty("OBJECT_SOURCE",		// NOI18N
		OBJECT_SOURCE,		// NOI18N
		66080,
		ObjectSource.class);

	this.initialize(options);
}

public void setObjectRefName(String value) {
	this.setValue(OBJECT_REF_NAME, value);
}

public String getObjectRefName() {
	return (String)this.getValue(OBJECT_REF_NAME);
}

public void setClassName(String value) {
	this.setValue(CLASS_NAME, value);
}

public String getClassName() {
	return (String)this.getValue(CLASS_NAME);
}

public void setObjectScope(ObjectScope value) {
	this.setValue(OBJECT_SCOPE, value);
}

public ObjectScope getObjectScope() {
	return (ObjectScope)this.getValue(OBJECT_SCOPE);
}

public void setObjectSource(ObjectSource value) {
	this.setValue(OBJECT_SOURCE, value);
}

public ObjectSource getObjectSource() {
	return (ObjectSource)this.getValue(OBJECT_SOURCE);
}

void initialize(int options)
{
}

// Return a string representation of this graph.
public String dumpBeanNode(){
	// Output is the heading line, then each field starting with "\n  "; an unset ObjectScope, for
	// example, adds "\n  ObjectScope\n  \tnull".
	StringBuffer str = new StringBuffer();
	str.append("ObjectRef\n");
	this.dump(str,"\n  ");
	return str.toString();
	}

public void dump(StringBuffer str, String indent){
	Object o;
	org.netbeans.modules.schema2beans.BaseBean n;

	str.append(indent);
	str.append("ObjectRefName");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getObjectRefName();
	// A null value prints as the word null; other values are trimmed before printing.
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(OBJECT_REF_NAME, 0, str, indent);

	str.append(indent);
	str.append("ClassName");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getClassName();
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(CLASS_NAME, 0, str, indent);

	str.append(indent);
	str.append("ObjectScope");		// NOI18N
	// ObjectScope and ObjectSource are nested beans dumped one tab deeper; either one unset prints
	// null instead.
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getObjectScope();
	if (n != null)
		n.dump(str, indent + "\t");		// NOI18N
	else
		str.append(indent + "\tnull");		// NOI18N
	// Index 0 is used because each property here holds a single value.
	this.dumpAttributes(OBJECT_SCOPE, 0, str, indent);

	str.append(indent);
	str.append("ObjectSource");		// NOI18N
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getObjectSource();
	if (n != null)
		n.dump(str, indent + "\t");		// NOI18N
	else
		str.append(indent + "\tnull");		// NOI18N
	this.dumpAttributes(OBJECT_SOURCE, 0, str, indent);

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
