/*
 * Holds a list of SqlStatement child beans plus two mandatory text values, all stored in the
 * schema2beans BaseBean property table rather than in fields. The constructor registers each
 * property under an XML element name and a bean property name. Every accessor then reaches its
 * value through that same name constant, so a constant, its registration and its accessors must be
 * changed together. Comparators live in one static list shared by every instance. dump walks the
 * properties in a fixed order to build a readable text tree, recursing into each SqlStatement
 * child.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Ejb20Cmp extends BaseBean
{
	/**
	 * One Vector shared by all Ejb20Cmp instances and handed to the BaseBean constructor, so
	 * adding or removing a comparator affects every existing and future instance at once.
	 */
	static Vector comparators = new Vector();
	public static final String SQL_STATEMENT = "SqlStatement";	// NOI18N
	public static final String CREATE_TABLE_DEPLOY = "CreateTableDeploy";	// NOI18N
	public static final String DELETE_TABLE_UNDEPLOY = "DeleteTableUndeploy";	// NOI18N

	/**
	 * The no-argument form simply supplies Common.USE_DEFAULT_VALUES as the options.
	 */
	public Ejb20Cmp() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Ejb20Cmp(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The flags carry cardinality: TYPE_0_N marks a repeated child bean, while the two TYPE_1
		// string properties below must appear exactly once.
		createProperty("sql-statement", 	// NOI18N
						SQL_STATEMENT, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY	,
						SqlStatement.class);	// NOI18N
		createProperty("create-table-deploy", 	// NOI18N
						CREATE_TABLE_DEPLOY, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY	,
						String.class);	// NOI18N
		createProperty("delete-table-undeploy", 	// NOI18N
						DELETE_TABLE_UNDEPLOY, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY	,
						String.class);	// NOI18N
		// Called only after every property is registered, so any setup it did could already use
		// the accessors; here it does nothing with options.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is an array, possibly empty
	public void setSqlStatement(int index, SqlStatement value) {
		this.setValue(SQL_STATEMENT, index, value);
	}

	public SqlStatement getSqlStatement(int index) {
		return (SqlStatement)this.getValue(SQL_STATEMENT, index);
	}

	public void setSqlStatement(SqlStatement[] value) {
		this.setValue(SQL_STATEMENT, value);
	}

	public SqlStatement[] getSqlStatement() {
		return (SqlStatement[])this.getValues(SQL_STATEMENT);
	}

	// Return the number of properties
	public int sizeSqlStatement() {
		return this.size(SQL_STATEMENT);
	}

	// Add a new element returning its index in the list
	public int addSqlStatement(com.sun.forte4j.j2ee.appsrv.RI.dd.SqlStatement value) {
		// The returned position can be passed straight to getSqlStatement(int) or
		// setSqlStatement(int, ...) to reach the element just added.
		int positionOfNewItem = this.addValue(SQL_STATEMENT, value);
		return positionOfNewItem;
	}

	public int removeSqlStatement(com.sun.forte4j.j2ee.appsrv.RI.dd.SqlStatement value) {
		return this.removeValue(SQL_STATEMENT, value);
	}

	// This attribute is mandatory
	public void setCreateTableDeploy(String value) {
		this.setValue(CREATE_TABLE_DEPLOY, value);
	}

	public String getCreateTableDeploy() {
		return (String)this.getValue(CREATE_TABLE_DEPLOY);
	}

	// This attribute is mandatory
	public void setDeleteTableUndeploy(String value) {
		this.setValue(DELETE_TABLE_UNDEPLOY, value);
	}

	public String getDeleteTableUndeploy() {
		return (String)this.getValue(DELETE_TABLE_UNDEPLOY);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		// Writes a count header such as "SqlStatement[2]", then for each element "#0:", "#1:"
		// followed by that child's own dump at one more tab of indent; an empty slot prints "null"
		// instead.
		str.append(SQL_STATEMENT + "[" + this.sizeSqlStatement() + "]");	// NOI18N
		for (int i=0; i<this.sizeSqlStatement(); i++)
		{
			str.append(indent+"\t");
			str.append("#" + i + ":");	// NOI18N
			SqlStatement o1 = this.getSqlStatement(i);
			if (o1 != null) o1.dump(str, indent + "\t");
			else str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(SQL_STATEMENT, i, str, indent);
		}

		str.append(indent);
		str.append(CREATE_TABLE_DEPLOY);
		str.append(indent+"\t");
		str.append("<");
		s = this.getCreateTableDeploy();
		// A null value prints as the word null; otherwise surrounding whitespace is trimmed, so "
		// drop  " is shown as "<drop>".
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(CREATE_TABLE_DEPLOY, 0, str, indent);

		str.append(indent);
		str.append(DELETE_TABLE_UNDEPLOY);
		str.append(indent+"\t");
		str.append("<");
		s = this.getDeleteTableUndeploy();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(DELETE_TABLE_UNDEPLOY, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Ejb20Cmp\n");	// NOI18N
		// The indent "\n  " makes each property start on a new line, two spaces in, under the
		// class-name header line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
