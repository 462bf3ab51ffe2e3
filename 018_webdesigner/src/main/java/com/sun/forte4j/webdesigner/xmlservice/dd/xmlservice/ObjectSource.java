/*
 * Holds up to three nested beans, a NewClassSource, a StaticMethodSource and an EjbSource, each as
 * a single property of a BaseBean. The getters cast the stored value back to its type and return
 * null when the property is unset. dump walks into each child that is present by calling that
 * child's own dump with one more tab of indent, so a tree of beans prints as nested text. An
 * absent child prints as null.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

public class ObjectSource extends BaseBean 
{
	static Vector comparators = new Vector();
	public static final String NEW_CLASS_SOURCE = "NewClassSource";	// NOI18N
	public static final String STATIC_METHOD_SOURCE = "StaticMethodSource";	// NOI18N
	public static final String EJB_SOURCE = "EjbSource";	// NOI18N

	public ObjectSource()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ObjectSource(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Each property is registered with the bean class its getter casts to; changing one
		// without the other makes that getter throw ClassCastException.
		this.createProperty("NEW_CLASS_SOURCE", NEW_CLASS_SOURCE, 	// NOI18N
			66082, NewClassSource.class);	// NOI18N
		this.createProperty("STATIC_METHOD_SOURCE", STATIC_METHOD_SOURCE, 	// NOI18N
			66082, StaticMethodSource.class);	// NOI18N
		this.createProperty("EJB_SOURCE", EJB_SOURCE, 	// NOI18N
			66082, EjbSource.class);	// NOI18N
		this.initialize(options);
	}

	public void setNewClassSource(NewClassSource value)
	{
		this.setValue(NEW_CLASS_SOURCE, value);
	}

	public NewClassSource getNewClassSource()
	{
		return (NewClassSource)this.getValue(NEW_CLASS_SOURCE);
	}

	public void setStaticMethodSource(StaticMethodSource value)
	{
		this.setValue(STATIC_METHOD_SOURCE, value);
	}

	public StaticMethodSource getStaticMethodSource()
	{
		return (StaticMethodSource)this.getValue(STATIC_METHOD_SOURCE);
	}

	public void setEjbSource(EjbSource value)
	{
		this.setValue(EJB_SOURCE, value);
	}

	public EjbSource getEjbSource()
	{
		return (EjbSource)this.getValue(EJB_SOURCE);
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
	 * For each child, the name is followed either by the child's own dump at indent plus a tab, or
	 * by indent, a tab and null. With indent "\n  " and no EjbSource, the last part reads "\n
	 * EjbSource\n  \tnull". dumpAttributes always uses index 0, because each property here holds
	 * one value.
	 */
	public void dump(StringBuffer str, String indent)
	{
		Object o;

		str.append(indent);
		str.append("NewClassSource");	// NOI18N
		o = this.getNewClassSource();
		if (o != null)
			((BaseBean) o).dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(NEW_CLASS_SOURCE, 0, str, indent);

		str.append(indent);
		str.append("StaticMethodSource");	// NOI18N
		o = this.getStaticMethodSource();
		if (o != null)
			((BaseBean) o).dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(STATIC_METHOD_SOURCE, 0, str, indent);

		str.append(indent);
		str.append("EjbSource");	// NOI18N
		o = this.getEjbSource();
		if (o != null)
			((BaseBean) o).dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(EJB_SOURCE, 0, str, indent);

	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("ObjectSource\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


	// Hook for customizing the created bean; does nothing by default.
	void initialize(int options)
	{
	}

}
