package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class to represent the NewClassSource element.
 */

public class NewClassSource extends BaseBean {

/**
 * Static, so one list is shared by every NewClassSource; adding or removing a comparator affects
 * what each later constructor passes to the base class.
 */
static Vector comparators = new Vector();

public static final String CLASS_NAME = "ClassName";
public static final String SOURCE_METHOD = "SourceMethod";

public NewClassSource() {
	this(Common.USE_DEFAULT_VALUES);
}

public NewClassSource(int options)
{
	super(comparators, new GenBeans.Version(1, 0, 8));

	// Element ClassName
	// JAVA_TYPE 'String'
	this.createProperty("CLASS_NAME",		// NOI18N
		CLASS_NAME,		// NOI18N
		65824,
		String.class);

	// Element SourceMethod
	// JAVA_TYPE 'SourceMethod'
	this.createProperty("SOURCE_METHOD",		// NOI18N
		SOURCE_METHOD,		// NOI18N
		66064,
		SourceMethod.class);

	this.initialize(options);
}

public void setClassName(String value) {
	this.setValue(CLASS_NAME, value);
}

public String getClassName() {
	return (String)this.getValue(CLASS_NAME);
}

public void setSourceMethod(SourceMethod value) {
	this.setValue(SOURCE_METHOD, value);
}

public SourceMethod getSourceMethod() {
	return (SourceMethod)this.getValue(SOURCE_METHOD);
}

void initialize(int options)
{
}

// Return a string representation of this graph.
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("NewClassSource\n");
	this.dump(str,"\n  ");
	return str.toString();
	}

public void dump(StringBuffer str, String indent){
	Object o;
	org.netbeans.modules.schema2beans.BaseBean n;

	str.append(indent);
	str.append("ClassName");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getClassName();
	// A null value prints as the word null; other values are trimmed before printing.
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(CLASS_NAME, 0, str, indent);

	str.append(indent);
	str.append("SourceMethod");		// NOI18N
	// SourceMethod is a nested bean, so it dumps itself one tab deeper; when unset, null is
	// printed at that depth.
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getSourceMethod();
	if (n != null)
		n.dump(str, indent + "\t");		// NOI18N
	else
		str.append(indent + "\tnull");		// NOI18N
	this.dumpAttributes(SOURCE_METHOD, 0, str, indent);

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
