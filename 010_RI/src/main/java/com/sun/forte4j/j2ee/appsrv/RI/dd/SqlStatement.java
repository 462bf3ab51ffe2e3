package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of one generated SQL statement: the operation or the query method it is for, and its SQL.
 */
public class SqlStatement extends BaseBean {
	/**
	 * Shared by every SqlStatement; comparators added here apply to all instances.
	 */
	static Vector comparators = new Vector();
	public static final String OPERATION = "Operation";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N
	public static final String SQL = "Sql";	// NOI18N

	public SqlStatement() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SqlStatement(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Operation and method are both optional. Nothing here requires that one of them is set,
		// or keeps both from being set.
		this.createProperty("operation",	// NOI18N
				OPERATION, 
				65808,
				java.lang.String.class);
		// Unlike the other two properties, this one holds a nested Method bean rather than a
		// string.
		this.createProperty("method",	// NOI18N
				METHOD, 
				66064,
				Method.class);
		this.createProperty("sql",	// NOI18N
				SQL, 
				65824,
				java.lang.String.class);
		this.initialize(options);
	}

	// This attribute is an optional property and may be null
	public void setOperation(String value) {
		this.setValue(OPERATION, value);
	}

	public String getOperation() {
		return (String) this.getValue(OPERATION);
	}

	// This attribute is an optional property and may be null
	public void setMethod(Method value) {
		this.setValue(METHOD, value);
	}

	public Method getMethod() {
		return (Method) this.getValue(METHOD);
	}

	// This attribute is mandatory
	public void setSql(String value) {
		this.setValue(SQL, value);
	}

	public String getSql() {
		return (String) this.getValue(SQL);
	}

	/**
	 * Always true; nothing is checked, not even the mandatory sql.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent) {
		Object o;
		str.append(indent);
		str.append("Operation");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getOperation();
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(OPERATION, 0, str, indent);
		str.append(indent);
		str.append("Method");	// NOI18N
		// The nested Method dumps itself one tab deeper, with no angle brackets. When it is
		// missing, "null" is printed on its own line.
		o = this.getMethod();
		if (o != null)
			((BaseBean) o).dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(METHOD, 0, str, indent);
		str.append(indent);
		str.append("Sql");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getSql();
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SQL, 0, str, indent);
	}

	/**
	 * With no operation set, the output begins "SqlStatement\n\n  Operation\n  \t<null>\n".
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SqlStatement\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * Options are ignored.
	 */
	void initialize(int options) {
	}
}
