/*
 * Holds one entity-cache node as a schema2beans bean: a cache name, a maximum bean count kept as a
 * string, a MaxCacheSize child bean and a caching strategy string. The constructor registers the
 * four properties, each with its own flag value. Every property here has single-value accessors
 * that call setValue and getValue by the name constants. Ejb keeps a list of these beans, and dump
 * prints the four properties in order, nesting the MaxCacheSize child one tab deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EntityCache extends BaseBean {
	/**
	 * Static, so one list is shared by every EntityCache and handed to each BaseBean constructor.
	 */
	static Vector comparators = new Vector();
	static public final String ENTITY_CACHE_NAME = "EntityCacheName";	// NOI18N
	static public final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
	static public final String MAX_CACHE_SIZE = "MaxCacheSize";	// NOI18N
	static public final String CACHING_STRATEGY = "CachingStrategy";	// NOI18N

	public EntityCache()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityCache(int options)
	{
		// BaseBean receives the shared comparators and schema version before the properties are
		// created.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("entity-cache-name", 	// NOI18N
			ENTITY_CACHE_NAME, 
			65824, 
			java.lang.String.class);
		// The maximum bean count is typed as String, so it is stored as text and never parsed
		// here.
		createProperty("max-beans-in-cache", 	// NOI18N
			MAX_BEANS_IN_CACHE, 
			65826, 
			java.lang.String.class);
		// Registered with the MaxCacheSize class, so its accessors deal in a child bean rather
		// than text.
		createProperty("max-cache-size", 	// NOI18N
			MAX_CACHE_SIZE, 
			66082, 
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.MaxCacheSize.class);
		createProperty("caching-strategy", 	// NOI18N
			CACHING_STRATEGY, 
			65808, 
			java.lang.String.class);
		// Called after all four properties exist; its body is empty, so options has no effect.
		this.initialize(options);
	}

	public void setEntityCacheName(String value) {
		setValue(ENTITY_CACHE_NAME, value);
	}

	public String getEntityCacheName() {
		return (String)getValue(ENTITY_CACHE_NAME);
	}

	/**
	 * Stores the text as given; a value such as "1000" is not converted or range-checked in this
	 * bean.
	 */
	public void setMaxBeansInCache(String value) {
		setValue(MAX_BEANS_IN_CACHE, value);
	}

	public String getMaxBeansInCache() {
		return (String)getValue(MAX_BEANS_IN_CACHE);
	}

	/**
	 * Replaces the single MaxCacheSize child; null leaves none, which dump prints as null.
	 */
	public void setMaxCacheSize(MaxCacheSize value) {
		setValue(MAX_CACHE_SIZE, value);
	}

	public MaxCacheSize getMaxCacheSize() {
		return (MaxCacheSize)getValue(MAX_CACHE_SIZE);
	}

	public void setCachingStrategy(String value) {
		setValue(CACHING_STRATEGY, value);
	}

	public String getCachingStrategy() {
		return (String)getValue(CACHING_STRATEGY);
	}

	void initialize(int options) {
	}

	
	/**
	 * Always true, so none of the four properties is checked.
	 */
	public boolean verify() {
		return true;
	}

	/**
	 * Affects the static list seen by every EntityCache, not only this instance.
	 */
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

//
// Append the content of this bean to the buffer
//
	public void dump(StringBuffer str, String indent) {
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("EntityCacheName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getEntityCacheName();
		// Null prints as the word null; otherwise the value is trimmed, so " Exclusive " shows as
		// <Exclusive>.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ENTITY_CACHE_NAME, 0, str, indent);

		str.append(indent);
		str.append("MaxBeansInCache");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getMaxBeansInCache();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);

		str.append(indent);
		str.append("MaxCacheSize");	// NOI18N
		// The child bean is dumped with one extra tab of indent, so its lines nest under the
		// MaxCacheSize label.
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getMaxCacheSize();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(MAX_CACHE_SIZE, 0, str, indent);

		str.append(indent);
		str.append("CachingStrategy");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getCachingStrategy();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// Attributes for this single-valued property are read at index 0.
		this.dumpAttributes(CACHING_STRATEGY, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityCache\n");	// NOI18N
		// The leading newline in the indent puts each property on its own line under the
		// EntityCache heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
