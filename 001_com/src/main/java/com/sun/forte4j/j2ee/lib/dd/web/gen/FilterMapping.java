/*
 * Represents an XML element with three String properties, filter-name, url-pattern and
 * servlet-name, stored in a schema2beans BaseBean. The constructor registers each property with an
 * "id" attribute under its name constant. The accessors read and write by that constant and cast
 * back to String, and dump renders the values as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class FilterMapping extends BaseBean {

	/**
	 * Shared by every FilterMapping: the same Vector reaches each constructor, and addComparator
	 * and removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();
	public static final String FILTER_NAME = "FilterName";	// NOI18N
	public static final String URL_PATTERN = "UrlPattern";	// NOI18N
	public static final String SERVLET_NAME = "ServletName";	// NOI18N

	public FilterMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public FilterMapping(int options) {
		// filter-name is created with a different flag value from url-pattern and servlet-name,
		// which share one, so keep each number with its property when editing.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// filter-name: String
		createProperty("filter-name", 
			FILTER_NAME, 
			65824, 
			String.class);
		createAttribute(FILTER_NAME, "id", "Id", 516, null, null);
		// url-pattern: String
		createProperty("url-pattern", 
			URL_PATTERN, 
			65826, 
			String.class);
		createAttribute(URL_PATTERN, "id", "Id", 516, null, null);
		// servlet-name: String
		createProperty("servlet-name", 
			SERVLET_NAME, 
			65826, 
			String.class);
		createAttribute(SERVLET_NAME, "id", "Id", 516, null, null);
		this.initialize(options);
	}

	void initialize(int options) {
		
	}

	public void setFilterName(String value) {
		// The value, including null, goes straight to setValue under FILTER_NAME.
		this.setValue(FILTER_NAME, value);
	}

	public String getFilterName() {
		return (String)this.getValue(FILTER_NAME);
	}

	public void setUrlPattern(String value) {
		this.setValue(URL_PATTERN, value);
	}

	public String getUrlPattern() {
		// Casts the stored Object back to String, matching the String.class registered for
		// URL_PATTERN.
		return (String)this.getValue(URL_PATTERN);
	}

	public void setServletName(String value) {
		this.setValue(SERVLET_NAME, value);
	}

	public String getServletName() {
		return (String)this.getValue(SERVLET_NAME);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("FilterName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getFilterName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FILTER_NAME, 0, str, indent);
		str.append(indent);
		str.append("UrlPattern");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getUrlPattern();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(URL_PATTERN, 0, str, indent);
		str.append(indent);
		str.append("ServletName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getServletName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute index 0 because SERVLET_NAME holds one value.
		this.dumpAttributes(SERVLET_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FilterMapping\n");	// NOI18N
		// The newline-led indent puts each property on its own line below the "FilterMapping"
		// header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
