/*
 * Describes the persistence type a bean uses, as a schema2beans node with three text properties.
 * Each property is registered in the constructor under an XML element name and a key constant
 * shared with its getter and setter. It has no nested beans, so dump only writes flat name and
 * value lines. A Persistence node calls that dump with its own indent plus a tab.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class PersistenceUse extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * One Vector per class, handed to BaseBean by every constructor, so comparators registered
	 * through addComparator apply to all PersistenceUse nodes built after the call.
	 */
	static Vector comparators = new Vector();
	static final public String TYPE_IDENTIFIER = "TypeIdentifier";	// NOI18N
	static final public String TYPE_VERSION = "TypeVersion";	// NOI18N
	static final public String TYPE_STORAGE = "TypeStorage";	// NOI18N

	public PersistenceUse() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PersistenceUse(int options)
	{
		// Properties must be created before any accessor runs, because getValue and setValue find
		// them by the key constants declared above.
		super(comparators, new GenBeans.Version(1, 0, 8));	// NOI18N
		// attribute 'TypeIdentifier'
		this.createProperty("type-identifier", 	// NOI18N
			TYPE_IDENTIFIER, 
			65824,
			java.lang.String.class);
		// attribute 'TypeVersion'
		this.createProperty("type-version", 	// NOI18N
			TYPE_VERSION, 
			65824,
			java.lang.String.class);
		// attribute 'TypeStorage'
		this.createProperty("type-storage", 	// NOI18N
			TYPE_STORAGE, 
			65824,
			java.lang.String.class);

		this.initialize(options);
	}

	// This attribute is mandatory
	public void setTypeIdentifier(String value)
	{
		this.setValue(TYPE_IDENTIFIER, value);
	}

	public String getTypeIdentifier()
	{
		return (String)this.getValue(TYPE_IDENTIFIER);
	}

	// This attribute is mandatory
	public void setTypeVersion(String value)
	{
		this.setValue(TYPE_VERSION, value);
	}

	public String getTypeVersion()
	{
		return (String)this.getValue(TYPE_VERSION);
	}

	// This attribute is mandatory
	public void setTypeStorage(String value)
	{
		this.setValue(TYPE_STORAGE, value);
	}

	public String getTypeStorage()
	{
		return (String)this.getValue(TYPE_STORAGE);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator comparator)
	{
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator)
	{
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(TYPE_IDENTIFIER);
		str.append(indent+"\t");
		str.append("<");
		s = getTypeIdentifier();
		// A null value prints as <null>; otherwise surrounding whitespace is dropped only from the
		// output, so " x1 " is shown as <x1>.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(TYPE_IDENTIFIER, 0, str, indent);

		str.append(indent);
		str.append(TYPE_VERSION);
		str.append(indent+"\t");
		str.append("<");
		s = getTypeVersion();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(TYPE_VERSION, 0, str, indent);

		str.append(indent);
		str.append(TYPE_STORAGE);
		str.append(indent+"\t");
		str.append("<");
		s = getTypeStorage();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		// The index 0 selects the single value of this non-array property, as the other
		// single-valued properties do.
		this.dumpAttributes(TYPE_STORAGE, 0, str, indent);

	}
	/**
	 * Persistence calls dump directly, so this path is only taken when printing a PersistenceUse
	 * on its own, under the heading PersistenceUse.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PersistenceUse\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	void initialize(int options)
	{
	}

}
