package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

/**
 * Bean for a data map: one value mapping, one name, and a list of nested DataMap children that may
 * be empty.
 */
public class DataMap extends org.netbeans.modules.schema2beans.BaseBean
{

    /**
     * Static, so comparators registered here apply to every DataMap, nested ones included.
     */
    static Vector comparators = new Vector();

    public static final String DATA_VALUE_MAPPING = "DataValueMapping";	// NOI18N
    public static final String DATA_MAP_NAME = "DataMapName";	// NOI18N
     /**
     * nested data map
     */
    public static final String DATA_MAP = "DataMap";	// NOI18N

	public DataMap() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DataMap(int options)
	{
		// The property order below also decides the order of sections in dump.
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 7));
		// Properties
		this.createProperty("data-value-mapping", //	// NOI18N
				DATA_VALUE_MAPPING,	// NOI18N
				66082, 
				DataValueMapping.class);	// NOI18N
		this.createProperty("data-map-name", //	// NOI18N
				DATA_MAP_NAME, 
				65826, 
				String.class);	// NOI18N
		// Nested maps are recursive; dump on a deep tree recurses once per level.
		this.createProperty("data-map", //	// NOI18N
				DATA_MAP,	// NOI18N
				66096, 
				DataMap.class);	// NOI18N
		this.initialize(options);
	}
        void initialize(int options)
        {
        }

	// This attribute is mandatory
	public void setDataValueMapping(DataValueMapping value)
	{
		setValue(DATA_VALUE_MAPPING, (org.netbeans.modules.schema2beans.BaseBean)value);
	}

	public DataValueMapping getDataValueMapping()
	{
		return (DataValueMapping)getValue(DATA_VALUE_MAPPING);
	}
	// This attribute is mandatory
	public void setDataMapName(String value)
	{
		setValue(DATA_MAP_NAME, (String)value);
	}

	public String getDataMapName()
	{
		return (String)getValue(DATA_MAP_NAME);
	}
	// This attribute is an array, possibly empty

	public void setDataMap(int index, DataMap value)
	{
		// Index must address an existing element; use addDataMap to grow the list.
		setValue(DATA_MAP, index, value);
	}

	public DataMap getDataMap(int index)
	{
		return (DataMap)getValue(DATA_MAP, index);
	}

	// Return the number of properties
	public int sizeDataMap()
	{
		return size(DATA_MAP);
	}

	public void setDataMap(DataMap[] value)
	{
		setValue(DATA_MAP, (org.netbeans.modules.schema2beans.BaseBean[])value);
	}

	public DataMap[] getDataMap()
	{
		// Returns every nested map in list order; with none present the result is expected to be
		// empty rather than null.
		return (DataMap[]) getValues(DATA_MAP);
	}

	// Add a new element returning its index in the list
	public int addDataMap(DataMap value)
	{
		// Returns the position the new element took, which the indexed setter and getter then
		// accept.
		return addValue(DATA_MAP, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeDataMap(DataMap value)
	{
		// Removal matches by reference, and later elements shift down by one.
		return removeValue(DATA_MAP, value);
	}

	public boolean verify()
	{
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
		String s;
		Object o;
		str.append(indent);
		str.append("DataValueMapping");	// NOI18N
		o = getDataValueMapping();
		// A missing mapping prints as null instead of recursing, so a partly filled bean still
		// dumps.
		if (o != null)
			((BaseBean)o).dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DATA_VALUE_MAPPING, 0, str, indent);
		str.append(indent);
		str.append("DataMapName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDataMapName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATA_MAP_NAME, 0, str, indent);
		str.append(indent);
		str.append("DataMap["+this.sizeDataMap()+"]");	// NOI18N
		// Size is re-read on every pass; with zero elements only the header line, such as
		// DataMap[0], is written.
		for(int i=0; i<this.sizeDataMap(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = getDataMap(i);
			if (o != null)
				((BaseBean)o).dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(DATA_MAP, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataMap\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
