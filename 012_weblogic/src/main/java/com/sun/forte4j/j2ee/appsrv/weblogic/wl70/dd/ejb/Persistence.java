/*
 * Holds persistence settings for a bean as a schema2beans node: three text properties and one
 * nested PersistenceUse bean. Each is registered in the constructor under an XML element name and
 * a key constant that the accessors pass to BaseBean's getValue and setValue. No value is parsed
 * or checked here; flags such as finders-load-bean are kept as the raw strings given. dump prints
 * the properties in registration order and hands the nested bean its own dump one tab deeper,
 * while dumpBeanNode supplies the starting buffer and indent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Persistence extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by every Persistence instance: each constructor passes this same Vector to BaseBean,
	 * and addComparator and removeComparator change it for all instances built later.
	 */
	static Vector comparators = new Vector();
	static final public String IS_MODIFIED_METHOD_NAME = "IsModifiedMethodName";	// NOI18N
	static final public String DELAY_UPDATES_UNTIL_END_OF_TX = "DelayUpdatesUntilEndOfTx";	// NOI18N
	static final public String FINDERS_LOAD_BEAN = "FindersLoadBean";	// NOI18N
	static final public String PERSISTENCE_USE = "PersistenceUse";	// NOI18N

	public Persistence() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Persistence(int options)
	{
		// Registration order here is the order dump follows. A new property needs both a
		// createProperty call with its own key and a matching block in dump, or it will be stored
		// but not printed.
		super(comparators, new GenBeans.Version(1, 0, 8));	// NOI18N
		// attribute 'IsModifiedMethodName'
		this.createProperty("is-modified-method-name", 	// NOI18N
			IS_MODIFIED_METHOD_NAME, 
			65808,
			java.lang.String.class);
		// attribute 'DelayUpdatesUntilEndOfTx'
		this.createProperty("delay-updates-until-end-of-tx", 	// NOI18N
			DELAY_UPDATES_UNTIL_END_OF_TX, 
			65808,
			java.lang.String.class);
		// attribute 'FindersLoadBean'
		this.createProperty("finders-load-bean", 	// NOI18N
			FINDERS_LOAD_BEAN, 
			65808,
			java.lang.String.class);
		// attribute 'PersistenceUse'
		this.createProperty("persistence-use", 	// NOI18N
			PERSISTENCE_USE, 
			66064,
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.PersistenceUse.class);

		this.initialize(options);
	}

	// This attribute is optional
	public void setIsModifiedMethodName(String value)
	{
		this.setValue(IS_MODIFIED_METHOD_NAME, value);
	}

	public String getIsModifiedMethodName()
	{
		return (String)this.getValue(IS_MODIFIED_METHOD_NAME);
	}

	// This attribute is optional
	public void setDelayUpdatesUntilEndOfTx(String value)
	{
		this.setValue(DELAY_UPDATES_UNTIL_END_OF_TX, value);
	}

	public String getDelayUpdatesUntilEndOfTx()
	{
		return (String)this.getValue(DELAY_UPDATES_UNTIL_END_OF_TX);
	}

	// This attribute is optional
	public void setFindersLoadBean(String value)
	{
		this.setValue(FINDERS_LOAD_BEAN, value);
	}

	public String getFindersLoadBean()
	{
		return (String)this.getValue(FINDERS_LOAD_BEAN);
	}

	// This attribute is optional
	public void setPersistenceUse(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.PersistenceUse value)
	{
		this.setValue(PERSISTENCE_USE, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.PersistenceUse getPersistenceUse()
	{
		// The cast matches the class registered for this key in the constructor.
		return (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.PersistenceUse)this.getValue(PERSISTENCE_USE);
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
		// Vector.remove drops only the first equal element, so a comparator added twice stays in
		// the list after one removal.
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append(IS_MODIFIED_METHOD_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getIsModifiedMethodName();
		// Trimming only affects the printed text; the stored value keeps any surrounding
		// whitespace, because trim returns a new string.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(IS_MODIFIED_METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append(DELAY_UPDATES_UNTIL_END_OF_TX);
		str.append(indent+"\t");
		str.append("<");
		s = getDelayUpdatesUntilEndOfTx();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(DELAY_UPDATES_UNTIL_END_OF_TX, 0, str, indent);

		str.append(indent);
		str.append(FINDERS_LOAD_BEAN);
		str.append(indent+"\t");
		str.append("<");
		s = getFindersLoadBean();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(FINDERS_LOAD_BEAN, 0, str, indent);

		str.append(indent);
		str.append(PERSISTENCE_USE);
		// Unlike the text properties, the nested bean gets no angle brackets. Its own dump writes
		// each of its fields on new lines, one tab deeper, under the PersistenceUse heading.
		n = getPersistenceUse();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(PERSISTENCE_USE, 0, str, indent);

	}
	public String dumpBeanNode(){
		// The heading is the class name. With the indent of a newline and two spaces, the line
		// after it is blank and IsModifiedMethodName follows on the next.
		StringBuffer str = new StringBuffer();
		str.append("Persistence\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	void initialize(int options)
	{
	}

}
