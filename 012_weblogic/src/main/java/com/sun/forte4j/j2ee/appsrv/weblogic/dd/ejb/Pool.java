package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// BEGIN_NOI18N

public class Pool extends BaseBean
	{

	/**
	 * Shared by all Pool instances and passed to BaseBean, so a registered comparator applies to
	 * every Pool.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for the accessors below; they must match the createProperty names and the labels
	 * written by dump.
	 */
	public static final String MAX_BEANS_IN_FREE_POOL = "MaxBeansInFreePool";	// NOI18N
	public static final String INITIAL_BEANS_IN_FREE_POOL = "InitialBeansInFreePool";	// NOI18N

	public Pool() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Pool(int options)
	{
		// Properties are created before initialize and before any accessor runs, since lookups go
		// by property name.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties: XML element name, bean property name, type flags, value class
		this.createProperty("max-beans-in-free-pool", // NOI18N
			MAX_BEANS_IN_FREE_POOL, 
			65808,
			java.lang.String.class);
		this.createProperty("initial-beans-in-free-pool", // NOI18N
			INITIAL_BEANS_IN_FREE_POOL, 
			65808,
			java.lang.String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is optional
	public void setMaxBeansInFreePool(String value) {
		// Pool sizes are kept as strings. Nothing here parses them, checks that they are numbers,
		// or checks that the initial count stays within the maximum.
		this.setValue(MAX_BEANS_IN_FREE_POOL, value);
	}

	public String getMaxBeansInFreePool() {
		String ret = (String)this.getValue(MAX_BEANS_IN_FREE_POOL);
		return ret;
	}

	// This attribute is optional
	public void setInitialBeansInFreePool(String value) {
		this.setValue(INITIAL_BEANS_IN_FREE_POOL, value);
	}

	public String getInitialBeansInFreePool() {
		String ret = (String)this.getValue(INITIAL_BEANS_IN_FREE_POOL);
		return ret;
	}

	// No validation is performed; always succeeds
	public boolean verify() {
		boolean err = false;
		return !err;
	}

	// Register a BeanComparator object.
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	// Remove a BeanComparator object.
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	//
	// Dump the content of this bean into the given buffer
	//
	public void dump(StringBuffer mergedString, String ns)
	{
		String s;

		// An unset size is printed as "<null>"; the value is trimmed only in the output.
		mergedString.append(ns);
		mergedString.append("MaxBeansInFreePool"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getMaxBeansInFreePool();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(MAX_BEANS_IN_FREE_POOL, 0, mergedString, ns);
		mergedString.append(ns);
		mergedString.append("InitialBeansInFreePool"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getInitialBeansInFreePool();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(INITIAL_BEANS_IN_FREE_POOL, 0, mergedString, ns);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Pool\n"); //NOI18N
		// The prefix puts each field on its own line indented by two spaces.
		this.dump(str, "\n  "); //NOI18N
		return str.toString();
		}

}
// END_NOI18N
