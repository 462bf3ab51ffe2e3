package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

// BEGIN_NOI18N
public class PreprocessorMapping extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by all PreprocessorMapping instances. Changes through addComparator or
	 * removeComparator apply class-wide.
	 */
	static Vector comparators = new Vector();
	/**
	 * Uses the same property name string as Preprocessor.PREPROCESSOR_NAME.
	 */
	public static final String PREPROCESSOR_NAME = "PreprocessorName";	// NOI18N
	public static final String URL_PATTERN = "UrlPattern";	// NOI18N

	public PreprocessorMapping() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public PreprocessorMapping(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties, with their schema2beans type flags
		createProperty("preprocessor-name", 
						PREPROCESSOR_NAME, 
						65824,
						String.class);
		// Both properties are registered in the order the schema lists them.
		createProperty("url-pattern", 
						URL_PATTERN, 
						65824,
						String.class);
		initialize(options);
	}

	void initialize(int options) {
	
	}
	
	// This attribute is mandatory
	public void setPreprocessorName(String value) {
		this.setValue(PREPROCESSOR_NAME, value);
	}

	public String getPreprocessorName() {
		return (String)this.getValue(PREPROCESSOR_NAME);
	}

	// This attribute is mandatory
	public void setUrlPattern(String value) {
		this.setValue(URL_PATTERN, value);
	}

	public String getUrlPattern() {
		return (String)this.getValue(URL_PATTERN);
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
		// Index 0 because each property here holds one value.
		this.dumpAttributes(PREPROCESSOR_NAME, 0, str, indent);
		// UrlPattern
		str.append(indent); 
		str.append(URL_PATTERN);
		str.append(indent+"\t");
		str.append("<");
		s = this.getUrlPattern();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		// The url-pattern gets the same null and trim handling as the name.
		this.dumpAttributes(URL_PATTERN, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PreprocessorMapping\n");
		this.dump(str, "\n  ");
			return str.toString();
	}
}

// END_NOI18N

	/*
		The following schema fragment specifies the expected content
		contained within this class.

		<!ELEMENT preprocessor-mapping (
		preprocessor-name,
		url-pattern
		)
		>

		<!ELEMENT preprocessor-name (#PCDATA)>

		<!ELEMENT url-pattern (#PCDATA)>

	*/
