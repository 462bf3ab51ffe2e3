/*
 * Models a preprocessor element with two text properties, a name and a class, both held in the
 * schema2beans base bean and reached through the PREPROCESSOR_NAME and PREPROCESSOR_CLASS keys.
 * The constructor registers both properties before initialize runs, and every accessor depends on
 * that registration. dump writes each value trimmed, or the word null when it is absent, followed
 * by that property's attributes. dumpBeanNode puts the type name first and starts the indentation.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

// BEGIN_NOI18N
public class Preprocessor extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Static, so a comparator added or removed through addComparator or removeComparator affects
	 * every Preprocessor; the constructor hands this shared list to the base bean.
	 */
	static Vector comparators = new Vector();
	public static final String PREPROCESSOR_NAME = "PreprocessorName";	// NOI18N
	public static final String PREPROCESSOR_CLASS = "PreprocessorClass";	// NOI18N

	/**
	 * Delegates with the default-values option, so both constructors go through the same property
	 * registration.
	 */
	public Preprocessor() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Both properties are registered with the same flag value and the String type, so the getters
	 * cast the stored value back to String.
	 */
	public Preprocessor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties, with their schema2beans type flags
		createProperty("preprocessor-name", 
						PREPROCESSOR_NAME, 
						65824,
						String.class);
		// The two properties follow the schema's element order.
		createProperty("preprocessor-class", 
						PREPROCESSOR_CLASS, 
						65824,
						String.class);
		initialize(options);
	}

	void initialize(int options) {
	
	}
	
	// This attribute is mandatory
	public void setPreprocessorName(String value) {
		// Writes under the key registered in the constructor; a key that was never registered
		// would not map to any property.
		this.setValue(PREPROCESSOR_NAME, value);
	}

	public String getPreprocessorName() {
		return (String)this.getValue(PREPROCESSOR_NAME);
	}

	// This attribute is mandatory
	public void setPreprocessorClass(String value) {
		this.setValue(PREPROCESSOR_CLASS, value);
	}

	public String getPreprocessorClass() {
		return (String)this.getValue(PREPROCESSOR_CLASS);
	}

	
	public boolean verify() {
		return true;
	}
	
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Worked example: with indent "\n  " and a name of " pre ", the first block appends "\n
	 * PreprocessorName\n  \t<pre>\n", because the value is trimmed and wrapped in angle brackets.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		// PreprocessorName
		str.append(indent); 
		str.append(PREPROCESSOR_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getPreprocessorName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		// Attributes for the single-valued property are looked up at index 0 and printed at the
		// outer indent, not the tabbed one.
		this.dumpAttributes(PREPROCESSOR_NAME, 0, str, indent);
		// PreprocessorClass
		str.append(indent); 
		str.append(PREPROCESSOR_CLASS);
		str.append(indent+"\t");
		str.append("<");
		s = this.getPreprocessorClass();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(PREPROCESSOR_CLASS, 0, str, indent);
	}

	/**
	 * The indent begins with a newline, so each property block starts on its own line after the
	 * type name.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Preprocessor\n");
		this.dump(str, "\n  ");
			return str.toString();
	}
}

// END_NOI18N

	/*
		The following schema fragment specifies the expected content
		contained within this class.

		<!ELEMENT preprocessor (
		preprocessor-name,
		preprocessor-class
		)
		>

		<!ELEMENT preprocessor-name (#PCDATA)>

		<!ELEMENT preprocessor-class (#PCDATA)>

	*/
