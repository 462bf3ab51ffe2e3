package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Each instance is one node of a schema2beans tree. Its three properties are registered in the
 * constructor, and every accessor reaches them only through the name constants below, so a
 * constant and its registration must change together.
 */
public class RelationshipRoleMap extends BaseBean {
    /**
     * This class holds weblogic relationship's role related information.
     * This class holds information about database specific relationship
     * role related information in association with weblogic-cmp-rdbms.xml.
     */

    static Vector comparators = new Vector();

	// Table holding the foreign key
	public static final String FOREIGN_KEY_TABLE = "ForeignKeyTable";		// NOI18N

	// Table holding the primary key
	public static final String PRIMARY_KEY_TABLE = "PrimaryKeyTable";	// NOI18N

	// Describes the relationship to a table in the underlying data store.
	public static final String COLUMN_MAP = "ColumnMap";	// NOI18N

	public RelationshipRoleMap() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public RelationshipRoleMap(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
        this.createProperty("foreign-key-table", 	// NOI18N
				FOREIGN_KEY_TABLE, 
				65808,
				String.class);	// NOI18N

        this.createProperty("primary-key-table", 	// NOI18N
				PRIMARY_KEY_TABLE, 
				65808,
				String.class);	// NOI18N

		// The cast to ColumnMap[] in getColumnMap relies on ColumnMap being the class registered
		// here. The numeric options value differs from the one used for the two String properties.
		this.createProperty("column-map", 	// NOI18N
				COLUMN_MAP, 
				66112,
				ColumnMap.class);	// NOI18N

		// The options argument reaches only initialize, and initialize does nothing with it.
		this.initialize(options);
	}
	
	// Setting the default values of the properties
	void initialize(int options) {	}

	// This method sets the value of the attribute "ForeignKeyTable".
	// @param value  Property value
	public void setForeignKeyTable(String value) {
		this.setValue(FOREIGN_KEY_TABLE, value);
	}

	// This method returns the value of the attribute "ForeignKeyTable".
	// @return property value
	public String getForeignKeyTable() {

		return (String)this.getValue(FOREIGN_KEY_TABLE);
	}

	// This method sets the value of the attribute "PrimaryKeyTable".
	// @param value  Property value
	public void setPrimaryKeyTable(String value) {
		this.setValue(PRIMARY_KEY_TABLE, value);
	}

	// This method returns the value of the attribute "PrimaryKeyTable".
	// @return property value
	public String getPrimaryKeyTable() {

		return (String)this.getValue(PRIMARY_KEY_TABLE);
	}

	// Describes the relationship to a table in the underlying 
	// data store.
	// This method sets the value of the attribute "ColumnMap".
	// @param index  index of the element
	// @param value  Property value
	// @exception IndexOutOfBoundsException
	public void setColumnMap(int index, ColumnMap value) {
		// The index is zero-based. With three elements, only 0 to 2 are accepted.
		this.setValue(COLUMN_MAP, index, value);
	}
	
   
	// Describes the relationship to a table in the underlying 
	// data store.
	// This method returns the value of the attribute "ColumnMap".
	// @param index  index of the element
	// @return property value
	// @exception IndexOutOfBoundsException
	public ColumnMap getColumnMap(int index) {

		return (ColumnMap)this.getValue(COLUMN_MAP, index);
	}
	
	// Describes the relationship to a table in the underlying 
	// data store.
	// This method sets the value of the attribute "ColumnMap".
	// @param value  Property value
	public void setColumnMap(ColumnMap[] value) {
		this.setValue(COLUMN_MAP, value);
	}
	
   
	// Describes the relationship to a table in the underlying 
	// data store.
	// This method returns the value of the attribute "ColumnMap".
	// @return property value
	public ColumnMap[] getColumnMap() {

		return (ColumnMap[])this.getValues(COLUMN_MAP);
	}
	
	// Return the number of property elements
	// @return number of property elements
	public int sizeColumnMap()
	{
		return this.size(COLUMN_MAP);
	}

	// Add a new element returning its index in the list
	public int addColumnMap(ColumnMap value)
	{
		return this.addValue(COLUMN_MAP, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeColumnMap(ColumnMap value)
	{
		return this.removeValue(COLUMN_MAP, value);
	}
	
	// This method verifies integrity of the bean graph
	// @return true if the bean graph is valid
	public boolean verify() {
		// Returns true whatever the properties hold.
		return true;
	}

	// Add a comparator to the holding class.
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	// Remove a comparator from the holding class.
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	// This method dump contents of this bean tree into StringBuffer
	//
	// @param str_buf   StringBuffer to dump to.
	// @param strPrefix all lines in dump should start with this prefix.
    public void dump(StringBuffer str_buf, String strPrefix)
    {
        // Each text property is written as the prefix, the name, the prefix plus a tab, and then
        // the trimmed value in angle brackets. With prefix "\n  " and value "ORDERS ", this gives
        // "\n  ForeignKeyTable\n  \t<ORDERS>\n". A missing value is written as the text null.
        str_buf.append(strPrefix);
        String attrName = "ForeignKeyTable";// NOI18N
        str_buf.append(attrName);
        str_buf.append(strPrefix+"\t");// NOI18N
        str_buf.append("<");   // NOI18N
        String propVal = this.getForeignKeyTable();
        str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
        str_buf.append(">\n");
        this.dumpAttributes(FOREIGN_KEY_TABLE, 0, str_buf, strPrefix);
        str_buf.append(strPrefix);
        attrName = "PrimaryKeyTable";	// NOI18N
        str_buf.append(attrName);
        str_buf.append(strPrefix+"\t");// NOI18N
        str_buf.append("<");   // NOI18N
        propVal = this.getPrimaryKeyTable();
        str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
        str_buf.append(">\n");
        this.dumpAttributes(PRIMARY_KEY_TABLE, 0, str_buf, strPrefix);

        str_buf.append(strPrefix);
        // The header carries the element count, so two elements give "ColumnMap[2]" followed by
        // entries "#0:" and "#1:". Children are dumped with one more tab, so each level of nesting
        // adds one tab of indent.
        attrName = "ColumnMap["+this.sizeColumnMap()+"]";	// NOI18N
        str_buf.append(attrName);
        for (int i=0; i<this.sizeColumnMap(); i++)
        {
            str_buf.append(strPrefix+"\t");// NOI18N
            str_buf.append("#"+i+":"); // NOI18N
            BaseBean childBean = (BaseBean)this.getColumnMap()[i];
            // An empty slot is written as "null" on its own indented line instead of calling dump
            // on it.
            if (childBean == null) {
                str_buf.append(""+strPrefix+"\tnull");	// NOI18N
            } else {
                childBean.dump(str_buf, strPrefix + "\t");// NOI18N
            }
            this.dumpAttributes(COLUMN_MAP, i, str_buf, strPrefix);
        }
    }

	// This method returns a name of the root of this bean tree
	//
	public String dumpBeanNode(){
		 StringBuffer str = new StringBuffer();
		 str.append("RelationshipRoleMap\n");	// NOI18N
		 this.dump(str, "\n  ");	// NOI18N
		 return str.toString();
	 }
}
