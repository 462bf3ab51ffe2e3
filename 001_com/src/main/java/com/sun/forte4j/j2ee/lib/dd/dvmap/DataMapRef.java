package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

/**
 * Bean pairing a name with a list of DataMap entries; the registry holds a list of these.
 */
public class DataMapRef extends org.netbeans.modules.schema2beans.BaseBean
{

    /**
     * Shared across all DataMapRef instances; registering a comparator changes every one.
     */
    static Vector comparators = new Vector();

    public static final String NAME = "Name";	// NOI18N
    public static final String DATA_MAP = "DataMap";	// NOI18N

	public DataMapRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DataMapRef(int options)
	{
		// Name is created before the map list, which fixes the dump order of name first, then
		// maps.
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 7));
		// Properties
		this.createProperty("name", //	// NOI18N
				NAME, 
				65824, 
				String.class);	// NOI18N
		// Uses a different flag from DataMapRegistry's list, matching the plain array comment here
		// instead of the possibly-empty one.
		this.createProperty("data-map", //	// NOI18N
				DATA_MAP,	// NOI18N
				66112, 
				DataMap.class);	// NOI18N
		this.initialize(options);
	}
        void initialize(int options)
        {
        }

	// This attribute is mandatory
	public void setName(String value)
	{
		setValue(NAME, (String)value);
	}

	public String getName()
	{
		return (String)getValue(NAME);
	}
	// This attribute is an array

	public void setDataMap(int index, DataMap value)
	{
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
		return (DataMap[]) getValues(DATA_MAP);
	}

	// Add a new element returning its index in the list
	public int addDataMap(DataMap value)
	{
		// The returned index is valid for getDataMap and setDataMap until an earlier element is
		// removed.
		return addValue(DATA_MAP, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeDataMap(DataMap value)
	{
		// Matches by reference; later entries shift down, so cached indices become stale.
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
		str.append("Name");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getName();
		// Null names print as the word null and present names are trimmed.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		str.append("DataMap["+this.sizeDataMap()+"]");	// NOI18N
		for(int i=0; i<this.sizeDataMap(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = getDataMap(i);
			// A null slot prints null instead of recursing.
			if (o != null)
				((BaseBean)o).dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(DATA_MAP, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataMapRef\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
