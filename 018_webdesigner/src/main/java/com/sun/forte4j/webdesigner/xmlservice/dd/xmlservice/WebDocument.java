package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with three string properties: PackageName, SimpleName and Extension.
 */
public class WebDocument extends BaseBean
{
    /**
     * This list is shared by every WebDocument instance and passed to BaseBean in the constructor.
     */
    static Vector comparators = new Vector();
    static public final String PACKAGE_NAME = "PackageName";			// NOI18N
    static public final String SIMPLE_NAME = "SimpleName";			// NOI18N
    static public final String EXTENSION = "Extension";			// NOI18N

    public WebDocument() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public WebDocument(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Properties are registered in this order before initialize runs. The second argument must
	// stay equal to the constants used by the accessors.
	this.createProperty("PACKAGE_NAME", PACKAGE_NAME, 
			65824,
			String.class);			// NOI18N
	this.createProperty("SIMPLE_NAME", SIMPLE_NAME, 
			65824,
			String.class);			// NOI18N
	this.createProperty("EXTENSION", EXTENSION, 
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

    // Setting the value for the property named 'Extension'
    public void setExtension(java.lang.String value) {
	this.setValue(EXTENSION, value);
    }

    // Return a value for the property named 'Extension'
    public java.lang.String getExtension() {
	return (java.lang.String)this.getValue(EXTENSION);
    }

    /**
     * No constraint is checked here, so every instance reports true.
     */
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
	str.append("Extension");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append("<");			// NOI18N
	s = this.getExtension();
	// Only the dump trims; the stored value keeps its spaces. For example, "html " prints as
	// <html>.
	str.append((s==null?"null":s.trim()));			// NOI18N
	str.append(">\n");			// NOI18N
	this.dumpAttributes(EXTENSION, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("WebDocument\n");			// NOI18N
	// The leading newline places each property on its own line, indented two spaces.
	this.dump(str, "\n  ");			// NOI18N
	return str.toString();
    }
    
}
