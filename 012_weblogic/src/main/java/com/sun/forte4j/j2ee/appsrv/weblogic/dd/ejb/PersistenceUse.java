package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// BEGIN_NOI18N

public class PersistenceUse extends BaseBean
	{

	/**
	 * Shared by all PersistenceUse instances, so adding or removing a comparator affects every one
	 * of them.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for the accessors below; they must stay equal to the createProperty names and the dump
	 * labels.
	 */
	public static final String TYPE_IDENTIFIER = "TypeIdentifier";	// NOI18N
	public static final String TYPE_VERSION = "TypeVersion";	// NOI18N

	public PersistenceUse() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PersistenceUse(int options)
	{
		// Both properties are created before initialize and before any value is set.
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
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is mandatory
	public void setTypeIdentifier(String value) {
		// Mandatory only by schema; nothing here rejects null, and verify still returns true.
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

		// Unset fields appear as "<null>"; trimming changes only the dumped text.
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
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PersistenceUse\n"); //NOI18N
		this.dump(str, "\n  "); //NOI18N
		return str.toString();
		}

}
// END_NOI18N
