/*
 * Keeps an ordered list of InData beans as one indexed property of a schema2beans BaseBean, with
 * indexed and whole-array accessors and add and remove by reference. The constructor registers the
 * list with InData.class as its element type. dump walks the list and has InData.dump render each
 * element one tab deeper.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

public class Process extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static and shared by all Process instances; the comparator methods below change it for every
	 * instance.
	 */
	static Vector comparators = new Vector();
	public static final String IN_DATA = "InData";	// NOI18N

	public Process()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public Process(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		createProperty("in-data", IN_DATA, 66112, InData.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setInData(int index, InData value)
	{
		this.setValue(IN_DATA, index, value);
	}

	public InData getInData(int index)
	{
		return (InData)this.getValue(IN_DATA, index);
	}

	// Return the number of inData
	public int sizeInData()
	{
		return this.size(IN_DATA);
	}

	public void setInData(InData[] value)
	{
		this.setValue(IN_DATA, value);
	}

	public InData[] getInData()
	{
		// The cast succeeds only if getValues builds its array with the InData element type; a
		// plain Object[] would throw ClassCastException.
		return (InData[])this.getValues(IN_DATA);
	}

	// Add a new element returning its index in the list
	public int addInData(InData value)
	{
		return this.addValue(IN_DATA, value);
	}

	//Remove an element using its reference
	//Returns the index the element had in the list
	public int removeInData(InData value)
	{
		return this.removeValue(IN_DATA, value);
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
		str.append("InData[" + this.sizeInData() + "]");	// NOI18N
		for(int i=0; i<this.sizeInData(); i++)
		{
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			// For two elements the text shows InData[2] followed by #0: and #1: entries, and a
			// null slot prints null instead of a nested dump.
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getInData()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(IN_DATA, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Process\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
