package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Each instance is one table-map node: a table name, any number of FieldMap children, and two
 * column strings. Accessors use the name constants, which must stay equal to the second argument
 * of each createProperty call.
 */
public class TableMap extends BaseBean {
    /**
     * Maps data fields to columns in a specific table
     * Maps the fields defined in the deployment descriptor to columns in the specified table.
     */

    static Vector comparators = new Vector();

    public static final String TABLE_NAME = "TableName";	// NOI18N

    public static final String FIELD_MAP = "FieldMap";	// NOI18N

    public static final String VERIFY_COLUMNS = "VerifyColumns";	// NOI18N

    public static final String OPTIMISTIC_COLUMN = "OptimisticColumn";	// NOI18N

    public TableMap() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public TableMap(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Properties
	this.createProperty("table-name",
		TABLE_NAME,
		65824,
		String.class );	// NOI18N

	// The cast to FieldMap[] in getFieldMap relies on FieldMap being the class registered here.
	this.createProperty("field-map", 	// NOI18N
		FIELD_MAP,
		66096,
		FieldMap.class );	// NOI18N

	this.createProperty("verify-columns", 	// NOI18N
		VERIFY_COLUMNS,
		65808,
		String.class );	// NOI18N

	this.createProperty("optimistic-column", 	// NOI18N
		OPTIMISTIC_COLUMN,
		65808,
		String.class );	// NOI18N

	// The options argument reaches only initialize, which ignores it.
	this.initialize(options);
    }

    // Setting the default values of the properties
    void initialize(int options) {
    }

    // This attribute is mandatory
    // Identifies a table
    // This method sets the value of the attribute "TableName".
    // @param value  Property value
    public void setTableName(String value) {
	this.setValue(TABLE_NAME, value);
    }

    // This attribute is mandatory
    // Identifies a table
    // This method returns the value of the attribute "TableName".
    // @return property value
    public String getTableName() {

	return (String)this.getValue(TABLE_NAME);
    }

   
    // Defines the field to column mapping for one entity bean table.
    // This method sets the value of the attribute "FieldMap".
    // @param index  index of the element
    // @param value  Property value
    // @exception IndexOutOfBoundsException
    public void setFieldMap(int index, FieldMap value) {
	// The index is zero-based. This call replaces the element at that position rather than
	// inserting one.
	this.setValue(FIELD_MAP, index, value);
    }
	
	
    // Defines the field to column mapping for one entity bean table.
    // This method returns the value of the attribute "FieldMap".
    // @param index  index of the element
    // @return property value
    // @exception IndexOutOfBoundsException
    public FieldMap getFieldMap(int index) {

	return (FieldMap)this.getValue(FIELD_MAP, index);
    }
	
    // Defines the field to column mapping for one entity bean table.
    // This method sets the value of the attribute "FieldMap".
    // @param value  Property value
    public void setFieldMap(FieldMap[] value) {
	this.setValue(FIELD_MAP, value);
    }
	
	
    // Defines the field to column mapping for one entity bean table.
    // This method returns the value of the attribute "FieldMap".
    // @return property value
    public FieldMap[] getFieldMap() {

	return (FieldMap[])this.getValues(FIELD_MAP);
    }

    // Return the number of property elements
    // @return number of property elements
    public int sizeFieldMap()
    {
	return this.size(FIELD_MAP);
    }

    // Add a new element returning its index in the list
    public int addFieldMap(FieldMap value)
    {
	return this.addValue(FIELD_MAP, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeFieldMap(FieldMap value)
    {
	return this.removeValue(FIELD_MAP, value);
    }

    // Identifies the columns used for verification.
    // This method sets the value of the attribute "VerifyColumns".
    // @param value  Property value
    public void setVerifyColumns(String value) {
	// The value is stored as given. Nothing here checks the named columns against the table name
	// or the FieldMap entries.
	this.setValue(VERIFY_COLUMNS, value);
    }

    // Identifies the columns used for verification.
    // This method returns the value of the attribute "VerifyColumns".
    // @return property value
    public String getVerifyColumns() {

	return (String)this.getValue(VERIFY_COLUMNS);
    }

    // Identifies the column used for optimistic concurrency checks.
    // This method sets the value of the attribute "OptimisticColumn".
    // @param value  Property value
    public void setOptimisticColumn(String value) {
	this.setValue(OPTIMISTIC_COLUMN, value);
    }

    // Identifies the column used for optimistic concurrency checks.
    // This method returns the value of the attribute "OptimisticColumn".
    // @return property value
    public String getOptimisticColumn() {

	return (String)this.getValue(OPTIMISTIC_COLUMN);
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
	// Properties are written in this order: table name, field maps, verify columns, optimistic
	// column. Text values are trimmed and null prints as "null". With prefix "\n  " and table
	// "EMP", the first lines are "\n  TableName\n  \t<EMP>\n".
	str_buf.append(strPrefix);
	String attrName = TABLE_NAME;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	String propVal = this.getTableName();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n"); // NOI18N
	this.dumpAttributes(TABLE_NAME, 0, str_buf, strPrefix);

	str_buf.append(strPrefix);
	// The header is still written when the list is empty, as "FieldMap[0]" with no entries after
	// it.
	attrName = "FieldMap"+"["+this.sizeFieldMap()+"]";	// NOI18N
	str_buf.append(attrName);
	for (int i=0; i<this.sizeFieldMap(); i++)
	{
	    str_buf.append(strPrefix+"\t");// NOI18N
	    str_buf.append("#"+i+":"); // NOI18N
	    BaseBean childBean = (BaseBean)this.getFieldMap()[i];
	    // An empty slot prints as the prefix, a tab and "null". Otherwise the child is dumped one
	    // tab deeper.
	    if (childBean == null)
		str_buf.append(""+strPrefix+"\tnull");	// NOI18N
	    else
		childBean.dump(str_buf, strPrefix + "\t");// NOI18N
	    this.dumpAttributes(FIELD_MAP, i, str_buf, strPrefix);
	}
	str_buf.append(strPrefix);
	attrName = VERIFY_COLUMNS;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	propVal = this.getVerifyColumns();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n");
	this.dumpAttributes(VERIFY_COLUMNS, 0, str_buf, strPrefix);
	str_buf.append(strPrefix);
	attrName = OPTIMISTIC_COLUMN;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	propVal = this.getOptimisticColumn();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n");
	this.dumpAttributes(OPTIMISTIC_COLUMN, 0, str_buf, strPrefix);
    }

    // This method returns a name of the root of this bean tree
    //
    public String dumpBeanNode(){
	 StringBuffer str = new StringBuffer();
	 str.append("TableMap\n");	// NOI18N
	 this.dump(str, "\n  ");	// NOI18N
	 return str.toString();
     }
}
