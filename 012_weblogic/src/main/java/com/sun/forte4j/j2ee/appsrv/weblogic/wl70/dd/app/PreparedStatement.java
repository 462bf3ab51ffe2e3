/*
 * Holds six optional string settings for prepared statements in a schema2beans bean: profiling and
 * parameter-logging flags, a cache profiling threshold, cache size and type, and a maximum
 * parameter length. The constructor registers each element name under the property name the
 * accessors use, and every value stays a string, so numbers such as the cache size are neither
 * parsed nor range-checked here. dump prints the settings in registration order, and dumpBeanNode
 * puts that output under a PreparedStatement heading. The class extends BaseBean and is a
 * descriptor bean, not a JDBC statement.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Prepared statement settings of a connection pool's driver: profiling and statement cache.
 */
public class PreparedStatement extends BaseBean
{
	/**
	 * Static list handed to BaseBean by every constructor call; addComparator and removeComparator
	 * change it for all PreparedStatement beans.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for setValue, getValue and dumpAttributes; each must equal the property name given to
	 * createProperty below.
	 */
	static public final String PROFILING_ENABLED = "ProfilingEnabled";	// NOI18N
	static public final String CACHE_PROFILING_THRESHOLD = "CacheProfilingThreshold";	// NOI18N
	static public final String CACHE_SIZE = "CacheSize";	// NOI18N
	static public final String PARAMETER_LOGGING_ENABLED = "ParameterLoggingEnabled";	// NOI18N
	static public final String MAX_PARAMETER_LENGTH = "MaxParameterLength";	// NOI18N
	static public final String CACHE_TYPE = "CacheType";	// NOI18N

	public PreparedStatement() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PreparedStatement(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The first argument is the XML element name and the second the property name the
		// accessors look up; all six use the same flags and String type.
		this.createProperty("profiling-enabled", 	// NOI18N
						"ProfilingEnabled", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("cache-profiling-threshold", 	// NOI18N
						"CacheProfilingThreshold", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("cache-size", 	// NOI18N
						"CacheSize", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("parameter-logging-enabled", 	// NOI18N
						"ParameterLoggingEnabled", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("max-parameter-length", 	// NOI18N
						"MaxParameterLength", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("cache-type", 	// NOI18N
						"CacheType", 	// NOI18N
						65808, 
						java.lang.String.class);
		// Called last, once all six properties are registered.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setProfilingEnabled(String value) {
		this.setValue(PROFILING_ENABLED, value);
	}

	public String getProfilingEnabled() {
		return (String)this.getValue(PROFILING_ENABLED);
	}

	// This attribute is optional
	public void setCacheProfilingThreshold(String value) {
		this.setValue(CACHE_PROFILING_THRESHOLD, value);
	}

	public String getCacheProfilingThreshold() {
		return (String)this.getValue(CACHE_PROFILING_THRESHOLD);
	}

	// This attribute is optional
	public void setCacheSize(String value) {
		// The value is stored as given, including null or non-numeric text.
		this.setValue(CACHE_SIZE, value);
	}

	public String getCacheSize() {
		return (String)this.getValue(CACHE_SIZE);
	}

	// This attribute is optional
	public void setParameterLoggingEnabled(String value) {
		this.setValue(PARAMETER_LOGGING_ENABLED, value);
	}

	public String getParameterLoggingEnabled() {
		return (String)this.getValue(PARAMETER_LOGGING_ENABLED);
	}

	// This attribute is optional
	public void setMaxParameterLength(String value) {
		this.setValue(MAX_PARAMETER_LENGTH, value);
	}

	public String getMaxParameterLength() {
		return (String)this.getValue(MAX_PARAMETER_LENGTH);
	}

	// This attribute is optional
	public void setCacheType(String value) {
		this.setValue(CACHE_TYPE, value);
	}

	public String getCacheType() {
		return (String)this.getValue(CACHE_TYPE);
	}

	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;
	str.append(indent);
	str.append("ProfilingEnabled");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	// A null value prints as null, otherwise it is trimmed: with indent "\n  " and a cache size of
	// " 50 ", the CacheSize block appends "\n  CacheSize\n  \t<50>\n".
	s = this.getProfilingEnabled();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	// Each value is followed by BaseBean's dump of that property's attributes at index 0, with the
	// same indent.
	this.dumpAttributes(PROFILING_ENABLED, 0, str, indent);
	str.append(indent);
	str.append("CacheProfilingThreshold");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getCacheProfilingThreshold();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(CACHE_PROFILING_THRESHOLD, 0, str, indent);
	str.append(indent);
	str.append("CacheSize");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getCacheSize();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(CACHE_SIZE, 0, str, indent);
	str.append(indent);
	str.append("ParameterLoggingEnabled");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getParameterLoggingEnabled();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(PARAMETER_LOGGING_ENABLED, 0, str, indent);
	str.append(indent);
	str.append("MaxParameterLength");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getMaxParameterLength();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(MAX_PARAMETER_LENGTH, 0, str, indent);
	str.append(indent);
	str.append("CacheType");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getCacheType();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(CACHE_TYPE, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("PreparedStatement\n");	// NOI18N
	// The indent starts with a newline, so each setting starts its own line below the heading.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
