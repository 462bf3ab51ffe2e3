/*
 * Groups a list of PropertyDesc beans under a string name and a help reference, all stored as
 * properties of a schema2beans BaseBean. The constructor registers the two strings and the list.
 * The accessors reach them by key constant, with indexed, whole-array, add and remove access for
 * the list. dump prints both strings and then recurses into each PropertyDesc at a deeper indent.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

public class PropertySetDesc extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by all PropertySetDesc instances; each constructor passes it to the base class, and
	 * the static comparator methods change it for every instance.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String HELP_REF = "HelpRef";	// NOI18N
	public static final String PROPERTY_DESC = "PropertyDesc";	// NOI18N

	public PropertySetDesc()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public PropertySetDesc(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		createProperty("name", NAME, 65824, String.class);
		// Uses a different option value from name, the same one PropertyDesc gives its last four
		// fields.
		createProperty("help-ref", HELP_REF, 65808, String.class);
		// PropertyDesc is registered as the element type of the property-desc list.
		createProperty("property-desc", PROPERTY_DESC, 66096, PropertyDesc.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setName(String value)
	{
		this.setValue(NAME, value);
	}

	public String getName()
	{
		return (String)this.getValue(NAME);
	}

	public void setHelpRef(String value)
	{
		this.setValue(HELP_REF, value);
	}

	public String getHelpRef()
	{
		return (String)this.getValue(HELP_REF);
	}

	public void setPropertyDesc(int index, PropertyDesc value)
	{
		this.setValue(PROPERTY_DESC, index, value);
	}

	public PropertyDesc getPropertyDesc(int index)
	{
		return (PropertyDesc)this.getValue(PROPERTY_DESC, index);
	}

	// Return the number of propertyDesc
	public int sizePropertyDesc()
	{
		return this.size(PROPERTY_DESC);
	}

	public void setPropertyDesc(PropertyDesc[] value)
	{
		this.setValue(PROPERTY_DESC, value);
	}

	public PropertyDesc[] getPropertyDesc()
	{
		// The cast needs getValues to produce a PropertyDesc[] at runtime; dump calls this once
		// per loop pass and indexes the returned array.
		return (PropertyDesc[])this.getValues(PROPERTY_DESC);
	}

	// Add a new element returning its index in the list
	public int addPropertyDesc(PropertyDesc value)
	{
		return this.addValue(PROPERTY_DESC, value);
	}

	//Remove an element using its reference
	//Returns the index the element had in the list
	public int removePropertyDesc(PropertyDesc value)
	{
		return this.removeValue(PROPERTY_DESC, value);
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
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getName();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);

		str.append(indent);
		str.append("HelpRef");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getHelpRef();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HELP_REF, 0, str, indent);

		str.append(indent);
		// The header shows the list size, e.g. PropertyDesc[3]. The elements follow as #0:, #1:
		// and #2:, each with its fields dumped one tab deeper, and a null element prints null.
		str.append("PropertyDesc[" + this.sizePropertyDesc() + "]");	// NOI18N
		for(int i=0; i<this.sizePropertyDesc(); i++)
		{
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getPropertyDesc()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent + "\tnull");	// NOI18N
			// Attributes are dumped per element index i, unlike the single-valued fields above,
			// which use index 0.
			this.dumpAttributes(PROPERTY_DESC, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PropertySetDesc\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
