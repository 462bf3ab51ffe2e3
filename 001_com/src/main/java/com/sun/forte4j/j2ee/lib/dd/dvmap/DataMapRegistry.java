/*
 * A schema2beans bean holding one list property, data-map-ref, whose elements are DataMapRef
 * beans. Elements are reached by index or as a whole array, appended with addValue, removed by
 * reference with removeValue and counted with size, all on BaseBean. All instances share one
 * static comparator list, passed to the superclass constructor. dumpBeanNode calls dump, which
 * writes a count header and then passes each entry to that entry's own dump at one more tab of
 * indent.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class DataMapRegistry extends org.netbeans.modules.schema2beans.BaseBean
{

    static Vector comparators = new Vector();

    public static final String DATA_MAP_REF = "DataMapRef";	// NOI18N

	public DataMapRegistry() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DataMapRegistry(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 7));
		// Properties
		this.createProperty("data-map-ref", //	// NOI18N
				DATA_MAP_REF,	// NOI18N
				66096, 
				DataMapRef.class);	// NOI18N
		this.initialize(options);
	}
        void initialize(int options)
        {
        }
	// This attribute is an array, possibly empty

	public void setDataMapRef(int index, DataMapRef value)
	{
		setValue(DATA_MAP_REF, index, value);
	}

	public DataMapRef getDataMapRef(int index)
	{
		return (DataMapRef)getValue(DATA_MAP_REF, index);
	}

	// Return the number of properties
	public int sizeDataMapRef()
	{
		return size(DATA_MAP_REF);
	}

	public void setDataMapRef(DataMapRef[] value)
	{
		// The cast selects the BaseBean[] overload of setValue for the whole list.
		setValue(DATA_MAP_REF, (org.netbeans.modules.schema2beans.BaseBean[])value);
	}

	public DataMapRef[] getDataMapRef()
	{
		// This cast succeeds only if getValues returns an actual DataMapRef[] rather than a plain
		// BaseBean[].
		return (DataMapRef[]) getValues(DATA_MAP_REF);
	}

	// Add a new element returning its index in the list
	public int addDataMapRef(DataMapRef value)
	{
		return addValue(DATA_MAP_REF, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeDataMapRef(DataMapRef value)
	{
		return removeValue(DATA_MAP_REF, value);
	}

	public boolean verify()
	{
		// Nothing is checked, not even the entries, so this is true for any contents.
		return true;
	}
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		// For two entries the header reads DataMapRef[2], followed by #0: and #1: blocks.
		str.append("DataMapRef["+this.sizeDataMapRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeDataMapRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = getDataMapRef(i);
			// A null entry prints as null instead of calling its dump.
			if (o != null)
				((BaseBean)o).dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Passing i prints the attributes of the i-th list element, not of the first.
			this.dumpAttributes(DATA_MAP_REF, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataMapRegistry\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
