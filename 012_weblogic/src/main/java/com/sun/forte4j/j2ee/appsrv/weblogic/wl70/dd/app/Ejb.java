/*
 * Holds one ejb node as a schema2beans bean: a list of EntityCache children and one string setting
 * for starting message-driven beans with the application. The constructor registers both
 * properties, and the accessors reach the list by index, as a whole array, by add or remove, or by
 * its size. The string setting is read and written as one value. The comparator list is static and
 * shared across all Ejb instances. dump prints the cache list with its count and then the string
 * setting.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Ejb extends BaseBean {
	/**
	 * Static, so every Ejb instance shares this list and receives it in its BaseBean constructor.
	 */
	static Vector comparators = new Vector();
	static public final String ENTITY_CACHE = "EntityCache";	// NOI18N
	static public final String START_MDBS_WITH_APPLICATION = "StartMdbsWithApplication";	// NOI18N

	public Ejb()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public Ejb(int options)
	{
		// The comparators and schema version are passed up before the two properties are
		// registered for the accessors to use.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("entity-cache", 	// NOI18N
			ENTITY_CACHE, 
			66096, 
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.EntityCache.class);
		createProperty("start-mdbs-with-application", 	// NOI18N
			START_MDBS_WITH_APPLICATION, 
			65808, 
			java.lang.String.class);
		// Runs after both properties exist; its body is empty.
		this.initialize(options);
	}

	public void setEntityCache(int index, EntityCache value) {
		setValue(ENTITY_CACHE, index, value);
	}

	public EntityCache getEntityCache(int index) {
		return (EntityCache)getValue(ENTITY_CACHE, index);
	}

	// Return the number of elements
	public int sizeEntityCache() {
		return size(ENTITY_CACHE);
	}

	/**
	 * Replaces the whole EntityCache list with the given array, whereas the indexed overload above
	 * changes one slot.
	 */
	public void setEntityCache(EntityCache[] value) {
		setValue(ENTITY_CACHE, value);
	}

	/**
	 * Returns a typed array of the list; dump reads element i from a fresh call on each pass.
	 */
	public EntityCache[] getEntityCache() {
		return (EntityCache[]) getValues(ENTITY_CACHE);
	}

	// Add a new element returning its index in the list
	public int addEntityCache(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.EntityCache value) {
		int positionOfNewItem = addValue(ENTITY_CACHE, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the item was removed from
	public int removeEntityCache(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.EntityCache value) {
		return removeValue(ENTITY_CACHE, value);
	}

	/**
	 * Stored as plain text; nothing here checks that it is a boolean word.
	 */
	public void setStartMdbsWithApplication(String value) {
		setValue(START_MDBS_WITH_APPLICATION, value);
	}

	public String getStartMdbsWithApplication() {
		return (String)getValue(START_MDBS_WITH_APPLICATION);
	}

	void initialize(int options) {
	}

	
	/**
	 * Reports every bean as valid without inspecting either property.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

//
// Append the content of this bean to the buffer
//
	public void dump(StringBuffer str, String indent) {
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		// Prints the list size first, for example EntityCache[3], then one #i: block per entry,
		// each nested one tab deeper.
		str.append("EntityCache["+this.sizeEntityCache()+"]");	// NOI18N
		for(int i=0; i<this.sizeEntityCache(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getEntityCache()[i];
			// An empty slot prints null at the nested indent instead of calling dump on it.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes follow each entry at its own index i.
			this.dumpAttributes(ENTITY_CACHE, i, str, indent);
		}

		str.append(indent);
		str.append("StartMdbsWithApplication");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getStartMdbsWithApplication();
		// A null setting prints as the text null; otherwise it is shown trimmed in angle brackets.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(START_MDBS_WITH_APPLICATION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Ejb\n");	// NOI18N
		// Starting the indent with a newline makes each line of the dump begin beneath the Ejb
		// heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
