/*
 * A schema2beans bean that pairs two string values, an IANA charset name and a Java charset name,
 * each stored in the inherited property table under a constant key that the constructor registers.
 * The accessors are thin wrappers over setValue and getValue. dump writes both values as indented
 * text for debugging. CharsetParams holds a list of these beans and calls dump on each one.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

public class CharsetMapping extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by every instance: the constructor passes this same Vector to BaseBean, so
	 * comparators added or removed through the static methods apply to all CharsetMapping beans,
	 * existing and new.
	 */
	static Vector comparators = new Vector();
	static public final String IANA_CHARSET_NAME = "IanaCharsetName";	// NOI18N
	static public final String JAVA_CHARSET_NAME = "JavaCharsetName";	// NOI18N

	public CharsetMapping() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public CharsetMapping(int options)
	{
		// Each property is registered under its XML element name and its bean-side key; the
		// setters and getters below look values up by that key only.
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("iana-charset-name", 
						IANA_CHARSET_NAME, 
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
		str.append("IanaCharsetName");
		str.append(indent+"\t");
		str.append("<");
		str.append( (this.getIanaCharsetName()==null?"null":this.getIanaCharsetName().trim()));
		str.append(">\n");
		this.dumpAttributes(IANA_CHARSET_NAME, 0, str, indent);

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
		str.append("CharsetMapping\n");
		// The leading newline in the indent puts each property on its own line, two spaces in
		// under the class name line.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
