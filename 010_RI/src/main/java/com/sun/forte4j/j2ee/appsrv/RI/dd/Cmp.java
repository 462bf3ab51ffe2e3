/*
 * Holds a CMP settings element as a schema2beans BaseBean: a data source JNDI name, an optional
 * DefaultResourcePrincipal child, a list of SqlStatement children and four string properties. The
 * constructor registers each property with BaseBean under an XML element name and a property-name
 * constant. Every accessor then passes that same constant to BaseBean's generic getValue,
 * setValue, addValue or removeValue. The static comparators list is shared by all instances and
 * passed to BaseBean at construction. dump walks the properties in a fixed order and recurses into
 * child beans.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Cmp extends BaseBean {

    /**
     * Static, so one list serves every Cmp; addComparator and removeComparator edit it for all
     * instances at once.
     */
    static Vector comparators = new Vector();
    /**
     * These strings are the keys the accessors hand back to BaseBean, so each must stay identical
     * to the name given to createProperty in the constructor.
     */
    public static final String DS_JNDI_NAME = "DsJndiName";	// NOI18N
    public static final String DEFAULT_RESOURCE_PRINCIPAL = "DefaultResourcePrincipal";	// NOI18N
    public static final String SQL_STATEMENT = "SqlStatement";	// NOI18N
    public static final String TABLE_CREATE_SQL = "TableCreateSql";	// NOI18N
    public static final String TABLE_REMOVE_SQL = "TableRemoveSql";	// NOI18N
    public static final String CREATE_TABLE_DEPLOY = "CreateTableDeploy";	// NOI18N
    public static final String DELETE_TABLE_UNDEPLOY = "DeleteTableUndeploy";	// NOI18N

    public Cmp() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Cmp(int options)
    {
	// BaseBean receives the shared comparator list and a schema2beans version before any property
	// is registered.
	super(comparators, new GenBeans.Version(1, 0, 8));
	
	// Each call pairs the XML element name with its property constant and value class; the int is
	// an options word passed to BaseBean unchanged.
	createProperty("ds-jndi-name",
		this.DS_JNDI_NAME,
		65824,
		String.class);
	createProperty("default-resource-principal",
		this.DEFAULT_RESOURCE_PRINCIPAL,
		66064,
		DefaultResourcePrincipal.class);
	// Registered with its own options value, and the accessors below treat it as an indexed list
	// rather than a single value.
	createProperty("sql-statement",
		this.SQL_STATEMENT,
		66096,
		SqlStatement.class);
	createProperty("table-create-sql",
		this.TABLE_CREATE_SQL,
		65824,
		String.class);
	createProperty("table-remove-sql",
		this.TABLE_REMOVE_SQL,
		65824,
		String.class);
	createProperty("create-table-deploy",
		this.CREATE_TABLE_DEPLOY,
		65824,
		String.class);
	createProperty("delete-table-undeploy",
		this.DELETE_TABLE_UNDEPLOY,
		65824,
		String.class);
	// Setting the default values of the properties
	initialize(options);
    }

    /**
     * Empty, so the options given to either constructor have no effect beyond being passed here.
     */
    void initialize(int options) {
	
    }

    public void setDsJndiName(String value) {
	this.setValue(DS_JNDI_NAME, value);
    }

    public String getDsJndiName() {
	return (String)this.getValue(DS_JNDI_NAME);
    }

    // This attribute is optional
    public void setDefaultResourcePrincipal(DefaultResourcePrincipal value) {
	this.setValue(DEFAULT_RESOURCE_PRINCIPAL, value);
    }

    /**
     * Returns null when no principal has been set; dump handles that case by printing "null".
     */
    public DefaultResourcePrincipal getDefaultResourcePrincipal() {
	return (DefaultResourcePrincipal)this.getValue(DEFAULT_RESOURCE_PRINCIPAL);
    }

    // This attribute is an array, possibly empty
    public void setSqlStatement(int index, SqlStatement value) {
	this.setValue(SQL_STATEMENT, index, value);
    }

    public SqlStatement getSqlStatement(int index) {
	// Cast is safe only because the property was registered with SqlStatement.class.
	return (SqlStatement)this.getValue(SQL_STATEMENT, index);
    }

    // Return the number of SqlStatement elements
    public int sizeSqlStatement() {
	// Also used by dump as the header count and loop bound.
	return this.size(SQL_STATEMENT);
    }

    // This attribute is an array, possibly empty
    public void setSqlStatement(SqlStatement[] value) {
	// Replaces the whole list at once, unlike the indexed setter, which changes one slot.
	this.setValue(SQL_STATEMENT, value);
    }

    public SqlStatement[] getSqlStatement() {
	return (SqlStatement[])this.getValues(SQL_STATEMENT);
    }

    // Add a new element returning its index in the list
    public int addSqlStatement(SqlStatement value) {
	return this.addValue(SQL_STATEMENT, value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeSqlStatement(SqlStatement value) {
	return this.removeValue(SQL_STATEMENT, value);
    }

    public void setTableCreateSql(String value) {
	this.setValue(TABLE_CREATE_SQL, value);
    }

    public String getTableCreateSql() {
	return (String)this.getValue(TABLE_CREATE_SQL);
    }

    public void setTableRemoveSql(String value) {
	this.setValue(TABLE_REMOVE_SQL, value);
    }

    public String getTableRemoveSql() {
	return (String)this.getValue(TABLE_REMOVE_SQL);
    }

    public void setCreateTableDeploy(String value) {
	this.setValue(CREATE_TABLE_DEPLOY, value);
    }

    public String getCreateTableDeploy() {
	return (String)this.getValue(CREATE_TABLE_DEPLOY);
    }

    public void setDeleteTableUndeploy(String value) {
	this.setValue(DELETE_TABLE_UNDEPLOY, value);
    }

    public String getDeleteTableUndeploy() {
	return (String)this.getValue(DELETE_TABLE_UNDEPLOY);
    }

    /**
     * Returns true without inspecting any property.
     */
    public boolean verify() {
	boolean valid = true;
	
	return valid;
    }

    public static void addComparator(BeanComparator bc) {
	comparators.add(bc);
    }

    public static void removeComparator(BeanComparator bc) {
	comparators.remove(bc);
    }

    
    /**
     * Appends one entry per property. For a string property with indent "\n  " and value " jdbc/x
     * ", the output is "\n  DsJndiName\n  \t<jdbc/x>\n". The value is trimmed, and null is printed
     * as the text null.
     */
    public void dump(StringBuffer str, String indent) {
	String s;
	BaseBean o;
	
	str.append(indent);
	str.append(DS_JNDI_NAME);
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = (String)this.getDsJndiName();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DS_JNDI_NAME, 0, str, indent);
	
	str.append(indent);
	str.append(DEFAULT_RESOURCE_PRINCIPAL);
	// A missing child prints "null" on its own deeper line; a present one recurses with one more
	// tab of indent.
	o = this.getDefaultResourcePrincipal();
	if (o == null) {
	    str.append(indent + "\t" + "null");
	}
	else {
	    o.dump(str, indent + "\t");
	}
	this.dumpAttributes(DEFAULT_RESOURCE_PRINCIPAL, 0, str, indent);
	
	str.append(indent);
	// The header carries the count, e.g. "SqlStatement[2]", and each element is then prefixed
	// "#0:", "#1:" and so on.
	str.append(SQL_STATEMENT+"[" + this.sizeSqlStatement() + "]");
	for (int i = 0; i < this.sizeSqlStatement(); i++) {
	    str.append(indent+"\t");
	    str.append("#" + i + ":");
	    o = this.getSqlStatement(i);
	    if (o == null) {
		str.append(indent + "\t" + "null");
	    }
	    else {
		o.dump(str, indent + "\t");
	    }
	    // Attributes are dumped per element index, not at index 0 as for the single-valued
	    // properties.
	    this.dumpAttributes(SQL_STATEMENT, i, str, indent);
	}
	
	str.append(indent);
	str.append(TABLE_CREATE_SQL);
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = (String)this.getTableCreateSql();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(TABLE_CREATE_SQL, 0, str, indent);
	
	str.append(indent);
	str.append(TABLE_REMOVE_SQL);
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = (String)this.getTableRemoveSql();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(TABLE_REMOVE_SQL, 0, str, indent);
	
	str.append(indent);
	str.append(CREATE_TABLE_DEPLOY);
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = (String)this.getCreateTableDeploy();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(CREATE_TABLE_DEPLOY, 0, str, indent);
	
	str.append(indent);
	str.append(DELETE_TABLE_UNDEPLOY);
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = (String)this.getDeleteTableUndeploy();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DELETE_TABLE_UNDEPLOY, 0, str, indent);
	
    
    }
    /**
     * Starts with the class name, then uses "\n  " as the base indent so each property begins on
     * its own line.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Cmp\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
   
}
