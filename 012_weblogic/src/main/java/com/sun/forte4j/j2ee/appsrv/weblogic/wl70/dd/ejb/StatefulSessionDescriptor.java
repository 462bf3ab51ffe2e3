/*
 * Models the stateful session descriptor as a schema2beans node that mixes two nested beans, the
 * cache and clustering settings, with two plain string settings. The constructor registers each
 * XML element with its value type, so the getters cast what BaseBean returns to
 * StatefulSessionCache, StatefulSessionClustering or String. dump walks the four properties in
 * registration order and hands each nested bean its own dump with one more tab of indent, so the
 * text output forms a tree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StatefulSessionDescriptor extends BaseBean
{
	/**
	 * Each class declares its own static list, so comparators added here are separate from those
	 * of the nested cache and clustering classes.
	 */
	static Vector comparators = new Vector();
	public static final String STATEFUL_SESSION_CACHE = "StatefulSessionCache";	
	public static final String PERSISTENT_STORE_DIR = "PersistentStoreDir";	
	public static final String STATEFUL_SESSION_CLUSTERING = "StatefulSessionClustering";	
	public static final String ALLOW_CONCURRENT_CALLS = "AllowConcurrentCalls";	

	public StatefulSessionDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatefulSessionDescriptor(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("stateful-session-cache", 
						STATEFUL_SESSION_CACHE, 
						66064, 
						StatefulSessionCache.class);
		// The nested-bean properties use a different flag value from the string ones and register
		// a bean class as their type, matching the casts in the getters.
		this.createProperty("persistent-store-dir", 
						PERSISTENT_STORE_DIR, 
						65808, 
						java.lang.String.class);
		this.createProperty("stateful-session-clustering", 
						STATEFUL_SESSION_CLUSTERING, 
						66064, 
						StatefulSessionClustering.class);
		this.createProperty("allow-concurrent-calls", 
						ALLOW_CONCURRENT_CALLS, 
						65808, 
						java.lang.String.class);
		this.initialize(options);
	}

    void initialize(int options)
	{
	
	}

	// This attribute is optional
	public void setStatefulSessionCache(StatefulSessionCache value)
	{
		this.setValue(STATEFUL_SESSION_CACHE, value);
	}

	public StatefulSessionCache getStatefulSessionCache()
	{
		// The cast matches the type given for this property in the constructor; an unset cache
		// yields null.
		return (StatefulSessionCache)this.getValue(STATEFUL_SESSION_CACHE);
	}

	// This attribute is optional
	public void setPersistentStoreDir(String value)
	{
		this.setValue(PERSISTENT_STORE_DIR, value);
	}

	public String getPersistentStoreDir()
	{
		return (String)this.getValue(PERSISTENT_STORE_DIR);
	}

	// This attribute is optional
	public void setStatefulSessionClustering(StatefulSessionClustering value)
	{
		this.setValue(STATEFUL_SESSION_CLUSTERING, value);
	}

	public StatefulSessionClustering getStatefulSessionClustering()
	{
		return (StatefulSessionClustering)this.getValue(STATEFUL_SESSION_CLUSTERING);
	}

	// This attribute is optional
	public void setAllowConcurrentCalls(String value)
	{
		// Kept as text; nothing here checks that it is a valid boolean.
		this.setValue(ALLOW_CONCURRENT_CALLS, value);
	}

	public String getAllowConcurrentCalls()
	{
		return (String)this.getValue(ALLOW_CONCURRENT_CALLS);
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
		Object o;

		str.append(indent);	
		str.append("StatefulSessionCache");
		// A nested bean is cast to BaseBean and dumped with one more tab, so its entries sit below
		// this name; when unset, the output is a tab and null with no angle brackets, for example
		// "\n  StatefulSessionCache\n  \tnull" with dumpBeanNode's indent.
		o = getStatefulSessionCache();
		if (o != null)
			((BaseBean)o).dump(str, indent+"\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(STATEFUL_SESSION_CACHE, 0, str, indent);
		str.append(indent);
		str.append("PersistentStoreDir");
		str.append(indent+"\t");
		str.append("<");
		// String properties use the same format as in the nested beans: the trimmed value in angle
		// brackets, or <null> when unset.
		s = getPersistentStoreDir();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(PERSISTENT_STORE_DIR, 0, str, indent);
		str.append(indent);
		str.append("StatefulSessionClustering");
		o = getStatefulSessionClustering();
		if (o != null)
			((BaseBean)o).dump(str, indent+"\t");
		else
			str.append(indent+"\tnull");
		// Index 0 because this property holds one nested bean.
		this.dumpAttributes(STATEFUL_SESSION_CLUSTERING, 0, str, indent);
		str.append(indent);
		str.append("AllowConcurrentCalls");
		str.append(indent+"\t");
		str.append("<");
		s = getAllowConcurrentCalls();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(ALLOW_CONCURRENT_CALLS, 0, str, indent);
	}
	/**
	 * Only this class name is written at the top; nested beans print their property names but not
	 * their own class names.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatefulSessionDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
