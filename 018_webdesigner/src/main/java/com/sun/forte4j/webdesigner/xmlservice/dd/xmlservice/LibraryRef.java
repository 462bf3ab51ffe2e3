package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class to represent the LibraryRef element.
 */

public class LibraryRef extends BaseBean {

/**
 * Static, so one list is shared by every LibraryRef; addComparator and removeComparator change
 * what each later constructor passes to the base class.
 */
static Vector comparators = new Vector();

public static final String PACKAGE_NAME = "PackageName";
public static final String SIMPLE_NAME = "SimpleName";
public static final String EXTENSION = "Extension";

public LibraryRef() {
	this(Common.USE_DEFAULT_VALUES);
}

public LibraryRef(int options)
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

	// Element Extension
	// JAVA_TYPE 'String'
	this.createProperty("EXTENSION",		// NOI18N
		EXTENSION,		// NOI18N
		65824,
		String.class);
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

public void setExtension(String value) {
	this.setValue(EXTENSION, value);
}

public String getExtension() {
	return (String)this.getValue(EXTENSION);
}

void initialize(int options)
{
}

// Return a string representation of this graph.
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("LibraryRef\n");
	// Each field starts with the "\n  " indent, so a PackageName of "a" dumps as "LibraryRef\n\n
	// PackageName\n  \t<a>\n", then the other two fields.
	this.dump(str,"\n  ");
	return str.toString();
	}

public void dump(StringBuffer str, String indent){
	Object o;

	str.append(indent);
	str.append("PackageName");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getPackageName();
	// A null value prints as the word null; any other value is trimmed, so leading and trailing
	// blanks never show in the dump.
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

	str.append(indent);
	str.append("Extension");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getExtension();
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(EXTENSION, 0, str, indent);

}

/**
 * Takes a 'comparator' to determine if two beans are equal
 * @param c the Comparator to use to see if two beans are equal
 */
public static void addComparator(BeanComparator c) {
	comparators.add(c);
}

public static void removeComparator(BeanComparator c) {
	// Vector.remove drops only the first equal entry and does nothing when c is absent, so a
	// comparator added twice needs two removals.
	comparators.remove(c);
}

public boolean verify() {
	return true;
}

}
