/*
 * Holds three optional text settings for a stateful session bean cache as a schema2beans node. The
 * constructor registers each XML element with BaseBean, and the getters and setters read and write
 * those entries through BaseBean, keyed by the public name constants. Comparators live in one
 * static list shared by every instance, and dump renders the values as indented text for
 * dumpBeanNode.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StatefulSessionCache extends BaseBean
{
	/**
	 * One list for the whole class, handed to BaseBean by each constructor, so addComparator and
	 * removeComparator act for every StatefulSessionCache rather than one instance.
	 */
	static Vector comparators = new Vector();
	public static final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	
	public static final String IDLE_TIMEOUT_SECONDS = "IdleTimeoutSeconds";	
	public static final String CACHE_TYPE = "CacheType";	

	public StatefulSessionCache() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatefulSessionCache(int options)
	{
		// Java requires the super call first; the properties are then registered in the same order
		// dump writes them, and initialize runs only once all three exist.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("max-beans-in-cache", 
						MAX_BEANS_IN_CACHE, 
						65808, 
						java.lang.String.class);
		this.createProperty("idle-timeout-seconds", 
						IDLE_TIMEOUT_SECONDS, 
						65808, 
						java.lang.String.class);
		this.createProperty("cache-type", 
						CACHE_TYPE, 
						65808, 
						java.lang.String.class);
		this.initialize(options);
	}

    void initialize(int options)
	{
	
	}

	// This attribute is optional
	public void setMaxBeansInCache(String value)
	{
		// The value is stored as text with no number parsing or range check, so a non-numeric
		// cache size is accepted here.
		this.setValue(MAX_BEANS_IN_CACHE, value);
	}

	public String getMaxBeansInCache()
	{
		return (String)this.getValue(MAX_BEANS_IN_CACHE);
	}

	// This attribute is optional
	public void setIdleTimeoutSeconds(String value)
	{
		this.setValue(IDLE_TIMEOUT_SECONDS, value);
	}

	public String getIdleTimeoutSeconds()
	{
		return (String)this.getValue(IDLE_TIMEOUT_SECONDS);
	}

	// This attribute is optional
	public void setCacheType(String value)
	{
		this.setValue(CACHE_TYPE, value);
	}

	public String getCacheType()
	{
		return (String)this.getValue(CACHE_TYPE);
	}

	// No validation is performed
	public boolean verify()
	{
		return true;
	}
	
	// Utility method to add attribute comparators
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	// Utility method to remove attribute comparators
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/*
	 * Dump the content of this bean into the buffer
	 */
	public void dump(StringBuffer str, String indent){
		String s;

		// Each entry is the indent, the name, the indent plus a tab, then the trimmed value in
		// angle brackets or the word null; with dumpBeanNode's indent "\n  " and a stored value "
		// 100 ", this first entry reads "\n  MaxBeansInCache\n  \t<100>\n".
		str.append(indent);	
		str.append("MaxBeansInCache");
		str.append(indent+"\t");
		str.append("<");
		s = getMaxBeansInCache();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		// Index 0 because this property holds a single value.
		this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);
		str.append(indent);
		str.append("IdleTimeoutSeconds");
		str.append(indent+"\t");
		str.append("<");
		s = getIdleTimeoutSeconds();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(IDLE_TIMEOUT_SECONDS, 0, str, indent);
		str.append(indent);
		str.append("CacheType");
		str.append(indent+"\t");
		str.append("<");
		s = getCacheType();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(CACHE_TYPE, 0, str, indent);
	}
	/**
	 * The indent begins with a newline, so every property starts on its own line below the class
	 * name.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatefulSessionCache\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
