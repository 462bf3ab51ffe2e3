/*
 * Holds the four string values of an entity-cache-ref element in a schema2beans BaseBean, stored
 * under the property-name constants that the constructor registers. Each getter and setter pair
 * forwards to the inherited getValue and setValue, with the getter casting the result back to
 * String. dump writes every value as indented text, and dumpBeanNode wraps that output under a
 * class-name header. The comparator list is static, so every instance shares it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class EntityCacheRef
// matches the schema element entity-cache-ref
//
public class EntityCacheRef extends BaseBean {

	/**
	 * Shared by all instances of this class and passed to each BaseBean constructor call;
	 * addComparator and removeComparator both edit this single list.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * These strings are the keys that setValue and getValue use, and each must equal the second
	 * argument of a createProperty call in the constructor.
	 */
	public static final String ENTITY_CACHE_NAME = "EntityCacheName";//NOI18N
	public static final String CONCURRENCY_STRATEGY = "ConcurrencyStrategy";//NOI18N
	public static final String CACHE_BETWEEN_TRANSACTIONS = "CacheBetweenTransactions";//NOI18N
	public static final String ESTIMATED_BEAN_SIZE = "EstimatedBeanSize";//NOI18N
	
	public EntityCacheRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityCacheRef(int options)
	{
		// Every property must be registered here before initialize runs and before any accessor is
		// used, because the accessors reach values only through the names created below.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("entity-cache-name", 
						ENTITY_CACHE_NAME, 
						65824,
						java.lang.String.class);
		createProperty("concurrency-strategy", 
						CONCURRENCY_STRATEGY, 
						65824,
						java.lang.String.class);
		createProperty("cache-between-transactions", 
						CACHE_BETWEEN_TRANSACTIONS, 
						65808,
						java.lang.String.class);
		createProperty("estimated-bean-size", 
						ESTIMATED_BEAN_SIZE, 
						65808,
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setEntityCacheName(java.lang.String value) {
		setValue(ENTITY_CACHE_NAME, value);
	}

	public java.lang.String getEntityCacheName() {
		// dump allows for this returning null and prints the word null in that case.
		return (java.lang.String)getValue(ENTITY_CACHE_NAME);
	}

	// This attribute is mandatory
	public void setConcurrencyStrategy(java.lang.String value) {
		setValue(CONCURRENCY_STRATEGY, value);
	}

	public java.lang.String getConcurrencyStrategy() {
		return (java.lang.String)getValue(CONCURRENCY_STRATEGY);
	}

	// This attribute is optional
	public void setCacheBetweenTransactions(java.lang.String value) {
		setValue(CACHE_BETWEEN_TRANSACTIONS, value);
	}

	public java.lang.String getCacheBetweenTransactions() {
		return (java.lang.String)getValue(CACHE_BETWEEN_TRANSACTIONS);
	}

	// This attribute is optional
	public void setEstimatedBeanSize(java.lang.String value) {
		setValue(ESTIMATED_BEAN_SIZE, value);
	}

	public java.lang.String getEstimatedBeanSize() {
		return (java.lang.String)getValue(ESTIMATED_BEAN_SIZE);
	}

	public boolean verify() {
			return true;
	}
	
	// Special operations

    public static void addComparator(BeanComparator c)
    {
        // Vector.add accepts duplicates, so adding the same comparator twice stores it twice, and
        // each removeComparator call removes only its first occurrence.
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c)
    {
        comparators.remove(c);
    }

	public void dump(StringBuffer str, String indent)
	{
		String s;
	// Each property adds a name line and a bracketed value line; with indent "\n  " and a cache
	// name of " A ", this block appends "\n  EntityCacheName\n  \t<A>\n" because the value is
	// trimmed, while a null value appears as <null>.
	str.append(indent); 
	str.append("EntityCacheName");
	str.append(indent+"\t");
	str.append("<"); 
	s = getEntityCacheName();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");
		// Attribute output for the property follows its value, at the same indent.
		this.dumpAttributes("EntityCacheName", 0, str, indent);

	str.append(indent); 
	str.append("ConcurrencyStrategy");
	str.append(indent+"\t");
	str.append("<"); 
	s = getConcurrencyStrategy();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");
		this.dumpAttributes("ConcurrencyStrategy", 0, str, indent);

	str.append(indent); 
	str.append("CacheBetweenTransactions");
	str.append(indent+"\t");
	str.append("<"); 
	s = getCacheBetweenTransactions();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");
		this.dumpAttributes("CacheBetweenTransactions", 0, str, indent);

	str.append(indent); 
	str.append("EstimatedBeanSize");
	str.append(indent+"\t");
	str.append("<"); 
	s = getEstimatedBeanSize();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");
		this.dumpAttributes("EstimatedBeanSize", 0, str, indent);

	}
	/**
	 * Puts the class name first and passes "\n  " as the indent, so each property that dump writes
	 * starts on a new line indented by two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityCacheRef\n");
		this.dump(str, "\n  ");
		return str.toString();
		}
}
