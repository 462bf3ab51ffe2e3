/*
 * Holds one virtual-directory mapping as a schema2beans bean: a single local path string and a
 * list of URL pattern strings. Every accessor reads or writes through the inherited property
 * calls, keyed by the LOCAL_PATH and URL_PATTERN names, so both properties must be registered in
 * the constructor before any value is set. The dump and dumpBeanNode methods render the current
 * values as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class VirtualDirectoryMapping extends BaseBean
{

  /**
   * Shared by every instance, because the constructor hands this vector to the base bean;
   * addComparator and removeComparator therefore change the comparators for all mappings at once.
   */
  static Vector comparators = new Vector();
	static public final String LOCAL_PATH = "LocalPath";	// NOI18N
	static public final String URL_PATTERN = "UrlPattern";	// NOI18N

	public VirtualDirectoryMapping()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public VirtualDirectoryMapping(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Ties the "local-path" element to the name LOCAL_PATH; the accessors below find the value
		// only by that name, so the name here and in them must stay the same.
		this.createProperty("local-path", 	// NOI18N
			LOCAL_PATH, 
			65824,
			java.lang.String.class);
		// "url-pattern" is reached through indexed, array and add/remove calls below, so it holds
		// any number of strings rather than one.
		this.createProperty("url-pattern", 	// NOI18N
			URL_PATTERN, 
			65856,
			java.lang.String.class);
		// initialize has an empty body, so the options value has no further effect in this class.
		this.initialize(options);
	}

	// Initialize transient fields (constants).
	void initialize(int options) {
	}

	public void setLocalPath(String value)
	{
		this.setValue(LOCAL_PATH, value);
	}

	public String getLocalPath()
	{
		return (String)this.getValue(LOCAL_PATH);
	}

	public void setUrlPattern(int index, String value)
	{
		this.setValue(URL_PATTERN, index, value);
	}

	public String getUrlPattern(int index)
	{
		return (String)this.getValue(URL_PATTERN, index);
	}

	/**
	 * Replaces the whole list of patterns with the given array in one call.
	 */
	public void setUrlPattern(String[] value)
	{
		this.setValue(URL_PATTERN, value);
	}

	public String[] getUrlPattern()
	{
		return (String[]) this.getValues(URL_PATTERN);
	}

	public int sizeUrlPattern()
	{
		return this.size(URL_PATTERN);
	}

	public int addUrlPattern(String value)
	{
		return this.addValue(URL_PATTERN, value);
	}

	public int removeUrlPattern(String value)
	{
		return this.removeValue(URL_PATTERN, value);
	}

	/**
	 * Always returns true; no property value is checked here.
	 */
	public boolean verify()
	{
		return true;
	}

	static public void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}


	/**
	 * With indent "\n  " and local path " /a ", the first block appends "\n  LocalPath\n
	 * \t</a>\n"; values are trimmed, and a missing value prints as null.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("LocalPath");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getLocalPath();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LOCAL_PATH, 0, str, indent);

		str.append(indent);
		str.append("UrlPattern["+this.sizeUrlPattern()+"]");	// NOI18N
		// Each pass fetches the full pattern array and takes element i, then dumps that element's
		// attributes under the same index.
		for(int i=0; i<this.sizeUrlPattern(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent + "\t");	// NOI18N
			str.append("<");	// NOI18N
			s = this.getUrlPattern()[i];
			str.append((s == null) ? "null" : s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(URL_PATTERN, i, str, indent);
		}

	}
	/**
	 * Prefixes the class name, then passes a newline-plus-two-spaces indent so each property
	 * starts on its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("VirtualDirectoryMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
