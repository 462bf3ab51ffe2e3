/*
 * Holds one web resource collection as a schema2beans bean with four string properties, each keyed
 * by its XML element name and carrying an "id" attribute. The constructor registers the
 * properties, and the accessors then read and write them through BaseBean by property name. Web
 * resource name and description hold single values, while URL patterns and HTTP methods are
 * indexed lists. A static comparator list is shared by every instance, and dump and dumpBeanNode
 * render the values as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WebResourceCollection extends BaseBean
{
	/**
	 * A single list for the whole class, handed to BaseBean by every constructor, so addComparator
	 * and removeComparator change what all instances are given.
	 */
	static Vector comparators = new Vector();
	/**
	 * These names are the keys that createProperty registers and that every accessor passes to
	 * BaseBean, so a key and its accessors must change together.
	 */
	static public final String WEB_RESOURCE_NAME = "WebResourceName";	// NOI18N
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String URL_PATTERN = "UrlPattern";	// NOI18N
	static public final String HTTP_METHOD = "HttpMethod";	// NOI18N

	public WebResourceCollection() {
		// Delegates with the default options, which initialize then ignores.
		this(Common.USE_DEFAULT_VALUES);
	}

	public WebResourceCollection(int options)
	{
		// Properties must be registered here, before initialize or any accessor runs, because the
		// accessors find values only by the names registered below.
		super(comparators, new Version(1, 2, 1));
		createProperty("web-resource-name", 
						WEB_RESOURCE_NAME, 
						65824,
						java.lang.String.class);
		// Each createAttribute names the property it belongs to, so it must follow that property's
		// createProperty call.
		createAttribute(WEB_RESOURCE_NAME, "id", "Id", 
						516,
						null,
						null);
		createProperty("description", 
						DESCRIPTION, 
						65808,
						java.lang.String.class);
		createAttribute(DESCRIPTION, "id", "Id", 
						516,
						null,
						null);
		createProperty("url-pattern", 
						URL_PATTERN, 
						65840,
						java.lang.String.class);
		createAttribute(URL_PATTERN, "id", "Id", 
						516,
						null,
						null);
		createProperty("http-method", 
						HTTP_METHOD, 
						65840,
						java.lang.String.class);
		createAttribute(HTTP_METHOD, "id", "Id", 
						516,
						null,
						null);
		this.initialize(options);
	}

	/**
	 * Empty hook, so the options argument has no effect on the bean.
	 */
	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setWebResourceName(String value)
	{
		setValue(WEB_RESOURCE_NAME, value);
	}

	public String getWebResourceName()
	{
		return (String)getValue(WEB_RESOURCE_NAME);
	}

	// This attribute is optional
	public void setDescription(String value)
	{
		setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public void setUrlPattern(int index, String value)
	{
		// Replaces the URL pattern at an existing position rather than appending; addUrlPattern
		// appends instead.
		setValue(URL_PATTERN, index, value);
	}

	public String getUrlPattern(int index)
	{
		return (String)getValue(URL_PATTERN, index);
	}

	/**
	 * Replaces the whole URL pattern list with the given array.
	 */
	public void setUrlPattern(String[] value)
	{
		setValue(URL_PATTERN, value);
	}

	public String[] getUrlPattern()
	{
		return (String[]) getValues(URL_PATTERN );
	}
	// Return the number of properties
	public int sizeUrlPattern()
	{
		return size(URL_PATTERN);
	}
	/**
	 * Returns whatever BaseBean.addValue reports for the new entry.
	 */
	public int addUrlPattern(String value) {
		return addValue(URL_PATTERN,value);
	}
	public int removeUrlPattern(String value) {
		return removeValue(URL_PATTERN, value);
	}

	// This attribute is an array, possibly empty
	public void setHttpMethod(int index, String value)
	{
		setValue(HTTP_METHOD, index, value);
	}

	public String getHttpMethod(int index)
	{
		return (String)getValue(HTTP_METHOD, index);
	}

	public void setHttpMethod(String[] value)
	{
		setValue(HTTP_METHOD, value);
	}

	public String[] getHttpMethod()
	{
		return (String[]) getValues(HTTP_METHOD );
	}
	// Return the number of properties
	public int sizeHttpMethod()
	{
		return size(HTTP_METHOD);
	}
	public int addHttpMethod(String value) {
		return addValue(HTTP_METHOD,value);
	}
	public int removeHttpMethod(String value) {
		return removeValue(HTTP_METHOD, value);
	}


	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	/**
	 * Empty, so validate never throws here, even when the mandatory web resource name is unset.
	 */
	public void validate() throws ValidateException
	{
	}

	// Dump the content of this bean into str
	public void dump(StringBuffer str, String indent){
		// Values are trimmed and null is written as "null". Indexed entries are numbered, so two
		// URL patterns give "UrlPattern[2]" followed by "#0:" and "#1:", each with its own
		// attribute dump.
		String s;
		str.append(indent);
		str.append("WebResourceName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getWebResourceName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(WEB_RESOURCE_NAME, 0, str, indent);
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("UrlPattern["+this.sizeUrlPattern()+"]");	// NOI18N
		// The size is read once, when the loop starts.
		for (int i=0,to=this.sizeUrlPattern(); i<to; ++i) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent+"\t");
			str.append("<");
			s = this.getUrlPattern(i);
			str.append((s == null) ? "null" : s.trim());	// NOI18N
			str.append(">\n");
			this.dumpAttributes(URL_PATTERN, i, str, indent);
		}
		str.append(indent);
		str.append("HttpMethod["+this.sizeHttpMethod()+"]");	// NOI18N
		for (int i=0,to=this.sizeHttpMethod(); i<to; ++i) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent+"\t");
			str.append("<");
			s = this.getHttpMethod(i);
			str.append((s == null) ? "null" : s.trim());	// NOI18N
			str.append(">\n");
			this.dumpAttributes(HTTP_METHOD, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WebResourceCollection\n");	// NOI18N
		// The indent begins with a newline, so each append of indent starts a fresh line indented
		// by two spaces.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
