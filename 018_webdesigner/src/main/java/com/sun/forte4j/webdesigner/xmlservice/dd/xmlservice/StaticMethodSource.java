/*
 * Holds a ClassName string and a nested SourceMethod bean as schema2beans properties. The
 * constructor registers both properties with BaseBean, and every getter and setter then reads or
 * writes them through BaseBean, keyed by the name constants. dump and dumpBeanNode render both
 * values as an indented text tree, recursing into SourceMethod.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StaticMethodSource extends BaseBean
{
    /**
     * addComparator and removeComparator change this one static Vector, which each constructor
     * passes to BaseBean.
     */
    static Vector comparators = new Vector();
    static public final String CLASS_NAME = "ClassName";			// NOI18N
    static public final String SOURCE_METHOD = "SourceMethod";			// NOI18N

    public StaticMethodSource() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public StaticMethodSource(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Both properties must be created before initialize runs or any accessor is called, since the
	// accessors look them up by these names.
	this.createProperty("CLASS_NAME", CLASS_NAME, 
			65824,
			String.class);			// NOI18N
	this.createProperty("SOURCE_METHOD", SOURCE_METHOD, 
			66080,
			SourceMethod.class);			// NOI18N
	// initialize is empty here, so options has no effect beyond this call.
	this.initialize(options);
    }

    // Initialize nodes
    void initialize(int options) {
    }

    // Setting the value for the property named 'ClassName'
    public void setClassName(java.lang.String value) {
	this.setValue(CLASS_NAME, value);
    }

    // Return a value for the property named 'ClassName'
    public java.lang.String getClassName() {
	return (java.lang.String)this.getValue(CLASS_NAME);
    }

    // Setting the value for the property named 'SourceMethod'
    public void setSourceMethod(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SourceMethod value) {
	this.setValue(SOURCE_METHOD, value);
    }

    // Return a value for the property named 'SourceMethod'
    public com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SourceMethod getSourceMethod() {
	return (com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SourceMethod)this.getValue(SOURCE_METHOD);
    }

    public boolean verify() {
	return true;
    }

    static public void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    static public void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public void dump(StringBuffer str, String indent){
    	String s;
    	BaseBean n;
	str.append(indent); 
	str.append("ClassName");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append("<");			// NOI18N
	s = this.getClassName();
	// A missing name prints as "null", and a present one is trimmed first.
	str.append((s==null?"null":s.trim()));			// NOI18N
	str.append(">\n");			// NOI18N
	this.dumpAttributes(CLASS_NAME, 0, str, indent);

	str.append(indent); 
	str.append("SourceMethod");			// NOI18N
	n = (BaseBean)this.getSourceMethod();
	// When no SourceMethod is set, "null" goes one tab deeper instead of a recursive dump.
	if (n != null) {
	    n.dump(str, indent + "\t");			// NOI18N
	}
	else	str.append(indent+"\tnull");
	this.dumpAttributes(SOURCE_METHOD, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("StaticMethodSource\n");			// NOI18N
	// Because the indent starts with a newline, each property gets its own line; for a ClassName
	// of "Foo" the result begins "StaticMethodSource\n\n  ClassName\n  \t<Foo>\n".
	this.dump(str, "\n  ");			// NOI18N
	return str.toString();
    }
    
}
