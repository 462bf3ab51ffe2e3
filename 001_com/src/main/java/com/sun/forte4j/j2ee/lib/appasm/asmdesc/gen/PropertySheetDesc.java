/*
 * Holds an ordered list of PropertySetDesc beans, each carrying its own PropertyDesc list, which
 * together form a three-level tree. The list lives in a schema2beans BaseBean property, reached
 * through indexed, whole-array, add and remove accessors. dump recurses through the sets and their
 * descriptions, adding one tab of indent per level.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

public class PropertySheetDesc extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static comparator list shared by every PropertySheetDesc and passed to the base class at
	 * construction.
	 */
	static Vector comparators = new Vector();
	public static final String PROPERTY_SET_DESC = "PropertySetDesc";	// NOI18N

	public PropertySheetDesc()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public PropertySheetDesc(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		// Registered with the same option value as the InData list in Process, with
		// PropertySetDesc.class as the element type that the array cast in getPropertySetDesc
		// expects.
		createProperty("property-set-desc", PROPERTY_SET_DESC, 66112, PropertySetDesc.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setPropertySetDesc(int index, PropertySetDesc value)
	{
		this.setValue(PROPERTY_SET_DESC, index, value);
	}

	public PropertySetDesc getPropertySetDesc(int index)
	{
		return (PropertySetDesc)this.getValue(PROPERTY_SET_DESC, index);
	}

	// Return the number of propertySetDesc
	public int sizePropertySetDesc()
	{
		return this.size(PROPERTY_SET_DESC);
	}

	public void setPropertySetDesc(PropertySetDesc[] value)
	{
		this.setValue(PROPERTY_SET_DESC, value);
	}

	public PropertySetDesc[] getPropertySetDesc()
	{
		return (PropertySetDesc[])this.getValues(PROPERTY_SET_DESC);
	}

	// Add a new element returning its index in the list
	public int addPropertySetDesc(PropertySetDesc value)
	{
		return this.addValue(PROPERTY_SET_DESC, value);
	}

	//Remove an element using its reference
	//Returns the index the element had in the list
	public int removePropertySetDesc(PropertySetDesc value)
	{
		return this.removeValue(PROPERTY_SET_DESC, value);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}

	public void dump(StringBuffer str, String indent)
	{
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("PropertySetDesc[" + this.sizePropertySetDesc() + "]");	// NOI18N
		for(int i=0; i<this.sizePropertySetDesc(); i++)
		{
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			// Each set is dumped with the indent plus a tab, and its PropertyDesc entries add one
			// more tab, so a description's fields sit two tabs deeper than the PropertySetDesc[n]
			// header.
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getPropertySetDesc()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(PROPERTY_SET_DESC, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PropertySheetDesc\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
