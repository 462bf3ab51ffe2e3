package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// BEGIN_NOI18N

public class PersistenceType extends BaseBean
	{

	/**
	 * Shared by all PersistenceType instances and passed to BaseBean, so a registered comparator
	 * applies to every one of them.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for the accessors below; they must match the createProperty names and the labels that
	 * dump writes.
	 */
	public static final String TYPE_IDENTIFIER = "TypeIdentifier";	// NOI18N
	public static final String TYPE_VERSION = "TypeVersion";	// NOI18N
	public static final String TYPE_STORAGE = "TypeStorage";	// NOI18N

	public PersistenceType() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PersistenceType(int options)
	{
		// Properties are registered before initialize and before any accessor can be used, since
		// each accessor finds its property by name.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties: XML element name, bean property name, type flags, value class
		this.createProperty("type-identifier", // NOI18N
			TYPE_IDENTIFIER, 
			65824,
			java.lang.String.class);
		this.createProperty("type-version", // NOI18N
			TYPE_VERSION, 
			65824,
			java.lang.String.class);
		this.createProperty("type-storage", // NOI18N
			TYPE_STORAGE, 
			65824,
			java.lang.String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is mandatory
	public void setTypeIdentifier(String value) {
		// Mandatory only in the schema sense. The setter checks nothing, and verify never reports
		// a missing value.
		this.setValue(TYPE_IDENTIFIER, value);
	}

	public String getTypeIdentifier() {
		return (String)this.getValue(TYPE_IDENTIFIER);
	}

	// This attribute is mandatory
	public void setTypeVersion(String value) {
		this.setValue(TYPE_VERSION, value);
	}

	public String getTypeVersion() {
		return (String)this.getValue(TYPE_VERSION);
	}

	// This attribute is mandatory
	public void setTypeStorage(String value) {
		this.setValue(TYPE_STORAGE, value);
	}

	public String getTypeStorage() {
		return (String)this.getValue(TYPE_STORAGE);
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

		// Every field is printed even when unset, appearing as "<null>"; values are trimmed only
		// in the output.
		mergedString.append(ns);
		mergedString.append("TypeIdentifier"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getTypeIdentifier();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(TYPE_IDENTIFIER, 0, mergedString, ns);
		mergedString.append(ns);
		mergedString.append("TypeVersion"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getTypeVersion();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(TYPE_VERSION, 0, mergedString, ns);
		mergedString.append(ns);
		mergedString.append("TypeStorage"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getTypeStorage();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(TYPE_STORAGE, 0, mergedString, ns);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PersistenceType\n"); //NOI18N
		this.dump(str, "\n  "); //NOI18N
		return str.toString();
		}

}
// END_NOI18N
