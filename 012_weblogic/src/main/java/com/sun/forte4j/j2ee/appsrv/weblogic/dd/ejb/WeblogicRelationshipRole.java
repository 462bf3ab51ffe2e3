package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class WeblogicRelationshipRole extends BaseBean
{

	/**
	 * Every instance shares this Vector because the same object goes to each BaseBean constructor.
	 * addComparator and removeComparator therefore affect all beans of this class.
	 */
	static Vector comparators = new Vector();
    static public final String RELATIONSHIP_ROLE_NAME = "RelationshipRoleName";	// NOI18N

    static public final String GROUP_NAME = "GroupName";	// NOI18N

    static public final String COLUMN_MAP = "ColumnMap";	// NOI18N

    static public final String DB_CASCADE_DELETE = "DbCascadeDelete";	// NOI18N

	public WeblogicRelationshipRole()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRelationshipRole(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each element name is bound to the constant used as the key by the accessors below. The
		// two must stay the same string.
		createProperty("relationship-role-name", 
						RELATIONSHIP_ROLE_NAME, 
						65824,
						java.lang.String.class);
		createProperty("group-name", 
						GROUP_NAME, 
						65808,
						java.lang.String.class);
		createProperty("column-map", 
						COLUMN_MAP, 
						66096,
						ColumnMap.class);
		// Unlike the other fields, this one is held as a Boolean, so its getter is
		// isDbCascadeDelete and never returns null.
		createProperty("db-cascade-delete", 
						DB_CASCADE_DELETE, 
						66320,
						java.lang.Boolean.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is mandatory
	public void setRelationshipRoleName(String value)
	{
		setValue(RELATIONSHIP_ROLE_NAME, (Object) value);
	}

	public String getRelationshipRoleName()
	{
		return (String)getValue(RELATIONSHIP_ROLE_NAME);
	}

	// This attribute is optional
	public void setGroupName(String value)
	{
		setValue(GROUP_NAME, (Object) value);
	}

	public String getGroupName()
	{
		return (String)getValue(GROUP_NAME);
	}

	// This attribute is an array, possibly empty
	public void setColumnMap(int index, ColumnMap value)
	{
		this.setValue(COLUMN_MAP, index, value);
	}

	public ColumnMap getColumnMap(int index)
	{
		return (ColumnMap)this.getValue(COLUMN_MAP, index);
	}

	// Return the number of elements
	public int sizeColumnMap()
	{
		return this.size(COLUMN_MAP);
	}

	public void setColumnMap(ColumnMap[] value)
	{
		// Replaces the whole list of column maps with the given array.
		this.setValue(COLUMN_MAP, value);
	}

	public ColumnMap[] getColumnMap()
	{
		return (ColumnMap[])this.getValues(COLUMN_MAP);
	}

	// Add a new element returning its index in the list
	public int addColumnMap(ColumnMap value)
	{
		return this.addValue(COLUMN_MAP, value);
	}

	public int removeColumnMap(ColumnMap value)
	{
		return this.removeValue(COLUMN_MAP, value);
	}

	// This attribute is optional
	public void setDbCascadeDelete(boolean value)
	{
		// Stores the value, so later reads return it instead of the fallback, even when it is
		// false.
		setValue(DB_CASCADE_DELETE, new Boolean(value));
	}

	// Falls back to the default boolean scalar value when unset
	public boolean isDbCascadeDelete()
	{
		Boolean ret = (Boolean)getValue(DB_CASCADE_DELETE);
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	// Validating properties
	public boolean verify()
	{
		return true;
	}

	public void dump(StringBuffer strBuf, String indent)
	{
		String s;
		Object o;
		strBuf.append(indent);
		strBuf.append("RelationshipRoleName");	// NOI18N
		strBuf.append(indent + "\t");	// NOI18N
		strBuf.append("<");	// NOI18N
		o = this.getRelationshipRoleName();
		// The value is trimmed only for display. An unset name prints as null.
		strBuf.append((o==null?"null":o.toString().trim()));	// NOI18N
		strBuf.append(">\n");	// NOI18N
		this.dumpAttributes(RELATIONSHIP_ROLE_NAME, 0, strBuf, indent);

		strBuf.append(indent);
		strBuf.append("GroupName");	// NOI18N
		strBuf.append(indent + "\t");	// NOI18N
		strBuf.append("<");	// NOI18N
		o = this.getGroupName();
		strBuf.append((o==null?"null":o.toString().trim()));	// NOI18N
		strBuf.append(">\n");	// NOI18N
		this.dumpAttributes(GROUP_NAME, 0, strBuf, indent);

		strBuf.append(indent);
		s = "ColumnMap["+this.sizeColumnMap()+"]";	// NOI18N
		strBuf.append(s);
		for(int i = 0; i<this.sizeColumnMap(); i++)
		{
			strBuf.append(indent + "\t");	// NOI18N
			s = "#"+i+":";	// NOI18N
			strBuf.append(s);
			// The map array is fetched again on every pass. A null entry prints null instead of a
			// nested dump.
			o = this.getColumnMap()[i];
			if (o != null)
				((org.netbeans.modules.schema2beans.BaseBean) o).dump(strBuf, indent + "\t");	// NOI18N
			else strBuf.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(COLUMN_MAP, i, strBuf, indent);
		}

		strBuf.append(indent);
		strBuf.append("DbCascadeDelete");	// NOI18N
		strBuf.append(indent + "\t");	// NOI18N
		// This prints true or false even when the element is unset, because the getter falls back
		// to the default. String fields print null in that case.
		s = this.isDbCascadeDelete()?"true":"false";	// NOI18N
		strBuf.append(s);
		this.dumpAttributes(DB_CASCADE_DELETE, 0, strBuf, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRelationshipRole\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Add a comparator to the vector of comparators
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	// Remove a comparator from the vector of comparators
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

}
