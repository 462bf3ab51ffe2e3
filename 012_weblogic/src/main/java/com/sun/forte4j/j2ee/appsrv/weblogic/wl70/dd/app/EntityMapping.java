/*
 * Holds one entity-mapping element as six string properties. The constructor registers each
 * property under an XML element name and a property-name constant, and the inherited getValue and
 * setValue then read and write it by that constant. Getters and setters only pass the constant
 * through, so each constant must stay equal to the name given to createProperty. dump and
 * dumpBeanNode render every property in a fixed order for inspection. comparators is one list
 * shared by all instances and changed only through the static add and remove methods.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EntityMapping extends BaseBean {

	/**
	 * One Vector shared by every EntityMapping and handed to the BaseBean constructor of each
	 * instance; addComparator and removeComparator change this single list for the whole class.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * These names are the keys used by setValue, getValue and dumpAttributes, and each must match
	 * the second argument of a createProperty call below.
	 */
	public static final String ENTITY_MAPPING_NAME = "EntityMappingName";	// NOI18N
	public static final String PUBLIC_ID = "PublicId";	// NOI18N
	public static final String SYSTEM_ID = "SystemId";	// NOI18N
	public static final String ENTITY_URI = "EntityUri";	// NOI18N
	public static final String WHEN_TO_CACHE = "WhenToCache";	// NOI18N
	public static final String CACHE_TIMEOUT_INTERVAL = "CacheTimeoutInterval";	// NOI18N
	
	public EntityMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityMapping(int options)
	{
		// Properties are registered in this order, each with its XML element name, its constant, a
		// flag value and String as the value type; that type is what lets every getter cast the
		// getValue result to String.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("entity-mapping-name", 	// NOI18N
			ENTITY_MAPPING_NAME, 
			65824, String.class);
		this.createProperty("public-id", 	// NOI18N
			PUBLIC_ID, 
			65808, String.class);
		this.createProperty("system-id", 	// NOI18N
			SYSTEM_ID, 
			65808, String.class);
		this.createProperty("entity-uri", 	// NOI18N
			ENTITY_URI, 
			65808, String.class);
		this.createProperty("when-to-cache", 	// NOI18N
			WHEN_TO_CACHE, 
			65808, String.class);
		this.createProperty("cache-timeout-interval", 	// NOI18N
			CACHE_TIMEOUT_INTERVAL, 
			65808, String.class);
		// Runs only after every property exists; the body in this class is empty, so options
		// changes nothing here.
		this.initialize(options);
	}
	
	// This attribute is mandatory
	public void setEntityMappingName(String value) {
		this.setValue(ENTITY_MAPPING_NAME, value);
	}
	
	public String getEntityMappingName() {
		return (String)this.getValue(ENTITY_MAPPING_NAME);
	}
	
	// This attribute is optional
	public void setPublicId(String value) {
		this.setValue(PUBLIC_ID, value);
	}
	
	public String getPublicId() {
		return (String)this.getValue(PUBLIC_ID);
	}
	
	// This attribute is optional
	public void setSystemId(String value) {
		this.setValue(SYSTEM_ID, value);
	}
	
	public String getSystemId() {
		return (String)this.getValue(SYSTEM_ID);
	}
	
	// This attribute is optional
	public void setEntityUri(String value) {
		this.setValue(ENTITY_URI, value);
	}
	
	public String getEntityUri() {
		return (String)this.getValue(ENTITY_URI);
	}
	
	// This attribute is optional
	public void setWhenToCache(String value) {
		this.setValue(WHEN_TO_CACHE, value);
	}
	
	public String getWhenToCache() {
		return (String)this.getValue(WHEN_TO_CACHE);
	}
	
	// This attribute is optional
	public void setCacheTimeoutInterval(String value) {
		this.setValue(CACHE_TIMEOUT_INTERVAL, value);
	}
	
	public String getCacheTimeoutInterval() {
		return (String)this.getValue(CACHE_TIMEOUT_INTERVAL);
	}
	

	/**
	 * Always reports the bean as valid; the mandatory name is not checked.
	 */
	public boolean verify() {
		return true;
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

	/**
	 * For each property in creation order, appends the indent, the property name, then the indent
	 * plus a tab and the trimmed value in angle brackets (<null> when unset), then dumpAttributes
	 * output. With indent "\n  " and public id " x ", the PublicId part is "\n  PublicId\n
	 * \t<x>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(ENTITY_MAPPING_NAME);
		s = this.getEntityMappingName();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ENTITY_MAPPING_NAME, 0, str, indent);
		str.append(indent);
		str.append(PUBLIC_ID);
		s = this.getPublicId();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(PUBLIC_ID, 0, str, indent);
		str.append(indent);
		str.append(SYSTEM_ID);
		s = this.getSystemId();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(SYSTEM_ID, 0, str, indent);
		str.append(indent);
		str.append(ENTITY_URI);
		s = this.getEntityUri();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ENTITY_URI, 0, str, indent);
		str.append(indent);
		str.append(WHEN_TO_CACHE);
		s = this.getWhenToCache();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(WHEN_TO_CACHE, 0, str, indent);
		str.append(indent);
		str.append(CACHE_TIMEOUT_INTERVAL);
		s = this.getCacheTimeoutInterval();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CACHE_TIMEOUT_INTERVAL, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityMapping\n");
		this.dump(str, "\n  ");
		return str.toString();
		}
	}
