/*
 * Describes a stateful session bean as a schema2beans node that holds two text settings and three
 * child beans: a cache, a lifecycle and clustering settings. The constructor registers the child
 * properties with their bean classes, so the typed getters can cast what getValue returns. dump
 * prints the text values directly and calls each present child's own dump one tab deeper, which
 * gives a nested text tree. The static comparator list is shared by every instance of the class.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StatefulSessionDescriptor extends BaseBean
{
	/**
	 * This one list serves the whole class and is handed to BaseBean by each constructor. Changes
	 * made through addComparator and removeComparator reach instances built later.
	 */
	static Vector comparators = new Vector();
	static public final String STATEFUL_SESSION_CACHE = "StatefulSessionCache";	// NOI18N
	static public final String LIFECYCLE = "Lifecycle";	// NOI18N
	static public final String PERSISTENT_STORE_DIR = "PersistentStoreDir";	// NOI18N
	static public final String STATEFUL_SESSION_CLUSTERING = "StatefulSessionClustering";	// NOI18N
	static public final String ALLOW_CONCURRENT_CALLS = "AllowConcurrentCalls";	// NOI18N

    public StatefulSessionDescriptor() {
        this(Common.USE_DEFAULT_VALUES);
    }

	/**
	 * All five properties have to be registered before initialize, because every accessor and dump
	 * looks them up by key. Child-bean properties pass a different flag value from the two text
	 * ones.
	 */
	public StatefulSessionDescriptor(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The value class given here must match the cast in getStatefulSessionCache. Otherwise
		// that getter would throw a ClassCastException.
		createProperty("stateful-session-cache", 	// NOI18N
						STATEFUL_SESSION_CACHE,
						66064,
						StatefulSessionCache.class);
		createProperty("lifecycle", 	// NOI18N
						LIFECYCLE,
						66064,
						Lifecycle.class);
		createProperty("persistent-store-dir", 	// NOI18N
						PERSISTENT_STORE_DIR,
						65808,
						String.class);
		createProperty("stateful-session-clustering", 	// NOI18N
						STATEFUL_SESSION_CLUSTERING,
						66064,
						StatefulSessionClustering.class);
		createProperty("allow-concurrent-calls", 	// NOI18N
						ALLOW_CONCURRENT_CALLS,
						65808,
						String.class);
		this.initialize(options);
	}

	/**
	 * The child bean object passed in is stored under its key, and dump later calls into it.
	 */
	public void setStatefulSessionCache(StatefulSessionCache value) {
		this.setValue(STATEFUL_SESSION_CACHE, value);
	}

	/**
	 * The result is cast straight to StatefulSessionCache. dump treats a null result as an absent
	 * child.
	 */
	public StatefulSessionCache getStatefulSessionCache() {
		return (StatefulSessionCache)this.getValue(STATEFUL_SESSION_CACHE);
	}

	public void setLifecycle(Lifecycle value) {
		this.setValue(LIFECYCLE, value);
	}

	public Lifecycle getLifecycle() {
		return (Lifecycle)this.getValue(LIFECYCLE);
	}

	public void setPersistentStoreDir(String value) {
		this.setValue(PERSISTENT_STORE_DIR, value);
	}

	public String getPersistentStoreDir() {
		return (String)this.getValue(PERSISTENT_STORE_DIR);
	}

	public void setStatefulSessionClustering(StatefulSessionClustering value) {
		this.setValue(STATEFUL_SESSION_CLUSTERING, value);
	}

	public StatefulSessionClustering getStatefulSessionClustering() {
		return (StatefulSessionClustering)this.getValue(STATEFUL_SESSION_CLUSTERING);
	}

	public void setAllowConcurrentCalls(String value) {
		this.setValue(ALLOW_CONCURRENT_CALLS, value);
	}

	public String getAllowConcurrentCalls() {
		return (String)this.getValue(ALLOW_CONCURRENT_CALLS);
	}

	/**
	 * Returns true without checking any child bean or text value.
	 */
	public boolean verify() {
		return true;
	}

	/**
	 * Vector keeps duplicates, so the same comparator can appear more than once.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	 * Removes only the first equal entry, and leaves the list unchanged if c is absent.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Display the bean tree
	public void dump(StringBuffer str, String indent){
		// With indent "\n  " and no cache set, this block writes "\n  StatefulSessionCache\n
		// \tnull". Unlike the text properties, there are no angle brackets and no trailing
		// newline.
		str.append(indent);
		str.append(STATEFUL_SESSION_CACHE);	//NOI18N
		// A single BaseBean variable is reused for all three children, so any child's dump can be
		// called through it.
		BaseBean child = this.getStatefulSessionCache();
		if (child != null) {
			// The child prints its own properties with one extra tab. For example, a nested cache
			// value appears as "\n  \tMaxBeansInCache\n  \t\t<...>\n".
			child.dump(str, indent + "\t");	//NOI18N
		}
		else {
			str.append(indent + "\t" + "null");	//NOI18N
		}
		this.dumpAttributes(STATEFUL_SESSION_CACHE, 0, str, indent);

		str.append(indent);
		str.append(LIFECYCLE);	//NOI18N
		child = this.getLifecycle();
		if (child != null) {
			child.dump(str, indent + "\t");	//NOI18N
		}
		else {
			str.append(indent + "\t" + "null");	//NOI18N
		}
		this.dumpAttributes(LIFECYCLE, 0, str, indent);

		// Text properties are printed as leaves, with the trimmed value in angle brackets.
		str.append(indent);
		str.append(PERSISTENT_STORE_DIR);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getPersistentStoreDir()==null? "null":this.getPersistentStoreDir().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(PERSISTENT_STORE_DIR, 0, str, indent);

		str.append(indent);
		str.append(STATEFUL_SESSION_CLUSTERING);	//NOI18N
		child = this.getStatefulSessionClustering();
		if (child != null) {
			child.dump(str, indent + "\t");	//NOI18N
		}
		else {
			str.append(indent + "\t" + "null");	//NOI18N
		}
		this.dumpAttributes(STATEFUL_SESSION_CLUSTERING, 0, str, indent);

		str.append(indent);
		str.append(ALLOW_CONCURRENT_CALLS);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getAllowConcurrentCalls()==null? "null":this.getAllowConcurrentCalls().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(ALLOW_CONCURRENT_CALLS, 0, str, indent);

	}

	/**
	 * Starts with the class name and the indent "\n  ". Each nested child adds a tab to that
	 * indent.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatefulSessionDescriptor\n") ;	//NOI18N
		this.dump(str, "\n  ");	//NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}
