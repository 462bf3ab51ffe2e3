/*
 * Holds one servlet-name element and one url-pattern element as a schema2beans bean, which pairs a
 * servlet name with a URL pattern. The constructor registers both string properties with BaseBean,
 * each with an "id" attribute. The typed getters and setters then read and write the values
 * through BaseBean using the SERVLET_NAME and URL_PATTERN keys. dump and dumpBeanNode render both
 * values as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ServletMapping extends BaseBean
{
	/**
	 * One comparator list is shared by every ServletMapping instance, and each constructor passes
	 * it to BaseBean; addComparator and removeComparator edit this single static list.
	 */
	static Vector comparators = new Vector();
	public static final String SERVLET_NAME = "ServletName";	// NOI18N
	public static final String URL_PATTERN = "UrlPattern";	// NOI18N


	/**
	 * Delegates with Common.USE_DEFAULT_VALUES, so both constructors run the same property setup.
	 */
	public ServletMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ServletMapping(int options)
	{
		// The properties must be registered before setValue or getValue can resolve the
		// SERVLET_NAME and URL_PATTERN keys. Each createAttribute call attaches to the property
		// registered just before it.
		super(comparators, new Version(1, 2, 1));
		// Properties (see BaseBean.createProperty())
		createProperty("servlet-name", 	// NOI18N
						SERVLET_NAME, 
						65824, 
						String.class);	// NOI18N
		createAttribute(SERVLET_NAME, "id", "Id", 516, null, null);	// NOI18N
		createProperty("url-pattern", 	// NOI18N
						URL_PATTERN, 
						65824, 
						String.class);	// NOI18N
		createAttribute(URL_PATTERN, "id", "Id", 516, null, null);	// NOI18N

		// Runs last, after every property and attribute exists.
		this.initialize(options);
	}

	// This attribute is mandatory
	public void setServletName(String value) {
		this.setValue(SERVLET_NAME, value);
	}

	public String getServletName() {
		return (String)this.getValue(SERVLET_NAME);
	}

	// This attribute is mandatory
	public void setUrlPattern(String value) {
		this.setValue(URL_PATTERN, value);
	}

	public String getUrlPattern() {
		return (String)this.getValue(URL_PATTERN);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	void initialize(int options)
	{
	}

	public void validate() throws ValidateException
	{
	}

	/**
	 * Writes each value as its name, then the indent plus a tab, then the trimmed value in angle
	 * brackets, followed by that property's attributes. With indent "\n  " and a servlet name of "
	 * a ", the first block is "\n  ServletName\n  \t<a>\n". An unset value prints as "<null>".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ServletName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getServletName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SERVLET_NAME, 0, str, indent);

		str.append(indent);
		str.append("UrlPattern");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getUrlPattern();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(URL_PATTERN, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ServletMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
