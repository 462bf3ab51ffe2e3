/*
 * Holds two boolean flags, entity and session, in the schema2beans property store. Each getter
 * falls back to a library default when its flag was never set, and dump prints both flags as true
 * or false. The setters are independent, so both flags, or neither, may be true.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbType extends BaseBean
{
	/**
	 * A single static list shared by every EjbType and changed only through addComparator and
	 * removeComparator.
	 */
	static Vector comparators = new Vector();
	public static final String EJB_ENTITY = "EjbEntity";	// NOI18N
	public static final String EJB_SESSION = "EjbSession";	// NOI18N

	public EjbType() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbType(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("EJB_ENTITY", EJB_ENTITY, 66322 , Boolean.class);
		createProperty("EJB_SESSION", EJB_SESSION, 66322 , Boolean.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setEjbEntity(boolean value) {
		setValue(EJB_ENTITY, new Boolean(value));
	}

	public boolean isEjbEntity() {
		Boolean ret = (Boolean)getValue(EJB_ENTITY);
		// Avoids unboxing a null when no flag was stored by substituting the library default
		// scalar for code 768; isEjbSession does the same.
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public void setEjbSession(boolean value) {
		setValue(EJB_SESSION, new Boolean(value));
	}

	public boolean isEjbSession() {
		Boolean ret = (Boolean)getValue(EJB_SESSION);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public boolean verify()
	{
		return true;
	}
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Each flag ends without a trailing newline. With indent "\n  " and the entity flag set, the
	 * first entry is "\n  EjbEntity\n  \ttrue".
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("EjbEntity");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append((isEjbEntity()?"true":"false"));	// NOI18N
		this.dumpAttributes(EJB_ENTITY, 0, str, indent);

		str.append(indent);
		str.append("EjbSession");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append((isEjbSession()?"true":"false"));	// NOI18N
		this.dumpAttributes(EJB_SESSION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbType\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
