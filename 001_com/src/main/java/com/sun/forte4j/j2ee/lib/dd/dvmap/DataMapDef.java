package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

/**
 * Bean for a data map definition: a scope string plus parallel lists of map names and DataMap
 * children.
 */
public class DataMapDef extends org.netbeans.modules.schema2beans.BaseBean
{

    /**
     * One comparator list shared by all DataMapDef instances through the superclass constructor.
     */
    static Vector comparators = new Vector();

    public static final String SCOPE = "Scope";	
    public static final String DATA_MAP_NAME = "DataMapName";	// NOI18N
    public static final String DATA_MAP = "DataMap";	// NOI18N

    public DataMapDef() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public DataMapDef(int options)
    {
	// Properties are registered in the order scope, names, maps, and dump writes them in that same
	// order.
	super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 7));
	// Properties
	this.createProperty("scope",	// NOI18N
			    SCOPE,
			    65824,
			    String.class);	// NOI18N
	// Flag differs from the single-valued name in DataMap because here the name is a list of
	// strings.
	this.createProperty("data-map-name",	// NOI18N
			    DATA_MAP_NAME, 
			    65858, 
			    String.class);	// NOI18N
	// Flag differs from the nested list in DataMap, matching the plain array comment rather than
	// the possibly-empty one.
	this.createProperty("data-map",	// NOI18N
			    DATA_MAP,	// NOI18N
			    66114, 
			    DataMap.class);	// NOI18N
	this.initialize(options);
    }
    void initialize(int options)
    {
    }

    // This attribute is mandatory
    public void setScope(String value)
    {
	setValue(SCOPE, (String)value);
    }

    public String getScope()
    {
	return (String)getValue(SCOPE);
    }
    // This attribute is an array

    public void setDataMapName(int index, String value)
    {
	// Replaces the name at an existing position; it does not extend the list.
	setValue(DATA_MAP_NAME, index, value);
    }

    public String getDataMapName(int index)
    {
	return (String)getValue(DATA_MAP_NAME, index);
    }

    // Return the number of properties
    public int sizeDataMapName()
    {
	return size(DATA_MAP_NAME);
    }

    public void setDataMapName(String[] value)
    {
	// Replaces the whole name list with the array contents in order.
	setValue(DATA_MAP_NAME, (String[])value);
    }

    public String[] getDataMapName()
    {
	return (String[]) getValues(DATA_MAP_NAME);
    }

    // Add a new element returning its index in the list
    public int addDataMapName(String value)
    {
	// Returns the index at which the name was stored.
	return addValue(DATA_MAP_NAME, (String)value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeDataMapName(String value)
    {
	// Removes by value and returns the index it held; names after it move down one place.
	return removeValue(DATA_MAP_NAME, (String)value);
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
	return addValue(DATA_MAP, value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeDataMap(DataMap value)
    {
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
	str.append("Scope");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getScope();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(SCOPE, 0, str, indent);
	str.append(indent);
	str.append("DataMapName["+this.sizeDataMapName()+"]");	// NOI18N
	// Each name is printed between angle brackets, with null shown literally and other values
	// trimmed, so two names differing only in outer spaces look alike.
	for(int i=0; i<this.sizeDataMapName(); i++)
	{
	    str.append(indent+"\t");
	    str.append("#"+i+":");
	    str.append(indent+"\t");
	    str.append("<");	// NOI18N
	    s = getDataMapName(i);
	    str.append((s == null)?"null":s.trim());	// NOI18N
	    str.append(">\n");	// NOI18N
	    this.dumpAttributes(DATA_MAP_NAME, i, str, indent);
	}
	str.append(indent);
	str.append("DataMap["+this.sizeDataMap()+"]");	// NOI18N
	// Loop bound is recomputed each pass; an empty list prints only the DataMap[0] header.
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
	str.append("DataMapDef\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
