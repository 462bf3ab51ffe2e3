/*
 * Holds one pairing of an IANA charset name with a Java charset name as a schema2beans bean. The
 * constructor registers both string properties under their XML element names. The getters and
 * setters then read and write BaseBean's value store by property name, and dump renders both
 * values as indented text for dumpBeanNode.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class CharsetMapping extends BaseBean 
{

	/**
	 * One Vector shared by every CharsetMapping. Each constructor hands it to BaseBean, and
	 * addComparator and removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();
	

	static public final String IANA_CHARSET_NAME = "IanaCharsetName";	// NOI18N

	static public final String JAVA_CHARSET_NAME = "JavaCharsetName";	// NOI18N

	public CharsetMapping() {
		// Delegates with Common.USE_DEFAULT_VALUES, so the no-argument form and the int form build
		// the same two properties.
		this(Common.USE_DEFAULT_VALUES);
	}

	public CharsetMapping(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
			this.createProperty("iana-charset-name", 
				IANA_CHARSET_NAME, 
				65824, 
				String.class);
			this.createProperty("java-charset-name", 
				JAVA_CHARSET_NAME, 
				65824, 
				String.class);
		this.initialize(options);
	}

	// Hook for setting default property values
	void initialize(int options)
	{

	}

	public void setIanaCharsetName(String value) {
		this.setValue(IANA_CHARSET_NAME, value);
	}

	public String getIanaCharsetName() {
		return (String)this.getValue(IANA_CHARSET_NAME);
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
		str.append("IanaCharsetName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getIanaCharsetName();
		// An unset value prints as the word null; any other value is trimmed before it goes
		// between the angle brackets.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IANA_CHARSET_NAME, 0, str, indent);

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
		str.append("CharsetMapping\n");	// NOI18N
		// Each indent begins with a newline, so with an IANA name x the text starts
		// "CharsetMapping\n\n  IanaCharsetName\n  \t<x>\n".
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
