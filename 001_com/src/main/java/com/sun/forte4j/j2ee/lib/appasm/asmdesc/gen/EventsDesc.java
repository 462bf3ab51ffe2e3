/*
 * Wraps a list of EventDesc beans as a schema2beans bean, and each entry carries a "type"
 * attribute. The constructor registers the list property and that attribute. The indexed and array
 * accessors, size, add and remove then work on the same "EventDesc" property, and dump walks the
 * list by index.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EventsDesc extends BaseBean
{

	static Vector comparators = new Vector();
	public static final String EVENT_DESC = "EventDesc";	// NOI18N

	public EventsDesc()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public EventsDesc(int options)
	{
		// After the comparator list is passed up, the list property is registered, then a "type"
		// attribute on each EventDesc element. The attribute's allowed values are init, add,
		// update, remove and package, with init as the default.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Indexed EventDesc bean property
		createProperty("event-desc", "EventDesc", 66096, EventDesc.class);
		// Attribute "Type"
		createAttribute("EventDesc", "type", "Type", 2, new String[]{"init","add","update","remove","package"}, "init");
		this.initialize(options);
	}

	public void setEventDesc(int index, EventDesc value)
	{
		// Replaces the element at index only; the array form below replaces the whole list.
		this.setValue("EventDesc", index, value);
	}

	public EventDesc getEventDesc(int index)
	{
		return (EventDesc)this.getValue("EventDesc", index);
	}

	public void setEventDesc(EventDesc[] value)
	{
		this.setValue("EventDesc", value);
	}

	public EventDesc[] getEventDesc()
	{
		// The Object array from getValues is cast to EventDesc[].
		return (EventDesc[])this.getValues("EventDesc");
	}

	// Return the number of EventDesc elements
	public int sizeEventDesc()
	{
		return this.size("EventDesc");
	}

	// Add a new element returning its index in the list
	public int addEventDesc(EventDesc value)
	{
		return this.addValue("EventDesc", value);
	}

	//   Remove an element using its reference
	//   Returns the index the element had in the list
	public int removeEventDesc(EventDesc value)
	{
		return this.removeValue("EventDesc", value);
	}


	public boolean verify()
	{
		// Accepts any content; no attribute or list checks are made.
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		// Only EventsDesc beans built after this call get the comparator through the constructor.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent)
	{
		// EventDesc
		str.append(indent);
		// Prints the list size, then for index 0 to n-1 a "#i:" tag and that element's dump. With
		// two events this gives "EventDesc[2]", then "#0:" and "#1:" entries.
		int n = this.sizeEventDesc();
		str.append("EventDesc["+n+"]");	// NOI18N
		for(int i = 0; i < n; i++)
		{
			str.append(indent + "\t");
			str.append("#"+i+":");
			BaseBean bb = (BaseBean)this.getValue(EventsDesc.EVENT_DESC, i);
			if (bb != null)
			{
				bb.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\t"+"null");	// NOI18N
			// Uses the element index so that each entry's own "type" attribute is printed.
			this.dumpAttributes(EventsDesc.EVENT_DESC, i, str, indent);
		}

	}
	public String dumpBeanNode()
	{

		StringBuffer str = new StringBuffer();
		str.append("EventsDesc\n");	// NOI18N
		// Leading "\n  " makes every printed entry start on a new indented line.
		this.dump(str, "\n  ");	// NOI18N

		return str.toString();

	}

	/**
	 * Empty, so the options argument has no effect after construction.
	 */
	void initialize(int options)
	{
	}
}
