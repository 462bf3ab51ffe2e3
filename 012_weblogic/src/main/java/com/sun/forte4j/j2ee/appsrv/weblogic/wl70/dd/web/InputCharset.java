/*
 * A schema2beans bean pairing a resource path with a Java charset name, both strings stored in the
 * inherited property table under constant keys that the constructor registers. Its accessors
 * delegate to setValue and getValue by key. CharsetParams keeps a list of these beans and calls
 * dump on each, which prints both values as indented, trimmed text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

public class InputCharset extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by every instance: the constructor hands this same Vector to BaseBean, so comparators
	 * added or removed here apply to all InputCharset beans.
	 */
	static Vector comparators = new Vector();
	static public final String RESOURCE_PATH = "ResourcePath";	// NOI18N
	static public final String JAVA_CHARSET_NAME = "JavaCharsetName";	// NOI18N

	/**
	 * Uses the library's default-values option; the int constructor accepts other options.
	 */
	public InputCharset() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public InputCharset(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("resource-path", 
						RESOURCE_PATH, 
						65824,
						java.lang.String.class);
		this.createProperty("java-charset-name", 
						JAVA_CHARSET_NAME, 
						65824,
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	public void setResourcePath(String value) {
		this.setValue(RESOURCE_PATH, value);
	}

	public String getResourcePath() {
		return (String)this.getValue(RESOURCE_PATH);
	}

	public void setJavaCharsetName(String value) {
		this.setValue(JAVA_CHARSET_NAME, value);
	}

	public String getJavaCharsetName() {
		return (String)this.getValue(JAVA_CHARSET_NAME);
	}

	// Validating the bean
	public boolean verify() {
		return true;
	}

	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	// Print this Bean and all sub-elements
	public void dump(StringBuffer str, String indent) {
		str.append(indent);
		str.append("ResourcePath");
		str.append(indent+"\t");
		str.append("<");
		str.append( (this.getResourcePath()==null?"null":this.getResourcePath().trim()));
		str.append(">\n");
		// Index 0 is passed because each property here holds a single value, not a list.
		this.dumpAttributes(RESOURCE_PATH, 0, str, indent);

		str.append(indent);
		str.append("JavaCharsetName");
		str.append(indent+"\t");
		str.append("<");
		str.append( (this.getJavaCharsetName()==null?"null":this.getJavaCharsetName().trim()));
		str.append(">\n");
		this.dumpAttributes(JAVA_CHARSET_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InputCharset\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
