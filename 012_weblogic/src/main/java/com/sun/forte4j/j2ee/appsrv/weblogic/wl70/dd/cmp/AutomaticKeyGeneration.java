/*
 * Holds the settings for automatic key generation as three string properties: generator type,
 * generator name and key cache size. Each is bound to its own XML element in a schema2beans bean.
 * The constructor registers the three with BaseBean in that order, and the typed accessors read
 * and write them through the name constants. dump prints them in the same order as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class AutomaticKeyGeneration extends BaseBean 
{
	/**
	 * One static list for every AutomaticKeyGeneration, passed to BaseBean; adding or removing a
	 * comparator changes it for all instances.
	 */
	static Vector comparators = new Vector();
	public static final String GENERATOR_TYPE = "GeneratorType";	// NOI18N
	public static final String GENERATOR_NAME = "GeneratorName";	// NOI18N
	public static final String KEY_CACHE_SIZE = "KeyCacheSize";	// NOI18N

	public AutomaticKeyGeneration() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public AutomaticKeyGeneration(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
		this.createProperty("generator-type", 	// NOI18N
			GENERATOR_TYPE, 
			65824, 
			java.lang.String.class);
		this.createProperty("generator-name", 	// NOI18N
			GENERATOR_NAME, 
			65808, 
			java.lang.String.class);
		// The cache size is registered as a String, so its getter and setter pass text and do no
		// numeric parsing or range check.
		this.createProperty("key-cache-size", 	// NOI18N
			KEY_CACHE_SIZE, 
			65808, 
			java.lang.String.class);
		// Called after all three properties exist; the body is empty.
		this.initialize(options);
	}

	void initialize(int options) {}
	
	public void setGeneratorType(String value) {
		this.setValue(GENERATOR_TYPE, value);
	}

	public String getGeneratorType() {
		return (String)this.getValue(GENERATOR_TYPE);
	}

	public void setGeneratorName(String value) {
		this.setValue(GENERATOR_NAME, value);
	}

	public String getGeneratorName() {
		return (String)this.getValue(GENERATOR_NAME);
	}

	/**
	 * Accepts any string, including non-numeric text, because the property type is String.
	 */
	public void setKeyCacheSize(String value) {
		this.setValue(KEY_CACHE_SIZE, value);
	}

	public String getKeyCacheSize() {
		return (String)this.getValue(KEY_CACHE_SIZE);
	}

    public boolean verify() {
          return true;
    }
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Prints the properties in the order they were registered: type, name, then cache size.
		str.append(indent);
		str.append(GENERATOR_TYPE);
		str.append(indent + "\t");
		str.append("<");
		String s = getGeneratorType();
		// Null shows as "null", and other values are trimmed only for display; a cache size of "
		// 10 " prints as "<10>".
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(GENERATOR_TYPE, 0, str, indent);
		str.append(indent);
		str.append(GENERATOR_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getGeneratorName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(GENERATOR_NAME, 0, str, indent);
		str.append(indent);
		str.append(KEY_CACHE_SIZE);
		str.append(indent + "\t");
		str.append("<");
		s = getKeyCacheSize();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(KEY_CACHE_SIZE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AutomaticKeyGeneration\n");
		// The indent begins with a newline, so each of the three properties gets its own line
		// under the header.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
