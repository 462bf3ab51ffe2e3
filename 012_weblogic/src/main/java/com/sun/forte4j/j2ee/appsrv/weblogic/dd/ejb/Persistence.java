package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// BEGIN_NOI18N

public class Persistence extends BaseBean
	{

	/**
	 * Shared by every Persistence instance and handed to the BaseBean constructor, so
	 * addComparator and removeComparator change comparison for all of them at once.
	 */
	static Vector comparators = new Vector();
	/**
	 * These names are the keys for every setValue and getValue call below and must match the
	 * second argument of createProperty; dump writes the same names as literal labels, so a rename
	 * has to touch both places.
	 */
	public static final String IS_MODIFIED_METHOD_NAME = "IsModifiedMethodName";	// NOI18N
	public static final String DELAY_UPDATES_UNTIL_END_OF_TX = "DelayUpdatesUntilEndOfTx";	// NOI18N
	public static final String FINDERS_LOAD_BEAN = "FindersLoadBean";	// NOI18N
	public static final String PERSISTENCE_TYPE = "PersistenceType";	// NOI18N
	public static final String DB_IS_SHARED = "DbIsShared";	// NOI18N
	public static final String PERSISTENCE_USE = "PersistenceUse";	// NOI18N

	public Persistence() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Persistence(int options)
	{
		// Every property must be created before initialize runs and before any value is set,
		// because each accessor looks its property up by name.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties: XML element name, bean property name, type flags, value class
		this.createProperty("is-modified-method-name", // NOI18N
			IS_MODIFIED_METHOD_NAME, 
			65808,
			java.lang.String.class);
		this.createProperty("delay-updates-until-end-of-tx", // NOI18N
			DELAY_UPDATES_UNTIL_END_OF_TX, 
			65808,
			java.lang.String.class);
		this.createProperty("finders-load-bean", // NOI18N
			FINDERS_LOAD_BEAN, 
			65808,
			java.lang.String.class);
		// PersistenceType is the only indexed property here; the others hold one string each or a
		// single PersistenceUse bean.
		this.createProperty("persistence-type", // NOI18N
			PERSISTENCE_TYPE, 
			66096,
			com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceType.class);
		this.createProperty("db-is-shared", // NOI18N
			DB_IS_SHARED, 
			65808,
			java.lang.String.class);
		this.createProperty("persistence-use", // NOI18N
			PERSISTENCE_USE, 
			66064,
			com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceUse.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is optional
	public void setIsModifiedMethodName(String value) {
		this.setValue(IS_MODIFIED_METHOD_NAME, value);
	}

	public String getIsModifiedMethodName() {
		// Returns null when the element is absent; dump handles that by printing "null".
		String ret = (String)this.getValue(IS_MODIFIED_METHOD_NAME);
		return ret;
	}

	// This attribute is optional
	public void setDelayUpdatesUntilEndOfTx(String value) {
		this.setValue(DELAY_UPDATES_UNTIL_END_OF_TX, value);
	}

	public String getDelayUpdatesUntilEndOfTx() {
		String ret = (String)this.getValue(DELAY_UPDATES_UNTIL_END_OF_TX);
		return ret;
	}

	// This attribute is optional
	public void setFindersLoadBean(String value) {
		this.setValue(FINDERS_LOAD_BEAN, value);
	}

	public String getFindersLoadBean() {
		String ret = (String)this.getValue(FINDERS_LOAD_BEAN);
		return ret;
	}

	// This attribute is an array, possibly empty
	public void setPersistenceType(int index, PersistenceType value) {
		this.setValue(PERSISTENCE_TYPE, index, value);
	}

	public PersistenceType getPersistenceType(int index) {
		PersistenceType ret = (PersistenceType)this.getValue(PERSISTENCE_TYPE, index);
		return ret;
	}

	// Replace all elements of the array
	public void setPersistenceType(PersistenceType[] value) {
		this.setValue(PERSISTENCE_TYPE, value);
	}

	public PersistenceType[] getPersistenceType() {
		return (PersistenceType[])this.getValues(PERSISTENCE_TYPE);
	}

	// Return the number of properties
	public int sizePersistenceType() {
		return this.size(PERSISTENCE_TYPE);
	}

	// Add a new element returning its index in the list
	public int addPersistenceType(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceType value) {
		// The returned position is the index to use with getPersistenceType(int) and
		// setPersistenceType(int, value).
		int positionOfNewItem = this.addValue(PERSISTENCE_TYPE, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removePersistenceType(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceType value) {
		return this.removeValue(PERSISTENCE_TYPE, value);
	}

	// This attribute is optional
	public void setDbIsShared(String value) {
		this.setValue(DB_IS_SHARED, value);
	}

	public String getDbIsShared() {
		String ret = (String)this.getValue(DB_IS_SHARED);
		return ret;
	}

	// This attribute is optional
	public void setPersistenceUse(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceUse value) {
		this.setValue(PERSISTENCE_USE, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceUse getPersistenceUse() {
		return (com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceUse)this.getValue(PERSISTENCE_USE);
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
		BaseBean n;

		// Each single-valued field is written as its name, then its value in angle brackets on an
		// indented line. Trimming affects only this text, not the stored value.
		mergedString.append(ns);
		mergedString.append("IsModifiedMethodName"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getIsModifiedMethodName();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(IS_MODIFIED_METHOD_NAME, 0, mergedString, ns);
		mergedString.append(ns);
		mergedString.append("DelayUpdatesUntilEndOfTx"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getDelayUpdatesUntilEndOfTx();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(DELAY_UPDATES_UNTIL_END_OF_TX, 0, mergedString, ns);
		mergedString.append(ns);
		mergedString.append("FindersLoadBean"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getFindersLoadBean();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(FINDERS_LOAD_BEAN, 0, mergedString, ns);
		mergedString.append(ns);
		// The label carries the element count. For example, two entries give "PersistenceType[2]"
		// followed by "#0:" and "#1:".
		mergedString.append("PersistenceType" + "[" + this.sizePersistenceType() + "]"); //NOI18N
		for (int i = 0; i < this.sizePersistenceType(); i++)
		{
			// Each entry is dumped one tab deeper than this bean; a null slot prints "null"
			// instead of recursing.
			mergedString.append(ns + "\t" + "#" + i + ":"); //NOI18N
			n = (BaseBean) getPersistenceType()[i];
			if (n != null)
				n.dump(mergedString, ns + "\t"); // NOI18N
			else
				mergedString.append(ns + "\t" + "null"); //NOI18N
			// Attributes are looked up by the element's own index, unlike the single-valued
			// fields, which always pass 0.
			this.dumpAttributes(PERSISTENCE_TYPE, i, mergedString, ns);
		}
		mergedString.append(ns);
		mergedString.append("DbIsShared"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getDbIsShared();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(DB_IS_SHARED, 0, mergedString, ns);
		mergedString.append(ns);
		mergedString.append("PersistenceUse"); //NOI18N
		// A missing PersistenceUse prints "null"; otherwise its own fields follow one tab deeper.
		n = (BaseBean) getPersistenceUse();
		if (n != null)
			n.dump(mergedString, ns + "\t"); // NOI18N
		else
			mergedString.append(ns + "\t" + "null"); //NOI18N
		this.dumpAttributes(PERSISTENCE_USE, 0, mergedString, ns);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Persistence\n"); //NOI18N
		// The prefix starts every field on a new line indented by two spaces, and each nested bean
		// adds a tab.
		this.dump(str, "\n  "); //NOI18N
		return str.toString();
		}

}
// END_NOI18N
