package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

/**
 * Class EntityCache
 *
 * @generated
 */
public class EntityCache extends BaseBean {
	static Vector comparators = new Vector();

	/* The following are the property names. Use these strings
	to access the properties of this bean. */

	public static final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
	public static final String IDLE_TIMEOUT_SECONDS = "IdleTimeoutSeconds";	// NOI18N
	public static final String READ_TIMEOUT_SECONDS = "ReadTimeoutSeconds";	// NOI18N
	public static final String CONCURRENCY_STRATEGY = "ConcurrencyStrategy";	// NOI18N
	public static final String CACHE_BETWEEN_TRANSACTIONS = "CacheBetweenTransactions";	// NOI18N

	public EntityCache() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityCache(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("max-beans-in-cache", 
			MAX_BEANS_IN_CACHE, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.createProperty("idle-timeout-seconds", 
			IDLE_TIMEOUT_SECONDS, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.createProperty("read-timeout-seconds", 
			READ_TIMEOUT_SECONDS, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.createProperty("concurrency-strategy", 
			CONCURRENCY_STRATEGY, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.createProperty("cache-between-transactions", 
			CACHE_BETWEEN_TRANSACTIONS, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
        /** Setter for maxBeansInCache property.
         * @param value new value of property maxBeansInCache.
         *
         */
	public void setMaxBeansInCache(String value) {
		this.setValue(MAX_BEANS_IN_CACHE, value);
	}
	
        /** Getter for maxBeansInCache property.
         * @return value of property maxBeansInCache.
         *
         */
	public String getMaxBeansInCache() {
		return (String)this.getValue(MAX_BEANS_IN_CACHE);
	}
	
        /** Setter for idleTimeoutSeconds property.
         * @param value new value of property idleTimeoutSeconds.
         *
         */
	public void setIdleTimeoutSeconds(String value) {
		this.setValue(IDLE_TIMEOUT_SECONDS, value);
	}
	
        /** Getter for idleTimeoutSeconds property.
         * @return value of property idleTimeoutSeconds.
         *
         */
	public String getIdleTimeoutSeconds() {
		return (String)this.getValue(IDLE_TIMEOUT_SECONDS);
	}
	
        /** Setter for readTimeoutSeconds property.
         * @param value new value of property readTimeoutSeconds.
         *
         */
	public void setReadTimeoutSeconds(String value) {
		this.setValue(READ_TIMEOUT_SECONDS, value);
	}
	
        /** Getter for readTimeoutSeconds property.
         * @return value of property readTimeoutSeconds.
         *
         */
	public String getReadTimeoutSeconds() {
		return (String)this.getValue(READ_TIMEOUT_SECONDS);
	}
	
        /** Setter for concurrencyStrategy property.
         * @param value new value of property concurrencyStrategy.
         *
         */
	public void setConcurrencyStrategy(String value) {
		this.setValue(CONCURRENCY_STRATEGY, value);
	}
	
        /** Getter for concurrencyStrategy property.
         * @return value of property concurrencyStrategy.
         *
         */
	public String getConcurrencyStrategy() {
		return (String)this.getValue(CONCURRENCY_STRATEGY);
	}
	
        /** Setter for cacheBetweenTransactions property.
         * @param value new value of property cacheBetweenTransactions.
         *
         */
	public void setCacheBetweenTransactions(String value) {
		this.setValue(CACHE_BETWEEN_TRANSACTIONS, value);
	}
	
        /** Getter for cacheBetweenTransactions property.
         * @return value of property cacheBetweenTransactions.
         *
         */
	public String getCacheBetweenTransactions() {
		return (String)this.getValue(CACHE_BETWEEN_TRANSACTIONS);
	}
	
	public boolean verify() {		
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("MaxBeansInCache");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMaxBeansInCache();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);
		str.append(indent);
		str.append("IdleTimeoutSeconds");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getIdleTimeoutSeconds();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IDLE_TIMEOUT_SECONDS, 0, str, indent);
		str.append(indent);
		str.append("ReadTimeoutSeconds");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getReadTimeoutSeconds();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(READ_TIMEOUT_SECONDS, 0, str, indent);
		str.append(indent);
		str.append("ConcurrencyStrategy");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getConcurrencyStrategy();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CONCURRENCY_STRATEGY, 0, str, indent);
		str.append(indent);
		str.append("CacheBetweenTransactions");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getCacheBetweenTransactions();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CACHE_BETWEEN_TRANSACTIONS, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityCache\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
