package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with two string properties, PackageName and SimpleName, both stored in BaseBean.
 */
public class TestClient extends BaseBean
{
    /**
     * This list is shared by all TestClient instances and passed to BaseBean on construction.
     */
    static Vector comparators = new Vector();
    static public final String PACKAGE_NAME = "PackageName";			// NOI18N
    static public final String SIMPLE_NAME = "SimpleName";			// NOI18N

    public TestClient() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public TestClient(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Registered names must match the constants used by the getters and setters below.
	this.createProperty("PACKAGE_NAME", PACKAGE_NAME, 
			65824,
			String.class);			// NOI18N
	this.createProperty("SIMPLE_NAME", SIMPLE_NAME, 
			65824,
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
	str.append(indent); 
	str.append("PackageName");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append("<");			// NOI18N
	s = this.getPackageName();
	// Null prints as null, and other values are trimmed and wrapped in angle brackets.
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

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("TestClient\n");			// NOI18N
	// The indent starts with a newline, so each property begins on its own line, indented two
	// spaces.
	this.dump(str, "\n  ");			// NOI18N
	return str.toString();
    }
    
}
