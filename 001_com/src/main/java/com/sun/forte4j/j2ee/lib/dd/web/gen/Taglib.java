/*
 * Holds a tag library's URI and its location as two string properties of a schema2beans bean. The
 * constructor registers taglib-uri and taglib-location, each with an "id" attribute. The typed
 * accessors then go through BaseBean's setValue and getValue using the TAGLIB_URI and
 * TAGLIB_LOCATION keys. dump writes both values as text, and dumpBeanNode adds a class header.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Taglib extends BaseBean
{
	/**
	 * Shared by all Taglib instances and passed to BaseBean by each constructor; the static add
	 * and remove methods change it for every instance.
	 */
	static Vector comparators = new Vector();
	public static final String TAGLIB_URI = "TaglibUri";	// NOI18N
	public static final String TAGLIB_LOCATION = "TaglibLocation";	// NOI18N


	public Taglib() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Taglib(int options)
	{
		// Registration order fixes nothing for the accessors, which look values up by key. Each
		// createAttribute call must still follow the createProperty call whose name it repeats.
		super(comparators, new Version(1, 2, 1));
		// Properties (see BaseBean.createProperty())
		createProperty("taglib-uri", 	// NOI18N
						TAGLIB_URI, 
						65824, 
						String.class);	// NOI18N
		createAttribute(TAGLIB_URI, "id", "Id", 516, null, null);	// NOI18N
		createProperty("taglib-location", 	// NOI18N
						TAGLIB_LOCATION, 
						65824, 
						String.class);	// NOI18N
		createAttribute(TAGLIB_LOCATION, "id", "Id", 516, null, null);	// NOI18N

		this.initialize(options);
	}

	// This attribute is mandatory
	public void setTaglibUri(String value) {
		this.setValue(TAGLIB_URI, value);
	}

	public String getTaglibUri() {
		return (String)this.getValue(TAGLIB_URI);
	}

	// This attribute is mandatory
	public void setTaglibLocation(String value) {
		this.setValue(TAGLIB_LOCATION, value);
	}

	public String getTaglibLocation() {
		return (String)this.getValue(TAGLIB_LOCATION);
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
	 * Emits the URI block first, then the location block. With indent "\n  " and a location of
	 * "/WEB-INF/t.tld", the second block reads "\n  TaglibLocation\n  \t</WEB-INF/t.tld>\n". A
	 * missing value prints "null" inside the brackets.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("TaglibUri");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getTaglibUri();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TAGLIB_URI, 0, str, indent);

		str.append(indent);
		str.append("TaglibLocation");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getTaglibLocation();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TAGLIB_LOCATION, 0, str, indent);

	}
	/**
	 * Returns "Taglib\n" followed by dump's output at indent "\n  ", so each property starts on a
	 * new line indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Taglib\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
