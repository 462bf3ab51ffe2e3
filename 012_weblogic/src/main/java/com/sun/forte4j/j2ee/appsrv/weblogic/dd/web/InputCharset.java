/*
 * Binds a resource path to a Java charset name as a schema2beans bean with two string properties.
 * The constructor registers them under their XML element names and then calls the empty initialize
 * hook. The accessors go through BaseBean's value store by property name, and dump, called from
 * dumpBeanNode, renders them as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class InputCharset extends BaseBean 
{

	/**
	 * Shared by all instances and passed to BaseBean on construction; addComparator and
	 * removeComparator change it class-wide.
	 */
	static Vector comparators = new Vector();
	

	static public final String RESOURCE_PATH = "ResourcePath";	// NOI18N

	static public final String JAVA_CHARSET_NAME = "JavaCharsetName";	// NOI18N

	public InputCharset() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public InputCharset(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
			this.createProperty("resource-path", 
				RESOURCE_PATH, 
				65824, 
				String.class);
			this.createProperty("java-charset-name", 
				JAVA_CHARSET_NAME, 
				65824, 
				String.class);
		// Runs after both properties exist, so code placed in the initialize hook could already
		// assign them.
		this.initialize(options);
	}

	// Hook for setting default property values
	void initialize(int options)
	{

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

	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ResourcePath");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getResourcePath();
		// Null prints as null; other paths are trimmed before going between the angle brackets.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RESOURCE_PATH, 0, str, indent);

		str.append(indent);
		str.append("JavaCharsetName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getJavaCharsetName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JAVA_CHARSET_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InputCharset\n");	// NOI18N
		// With path p and charset x, the text starts "InputCharset\n\n  ResourcePath\n  \t<p>\n"
		// and then lists JavaCharsetName the same way.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
